/*
 * Binds the fragment_tile_map layout, whose root view is itself the TileView exposed as tileView.
 * With no variables and no observed fields, the dirty flag only tracks whether the single pending
 * rebind has run. The bind and inflate methods check or create the root and hand back this
 * binding.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qozix.tileview.TileView;

import tc.sericulture.base.R;

/**
 * Binding of fragment_tile_map, whose root is the TileView (id tile_view). It has no variables;
 * TileMapFragment and the layouts that include it reach the map through tileView.
 */
public class FragmentTileMapBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * No views besides the root need an id lookup, so one slot covers the whole layout.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final TileView tileView;

    /**
     * All bits stay set until invalidateAll in the constructor narrows them to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentTileMapBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.tileView = (TileView) bindings[0];
        // Clearing the layout marker tag frees the view's plain tag; setRootTag then records this
        // binding on the root.
        this.tileView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so setVariable always reports the id as unknown.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind; clearing the flag makes hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }

    public static FragmentTileMapBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTileMapBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentTileMapBinding>inflate(inflater, R.layout.fragment_tile_map, root, attachToRoot, bindingComponent);
    }

    public static FragmentTileMapBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTileMapBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated with no parent, so the TileView root has no container layout
        // params.
        return bind(inflater.inflate(R.layout.fragment_tile_map, null, false), bindingComponent);
    }

    public static FragmentTileMapBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTileMapBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for fragment_tile_map is accepted; otherwise a RuntimeException names
        // the tag found.
        if (!"layout/fragment_tile_map_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTileMapBinding(bindingComponent, view);
    }
}
