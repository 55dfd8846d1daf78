/*
 * Builds JSON request bodies as a chain of key-value puts over a fastjson JSONObject. It
 * serializes through JSONAware so fastjson writes the map's content rather than the wrapper
 * object. The static with and withUserID methods start a chain, only and allPages add paging keys,
 * and getCurrentPageSize reads the page size back.
 */
package tc.base.network;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONAware;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import tc.base.User;

@SuppressWarnings({"unchecked", "FeatureEnvy"})
public final class Entity implements JSONAware {

    @NonNull
    private final Map<String, Object> map = new JSONObject();

    @NonNull
    public static Entity with(@NonNull final String key, final Object value) {
        return new Entity().put(key, value);
    }

    @NonNull
    public static Entity with(@NonNull final String key,
                              @NonNull final ObservableField<CharSequence> value) {
        return new Entity().put(key, value);
    }

    @NonNull
    public static Entity withUserID() {
        return new Entity().putUserID();
    }

    @NonNull
    public Entity put(@NonNull final String key, final Object value) {
        map.put(key, value);
        return this;
    }

    @NonNull
    public Entity put(@NonNull final String key, @NonNull final ObservableField<CharSequence> value) {
        map.put(key, String.valueOf(value.get()));
        return this;
    }

    @NonNull
    public Entity putUserID() {
        // Reads the current user's ID at call time, so a body built before the user changes keeps
        // the old ID.
        map.put("UserID", User.currentUser().userID);
        return this;
    }

    @NonNull
    public Entity remove(@NonNull String key) {
        map.remove(key);
        return this;
    }

    @NonNull
    public Entity allPages() {
        // Same as only(99): page 1 with 99 rows.
        return only(99);
    }

    @NonNull
    public Entity only(final int count) {
        // Always resets to the first page; for example only(20) gives PageNumber 1 and PageSize
        // 20.
        map.put("PageNumber", 1);
        map.put("PageSize", count);
        return this;
    }

    public final int getCurrentPageSize() {
        // getIntValue returns 0 when PageSize was never set, so a body without paging reports 0.
        return map instanceof JSONObject
                ? ((JSONObject) map).getIntValue("PageSize")
                : Integer.parseInt(String.valueOf(map.get("PageSize")));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Entity entity = (Entity) o;
        // Two entities are equal when their key-value maps are equal, which matches hashCode
        // below.
        return map.equals(entity.map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        return JSON.toJSONString(map);
    }

    @Override
    public String toJSONString() {
        return JSON.toJSONString(map);
    }
}
