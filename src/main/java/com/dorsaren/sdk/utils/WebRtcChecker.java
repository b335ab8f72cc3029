/*
 * Decides whether the WebView engine is recent enough. It finds the first "Chrome/" or "Chromium/"
 * token in a user agent, ignoring case, and compares that token's leading number with 56.
 */
package com.dorsaren.sdk.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebRtcChecker {
    public static final Pattern chromeVersionPattern = Pattern.compile("(Chrom(?:e|ium)/[0-9]*)", Pattern.CASE_INSENSITIVE);

    public static final Pattern versionDigitsPattern = Pattern.compile("(\\d+)");

    // Reads the Chrome major version from the WebView user agent; a missing version counts as too old.
    public static boolean isValidWebViewVersion(String userAgent) {
        Matcher matcher = chromeVersionPattern.matcher(userAgent);
        int version = -1;
        if (matcher.find() && matcher.groupCount() == 1) {
            String v = matcher.group(1);
            Matcher digitsMatcher = versionDigitsPattern.matcher(v);
            if (digitsMatcher.find() && digitsMatcher.groupCount() == 1) {
              version = Integer.parseInt(digitsMatcher.group(1));
            }
        }
        // Example: "Chrome/74.0.3729" gives 74 and true, and "Chrome/55.0" gives 55 and false. A
        // missing token, or a token with no digits after the slash, keeps -1 and returns false.
        return !(version < 56);
    }
}
