package random

/**
 * Returns a random element from this range.
 *
 * @throws IllegalArgumentException if this range is empty.
 */
public fun IntRange.random(): Int {
    if (isEmpty())
        throw IllegalArgumentException("Cannot get random in empty range: $this")

    // Avoids overflowing last + 1: shift the range down one, or take any Int for the full range.
    return if (last < Int.MAX_VALUE) RandomSource.nextInt(first, last + 1)
    else if (first > Int.MIN_VALUE) RandomSource.nextInt(first - 1, last) + 1
    else RandomSource.nextInt()
}
