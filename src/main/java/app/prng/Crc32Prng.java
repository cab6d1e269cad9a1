/*
 * Pseudo-random byte generator whose three-word state is mixed by each input byte through CRC-32
 * steps and a multiplicative step; nextByte reads the state without changing it, so callers
 * interleave update and nextByte.
 */
package app.prng;

public final class Crc32Prng {

	/**
	 * Standard reflected CRC-32 table for polynomial 0xEDB88320, built once when the class loads.
	 */
	public static final int CRCTABLE[] = new int[256];
	static {
		for (int i = 0; i < 256; i++) {
			int r = i;
			for (int j = 0; j < 8; j++) {
				if ((r & 1) == 1)
					r = (r >>> 1) ^ 0xEDB88320;
				else
					r >>>= 1;
			}
			CRCTABLE[i] = r;
		}
	}

	public final int[] state;

	public Crc32Prng() {
		state = new int[3];
	}

	/*
	 * update the state
	 */
	public final void update(byte inputByte) {
		int temp;
		int b;
		b = (int) inputByte;
		int w1;
		w1 = state[0];
		// Sign extension of a negative input byte is harmless because only the low eight bits are
		// kept after the xor.
		w1 ^= b;
		w1 &= 0xFF;
		w1 = CRCTABLE[w1];
		temp = state[0];
		temp >>>= 8;
		w1 ^= temp;
		state[0] = w1;

		temp = state[0];
		temp &= 0xFF;
		state[1] += temp;
		temp = state[1];
		// Adds the low byte of the new first word to the second word, then multiplies by 134775813
		// and adds 1, all modulo 2^32.
		temp *= 134775813;
		temp++;
		state[1] = temp;

		temp = state[1];
		// Only the top byte of the second word feeds the CRC step that updates the third word.
		temp >>= 24;
		b = (byte) temp;
		temp = state[2];
		temp ^= b;
		temp &= 0xFF;
		temp = CRCTABLE[temp];
		w1 = state[2];
		w1 >>>= 8;
		temp ^= w1;
		state[2] = temp;
	}

	/*
	 * get the next Byte derived from the current state
	 */
	public final byte nextByte() {
		int temp = state[2];
		temp = temp | 2;
		// For example state[2] = 0x100 gives temp = 0x102 (258), 258 * 259 = 0x10506, shifted
		// right by 8 to 0x105, so the returned byte is 0x05.
		int r = temp * (temp ^ 1);

		int pseudoRandomNumber = r >>> 8;

		byte pseudoRandomByte = (byte) pseudoRandomNumber;
		return pseudoRandomByte;
	}
}
