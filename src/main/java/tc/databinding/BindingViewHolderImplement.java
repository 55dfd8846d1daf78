/*
 * View holder that passes a row's data binding the variables item, index and total. Its creator
 * method builds such holders for any binding class by calling that class's static inflate method
 * through reflection.
 */
package tc.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import tc.sericulture.BR;

/**
 * A row whose binding gets the item, its index and the item count as the variables item, index and
 * total.
 */
public class BindingViewHolderImplement<VDB extends ViewDataBinding> extends BindingViewHolder<VDB> {

    /**
     * Inflates rows through the binding class's static inflate(LayoutInflater, ViewGroup, boolean);
     * null for a null class.
     */
    @Nullable
    public static <VDB extends ViewDataBinding> ViewHolder.Creator<BindingViewHolderImplement<VDB>> creator(@Nullable final Class<VDB> clazz) {
        // A null class yields no creator at all, rather than one that fails when used.
        if (clazz == null) return null;
        return new ViewHolder.Creator<BindingViewHolderImplement<VDB>>() {
            @Override
            public BindingViewHolderImplement<VDB> create(final ViewGroup parent, final int viewType) {
                try {
                    // The method is looked up on every create call; parent is passed with
                    // attachToRoot false, and the result is cast to the requested class.
                    return new BindingViewHolderImplement<>(clazz.cast(clazz
                            .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                            .invoke(null, LayoutInflater.from(parent.getContext()), parent, false)));
                } catch (final ReflectiveOperationException e) {
                    throw new IllegalArgumentException(clazz + " has no static inflate(LayoutInflater, ViewGroup, boolean)", e);
                }
            }
        };
    }

    protected BindingViewHolderImplement(@NonNull final VDB binding) {
        super(binding);
    }

    @Override
    public void onBind(final Object item, final int index, final int total) {
        // setVariable returns false for a layout without index or total; the result is ignored, so
        // such layouts still bind their item.
        binding.setVariable(BR.index, index);
        binding.setVariable(BR.total, total);
        super.onBind(item, index, total);
    }

    @Override
    protected void onBind(final Object item) {
        binding.setVariable(BR.item, item);
        // Runs the bindings now instead of on the next frame, so the row shows the new item as
        // soon as it is bound.
        binding.executePendingBindings();
    }
}
