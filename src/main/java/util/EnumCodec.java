package util;

/**
 * Turns the one-based codes that screens send into the zero-based cases the code switches on.
 */
public final class EnumCodec {
    public static int ordinal(int code) {
        // Code 1 becomes case 0. Code 0 gives -1 and is not checked.
        return code - 1;
    }
}
