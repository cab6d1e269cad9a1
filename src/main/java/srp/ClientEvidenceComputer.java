package srp;

import java.math.BigInteger;

/**
 * An object that computes the client evidence value.
 */
public interface ClientEvidenceComputer
{
    /**
     * Computes the client evidence value.
     *
     * @param serverChallenge The server challenge.
     * @param srpState The SRP state.
     *
     * @return The client evidence value.
     */
    BigInteger computeClientEvidence(ServerChallenge serverChallenge, SrpState srpState);
}
