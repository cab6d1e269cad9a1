package random

import java.util.Random

/**
 * Every draw goes to the java.util.Random that getRandom returns at that call.
 */
public abstract class AbstractRandom() : RandomSource() {
    public abstract fun getRandom(): Random

    // the mask turns the result into 0 when bitCount is 0
    internal final override fun nextBits(bitCount: Int): Int =
        (getRandom().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)

    public final override fun nextInt(): Int = getRandom().nextInt()
    public final override fun nextInt(until: Int): Int = getRandom().nextInt(until)
}
