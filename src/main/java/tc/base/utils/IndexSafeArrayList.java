/*
 * An ArrayList whose get returns null for any out-of-range index instead of throwing.
 */
package tc.base.utils;

import java.util.ArrayList;

public final class IndexSafeArrayList<T> extends ArrayList<T> {

    @Override
    public T get(int index) {
        return (index < 0 || index >= size()) ? null : super.get(index);
    }

}
