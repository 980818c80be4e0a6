package util;

// Small text helpers.
public final class TextFormat {
    /**
     * Upper-cases the first letter and keeps the rest; null or empty gives "".
     */
    public static String capitalize(String s) {
        if (s == null || s.isEmpty()) {
            return "";
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
