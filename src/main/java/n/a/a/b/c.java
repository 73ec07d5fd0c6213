package n.a.a.b;

/**
 * Text checks.
 */
public final class c {
    private c() {
    }

    /** True when the text is null or has no characters. */
    public static boolean c(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True when both texts are null or hold the same characters. */
    public static boolean b(CharSequence first, CharSequence second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }
        return first.toString().contentEquals(second);
    }

    /** Same as {@link #b}. */
    public static boolean a(CharSequence first, CharSequence second) {
        return b(first, second);
    }
}
