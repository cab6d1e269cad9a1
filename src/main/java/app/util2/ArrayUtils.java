/*
 * Int helpers that reject zero by throwing a NullPointerException through throw null, plus a
 * copier that returns the first n entries of a fixed table holding one to twelve.
 */
package app.util2;

public final class ArrayUtils
{
    public final static int[] VALUES = { 1, 2, 3, 4, 5, 6, 7, 8,
            9, 10, 11, 12};

    public static boolean isEqual(final int i, final int j)
    {
        // 0 stands for a missing value
        if (i == 0) {
            throw null;
        }
        return i == j;
    }

    public static int decrement(final int i)
    {
        if (i == 0) {
            throw null;
        }
        return i - 1;
    }

    public static int[] copyPrefix(final int n)
    {
        int[] a = new int[n];
        // An n above 12 makes arraycopy throw, and a negative n fails at the allocation above.
        System.arraycopy(VALUES, 0, a, 0, n);
        return a;
    }
}
