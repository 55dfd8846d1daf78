/*
 * Holds a paged list reply that fastjson builds through the annotated constructor from the Info,
 * Total and Items keys.
 */
package tc.base.network;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public final class EntityCollection<E> {
    @NonNull
    public static final String INFO = "Info";
    @NonNull
    public static final String TOTAL = "Total";
    @NonNull
    public static final String ITEMS = "Items";

    @NonNull
    public final String info;
    @NonNull
    public final String total;
    @NonNull
    public final Collection<E> items;

    @JSONCreator
    protected EntityCollection(@JSONField(name = INFO) final String info,
                               @JSONField(name = TOTAL) final String total,
                               @JSONField(name = ITEMS) final E[] items) {
        // String.valueOf turns a missing Info or Total into the text "null" rather than leaving a
        // null field.
        this.info = String.valueOf(info);
        this.total = String.valueOf(total);
        // Arrays.asList needs a non-null array, so the reply must carry Items; the result is a
        // read-only view over the parsed array.
        this.items = Collections.unmodifiableCollection(Arrays.asList(items));
    }
}
