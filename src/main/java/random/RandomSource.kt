package random

import java.io.Serializable
import throwables.ImplLoader

/**
 * Subclasses supply nextBits and both nextInt primitives; the range version is built only on
 * those.
 */
public abstract class RandomSource {

    /**
     * Returns an [Int] random number with the specified number of random bits ([bitCount]) at the lowest end and all higher bits zeros.
     *
     * @return a random `Int` value having only lower [bitCount] bits possibly non-zero and all higher bits always zeros.
     */
    internal abstract fun nextBits(bitCount: Int): Int

    /**
     * Returns a random [Int] number.
     */
    public abstract fun nextInt(): Int

    /**
     * Returns a random [Int] number in the range from zero (inclusive) to [until] (exclusive).
     *
     * @param until exclusive upper bound of the returned values.
     *
     */
    public abstract fun nextInt(until: Int): Int

    /**
     * Returns a random [Int] number in the range from [from] (inclusive) to [until] (exclusive).
     *
     * @param from inclusive lower bound of the returned values.
     * @param until exclusive upper bound of the returned values.
     *
     */
    public open fun nextInt(from: Int, until: Int): Int {
        if (until > from) {
            val n = until - from
            // Int.MIN_VALUE here means a span of exactly 2^31, e.g. [Int.MIN_VALUE, 0), which the
            // power-of-two branch covers with 31 bits.
            if (n <= 0 && n != Int.MIN_VALUE) {
                // the range size overflowed Int, so it covers more than half of the [Int] range
                // and drawing full values until one fits is cheap
                while (true) {
                    val rnd = nextInt()
                    if (from <= rnd && rnd < until) return rnd
                }
            } else {
                // the range size fits into a positive Int (or is exactly 2^31)
                if ((-n and n) == n) {
                    val rnd = nextBits(31 - Integer.numberOfLeadingZeros(n))
                    return from + rnd
                }
                val range = n - 1
                var y: Int
                var v: Int
                // reject values from the incomplete last block to keep the distribution uniform
                do {
                    // Shifting drops the sign, leaving a nonnegative 31-bit value.
                    y = nextInt() ushr 1
                    v = y % n
                } while (y - v + range < 0)
                return from + v
            }
        }
        // Reached only when until <= from, equal bounds included.
        throw IllegalArgumentException("Random range is empty: [$from, $until).")
    }

    public companion object Default : RandomSource(), Serializable {

        /**
         * Resolved once when the companion initializes; every call forwards to it.
         */
        private val platformImpl = ImplLoader.impl

        internal override fun nextBits(bitCount: Int): Int = platformImpl.nextBits(bitCount)
        public override fun nextInt(): Int = platformImpl.nextInt()
        public override fun nextInt(until: Int): Int = platformImpl.nextInt(until)
        public override fun nextInt(from: Int, until: Int): Int = platformImpl.nextInt(from, until)

        // serialized as a stateless token that resolves back to this instance
        private fun writeReplace(): Any = SerializedForm

        private object SerializedForm : Serializable {
            private const val serialVersionUID = 0L

            /**
             * Deserializing yields the existing Default, never a second instance.
             */
            private fun readResolve(): Any = RandomSource.Default
        }
    }

}
