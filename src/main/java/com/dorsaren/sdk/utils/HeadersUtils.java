/*
 * Detects Cyrillic in header values and transliterates it to ASCII letters, replacing every other
 * non-ASCII character with '?'.
 */
package com.dorsaren.sdk.utils;

import java.util.regex.Pattern;

/** HTTP header values must be ASCII: Cyrillic letters are written in Latin letters. */
public class HeadersUtils {
    public static final Pattern CYRILLIC = Pattern.compile("[\\u0400-\\u04FF]");
    public static final String[] LATIN = {"a", "b", "v", "g", "d", "e", "zh", "z", "i", "y", "k", "l", "m", "n", "o",
            "p", "r", "s", "t", "u", "f", "h", "ts", "ch", "sh", "sch", "", "y", "", "e", "yu", "ya"};

    public static boolean haveCyrilic(String value) {
        return value != null && CYRILLIC.matcher(value).find();
    }

    public static String replaceCirylicChars(String value) {
        StringBuilder out = new StringBuilder();
        for (char c : value.toCharArray()) {
            char lower = Character.toLowerCase(c);
            if (lower >= '\u0430' && lower <= '\u044F') {
                String latin = LATIN[lower - '\u0430'];
                // Empty entries append nothing and skip capitalization, which would fail on
                // charAt(0).
                out.append(c != lower && !latin.isEmpty() ? Character.toUpperCase(latin.charAt(0)) + latin.substring(1) : latin);
            } else if (lower == '\u0451') {
                out.append(c != lower ? "E" : "e");
            } else if (c > 0x7e) {
                out.append('?');
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
