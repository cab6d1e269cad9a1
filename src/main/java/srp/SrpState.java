package srp;

import java.math.BigInteger;

/**
 * Maintains the current state of a Secure Remote Password (SRP) conversation.
 */
public final class SrpState
{
    /**
     * The username.
     */
    public final String username;

    /**
     * The client's public value, {@code A}.
     */
    public final BigInteger clientPublicValue;

    /**
     * The client evidence message, {@code M1}.
     */
    public final BigInteger clientEvidence;

    /**
     * The SRP session key, {@code K}.
     */
    public final BigInteger sessionKey;

    /**
     * Creates a new SRP state.
     *
     * @param username           The username.
     * @param clientPublicValue  The client's public value, {@code A}.
     * @param clientEvidence     The client evidence message, {@code M1}.
     * @param sessionKey         The SRP session key, shared secret {@code K}.
     */
    public SrpState(final String username,
             final BigInteger clientPublicValue,
             final BigInteger clientEvidence,
             final BigInteger sessionKey) {

        // No argument is checked, so any field may be null. All fields are final and hold
        // immutable types, so changing the state means building a new SrpState.
        this.username = username;
        this.clientPublicValue = clientPublicValue;
        this.clientEvidence = clientEvidence;
        this.sessionKey = sessionKey;
    }
}
