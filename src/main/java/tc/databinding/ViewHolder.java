package tc.databinding;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row of a {@link BindingViewAdapter}.
 */
public abstract class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Makes the holders of an adapter.
     */
    public interface Creator<VH extends ViewHolder> {
        VH create(ViewGroup parent, int viewType);
    }

    protected ViewHolder(@NonNull final View itemView) {
        super(itemView);
    }

    /**
     * Binds the item at index of total items.
     */
    public void onBind(final Object item, final int index, final int total) {
        onBind(item);
    }

    protected abstract void onBind(Object item);

    /**
     * Called when the adapter recycles this row.
     */
    protected void onViewRecycled() {
    }
}
