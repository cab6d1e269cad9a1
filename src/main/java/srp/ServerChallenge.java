package srp;

import java.math.BigInteger;

/** The server's answer to the client's first step: its salt 's' and public value 'B'. */
public final class ServerChallenge
{
    public final BigInteger salt;
    public final BigInteger publicServerValue;

    public ServerChallenge(final BigInteger salt, final BigInteger publicServerValue) {
        if (salt == null)
            throw new IllegalArgumentException("The salt 's' must not be null");
        if (publicServerValue == null)
            throw new IllegalArgumentException("The public server value 'B' must not be null");
        this.salt = salt;
        this.publicServerValue = publicServerValue;
    }
}
