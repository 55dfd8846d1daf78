package tc.base.utils;

import android.support.annotation.NonNull;

public final class Base64 {
    private Base64() {
    }

    /**
     * Standard Base64 on one line, as the server expects account and password.
     */
    @NonNull
    public static String encode(@NonNull final byte[] input) {
        return android.util.Base64.encodeToString(input, android.util.Base64.NO_WRAP);
    }
}
