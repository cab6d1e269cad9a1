/*
 * MemoryAccess over an Unsafe that builds float, double and boolean access on the int and long
 * accessors. Floating values go through their raw bit patterns, so a float uses 4 bytes and a
 * double 8. Byte and boolean access picks a big- or little-endian UnsafeMemory helper from
 * BIG_ENDIAN, which is read on each call.
 */
package app.support;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccess {
    public UnsafeMemoryAccessor(Unsafe unsafe) {
        super(unsafe, 0);
    }

    @Override
	public final double getDouble(Object target, long offset) {
        // Reinterprets the stored 8 bytes as a double, so putDouble(1.0) then getDouble returns
        // 1.0 exactly.
        return Double.longBitsToDouble(getLong(target, offset));
    }

    @Override
	public final float getFloat(Object target, long offset) {
        return Float.intBitsToFloat(getInt(target, offset));
    }

    @Override
	public final void putBoolean(Object target, long offset, boolean value) {
        if (UnsafeMemory.BIG_ENDIAN) {
            // true is stored as byte 1 and false as 0.
            UnsafeMemory.putByteBigEndian(target, offset, value ? (byte) 1 : 0);
        } else {
            UnsafeMemory.putByteLittleEndian(target, offset, value ? (byte) 1 : 0);
        }
    }

    @Override
	public final void putByte(Object target, long offset, byte value) {
        if (UnsafeMemory.BIG_ENDIAN) {
            UnsafeMemory.putByteBigEndian(target, offset, value);
        } else {
            UnsafeMemory.putByteLittleEndian(target, offset, value);
        }
    }

    @Override
	public final void putDouble(Object target, long offset, double value) {
        putLong(target, offset, Double.doubleToLongBits(value));
    }

    @Override
	public final void putFloat(Object target, long offset, float value) {
        putInt(target, offset, Float.floatToIntBits(value));
    }

    @Override
	public final boolean getBoolean(Object target, long offset) {
		// Uses the same endianness choice as the writes so a stored boolean reads back at the same
		// byte.
		if (UnsafeMemory.BIG_ENDIAN) {
			return UnsafeMemory.getBooleanBigEndian(target, offset);
		}
		return UnsafeMemory.getBooleanLittleEndian(target, offset);
	}
}
