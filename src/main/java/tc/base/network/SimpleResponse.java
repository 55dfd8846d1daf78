/*
 * Carries a status code and text that fastjson parses from the Status and StatusText keys of a
 * simple reply.
 */
package tc.base.network;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public final class SimpleResponse {
    @NonNull
    public static final String STATUS = "Status";
    @NonNull
    public static final String STATUS_TEXT = "StatusText";

    public final int status;
    @NonNull
    public final String statusText;

    @JSONCreator
    protected SimpleResponse(@JSONField(name = STATUS) final int status,
                             @JSONField(name = STATUS_TEXT) final String statusText) {
        this.status = status;
        // A missing StatusText becomes the text "null".
        this.statusText = String.valueOf(statusText);
    }

    public boolean isSucceed() {
        // Success means a status of exactly 115; every other code counts as failure.
        return 115 == status;
    }
}
