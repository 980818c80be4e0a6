/*
 * Upper-cases only the first character; an empty string makes charAt(0) throw.
 */
package util;

// Small text helpers.
public final class TextFormat {
    /**
     * Upper-cases the first letter and keeps the rest.
     */
    public static String capitalize(String s) {
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
