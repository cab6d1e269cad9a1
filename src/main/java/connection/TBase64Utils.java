package connection;

/**
 * Base64 encoding of one group of up to three bytes, for EncryptionUtil.base64Encode (thrift's own
 * helper of this name is package-private). One, two or three source bytes give two, three or
 * four characters, with no padding.
 */
final class TBase64Utils {
    private static final byte[] ENCODE_TABLE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();

    private TBase64Utils() {
    }

    static void encode(byte[] src, int srcOff, int len, byte[] dst, int dstOff) {
        dst[dstOff] = ENCODE_TABLE[(src[srcOff] >> 2) & 0x3F];
        if (len == 3) {
            dst[dstOff + 1] = ENCODE_TABLE[((src[srcOff] << 4) & 0x30) | ((src[srcOff + 1] >> 4) & 0x0F)];
            dst[dstOff + 2] = ENCODE_TABLE[((src[srcOff + 1] << 2) & 0x3C) | ((src[srcOff + 2] >> 6) & 0x03)];
            dst[dstOff + 3] = ENCODE_TABLE[src[srcOff + 2] & 0x3F];
        } else if (len == 2) {
            dst[dstOff + 1] = ENCODE_TABLE[((src[srcOff] << 4) & 0x30) | ((src[srcOff + 1] >> 4) & 0x0F)];
            dst[dstOff + 2] = ENCODE_TABLE[(src[srcOff + 1] << 2) & 0x3C];
        } else {
            dst[dstOff + 1] = ENCODE_TABLE[(src[srcOff] << 4) & 0x30];
        }
    }
}
