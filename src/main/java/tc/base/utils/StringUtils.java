/*
 * Encodes the text of any CharSequence with Base64, using the bytes String.getBytes() returns in
 * the platform default charset; null becomes the text "null".
 */
package tc.base.utils;

import android.support.annotation.NonNull;

public final class StringUtils {
    private StringUtils() {
    }

    @NonNull
    public static String toBase64String(CharSequence input) {
        return Base64.encode(String.valueOf(input).getBytes());
    }
}
