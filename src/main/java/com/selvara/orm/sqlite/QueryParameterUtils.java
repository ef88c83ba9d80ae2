package com.selvara.orm.sqlite;

import android.net.Uri;

import java.util.Locale;

class QueryParameterUtils {
    /**
     * Any value other than "false" or "0" (case-insensitive) reads as true, so "yes", "1" and
     * "TRUE" are all true. A missing key gives defaultValue.
     */
    public static boolean readBooleanQueryParameter(Uri uri, String key, boolean defaultValue) {
        boolean result = defaultValue;
        String res = getQueryParameter(uri, key);
        if (res != null) {
            String flag = res.toLowerCase(Locale.ENGLISH);
            result = (!"false".equals(flag) && !"0".equals(flag));
        }
        return result;
    }

    /** Returns the decoded value following the first occurrence of key immediately followed by '=' */
    public static String getQueryParameter(Uri _this, String key) {
        String query = _this.getEncodedQuery();
        if (query == null) {
            return null;
        }

        int queryLength = query.length();
        int keyLength = key.length();
        int index = 0;

        // Keeps searching until a match of key that starts a parameter is directly followed by
        // '='. A match at the very end of the query returns null.
        int keyStart;
        do {
            keyStart = query.indexOf(key, index);
            if (keyStart == -1) {
                return null;
            }
            index = keyStart + keyLength;
            if (queryLength == index) {
                return null;
            }
        } while (query.charAt(index) != '=' || (keyStart != 0 && query.charAt(keyStart - 1) != '&'));

        index++;
        // The value runs to the next '&' or to the end of the query, and is decoded only after it
        // has been cut out.
        int nextAmpersand = query.indexOf('&', index);
        return Uri.decode(nextAmpersand == -1 ? query.substring(index) : query.substring(index, nextAmpersand));
    }
}
