package androidx.databinding;

/** The string-concatenation helper that the com.b binding mapper's error messages call. */
public final class a_2 {
    private a_2() {
    }

    public static String a(String text, Object value) {
        return text + value;
    }
}
