/*
 * Lists the cipher choices and turns an exact name into one of them.
 */
package app.security;

public enum CipherAlgorithm {
    NONE,
    AES,
    RSA;

    // Unrecognised names fall back to NONE.
    public static CipherAlgorithm fromName(String str) {
        // 65535 marks no match and falls through to NONE in the second switch.
        char index = 65535;
        // Matching is case-sensitive: the hash case only narrows and equals confirms, so "aes"
        // gives NONE. A null str throws NullPointerException.
        switch (str.hashCode()) {
            case 64687:
                if (str.equals("AES")) {
                    index = 0;
                    break;
                }
                break;
            case 81440:
                if (str.equals("RSA")) {
                    index = 1;
                    break;
                }
                break;
            case 2402104:
                if (str.equals("NONE")) {
                    index = 2;
                    break;
                }
                break;
        }
        switch (index) {
            case 0:
                return AES;
            case 1:
                return RSA;
            default:
                return NONE;
        }
    }
}
