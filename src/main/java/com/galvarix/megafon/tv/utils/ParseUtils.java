package com.galvarix.megafon.tv.utils;

import okhttp3.HttpUrl;

public class ParseUtils {
    // Works with HttpUrl without url (as query) and with url
    public static String getParamFromURL(String url, String paramName) {
        HttpUrl httpUrl;
        // Any string starting with "http" is treated as a full URL. Unparseable input yields "", and
        // a missing parameter yields null.
        if (!url.startsWith("http")) {
            // a bare query string is parsed as the query of a dummy url
            httpUrl = HttpUrl.parse("http://_/?" + url);
        } else {
            httpUrl = HttpUrl.parse(url);
        }
        if (httpUrl == null)
            return "";
        return httpUrl.queryParameter(paramName);
    }
}
