package srp;

import java.math.BigInteger;

/**
 * Client evidence message of a Secure Remote Password (SRP)
 * exchange, made of the client's public value {@code A} and
 * the client evidence message {@code M1}. The constructor
 * only validates the values; they are not kept.
 */
public final class ClientEvidenceMessage
{
    /**
     * Creates a new client evidence message.
     *
     * @param publicClientValue   The client's public value, {@code A}. Must
     *                            not be {@code null}.
     * @param clientEvidenceValue The client evidence message, {@code M1}.
     *                            Must not be {@code null}.
     */
    public ClientEvidenceMessage(final BigInteger publicClientValue, final BigInteger clientEvidenceValue) {

        // A is checked before M1, so when both are null the message names A. Null is reported as
        // IllegalArgumentException, not NullPointerException.
        if (publicClientValue == null)
            throw new IllegalArgumentException("The public client value 'A' must not be null");

        if (clientEvidenceValue == null)
            throw new IllegalArgumentException("The client evidence message 'M1' must not be null");

    }
}
