package enums;

/** Call kinds travel as 1-based ints; switches on them use the 0-based ordinal. */
public final class EnumUtil {
    private EnumUtil() {
    }

    public static int ordinal(int kind) {
        return kind - 1;
    }
}
