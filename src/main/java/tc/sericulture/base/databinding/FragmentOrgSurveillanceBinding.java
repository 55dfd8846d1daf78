/*
 * Binds a layout holding a Spinner and an included tile-map layout to an OrgSurveillanceFragment,
 * with two-way binding of the spinner's selected position. The fragment's entries list fills the
 * spinner and its selectedIndex sets the position. Both are observed, and a change to either, a
 * new fragment or a full invalidation each sets its own bit in mDirtyFlags, so executeBindings
 * redoes only the affected steps. When the user picks an item, the inverse listener writes the new
 * position back into selectedIndex. The included tile-map binding is invalidated, checked for
 * pending work and executed along with this one.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.AbsSpinnerBindingAdapter;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import tc.base.OrgNode;
import tc.databinding.BindingViewAdapter;
import tc.sericulture.base.R;
import tc.sericulture.mulberry.ui.OrgSurveillanceFragment;

public class FragmentOrgSurveillanceBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = new IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, 
            new String[] {"fragment_tile_map"},
            new int[] {2},
            new int[] {R.layout.fragment_tile_map});
        sViewsWithIds = null;
    };
    private final LinearLayout linearLayout;
    /**
     * Child binding for the included tile-map layout, registered with setContainedBinding in the
     * constructor.
     */
    private final FragmentTileMapBinding tileMapBinding;
    private final Spinner spinner;

    private OrgSurveillanceFragment mFragment;
    /**
     * Bits under this object's lock: 0x1 selectedIndex changed, 0x2 entries changed, 0x4 fragment
     * replaced, 0x8 full invalidation.
     */
    private long mDirtyFlags = -1L;

    public FragmentOrgSurveillanceBinding(DataBindingComponent bindingComponent, View root) {
        // Two observed-field slots: 0 for selectedIndex and 1 for entries.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.linearLayout = (android.widget.LinearLayout) bindings[0];
        this.linearLayout.setTag(null);
        this.tileMapBinding = (tc.sericulture.base.databinding.FragmentTileMapBinding) bindings[2];
        setContainedBinding(this.tileMapBinding);
        this.spinner = (android.widget.Spinner) bindings[1];
        this.spinner.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Invalidating the child as well makes a full refresh reach the tile map, not just the
        // spinner.
        tileMapBinding.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because executeBindings runs it.
        if (tileMapBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only variable id 8 is accepted and routed to setFragment; other ids return false.
            if (8 == variableId) {
                setFragment((OrgSurveillanceFragment) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setFragment(OrgSurveillanceFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // 0x4 falls inside every branch mask (0xd, 0xe, 0xc), so a new fragment rereads both
            // fields and reinstalls the selection listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public OrgSurveillanceFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is selectedIndex and slot 1 is entries, matching the updateRegistration
                // calls in executeBindings.
                return onChangeFragmentSelectedIndex((ObservableInt) object, fieldId);
            case 1 :
                return onChangeFragmentEntries((ObservableList<OrgNode>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentSelectedIndex(ObservableInt FragmentSelectedIndex, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // With only 0x1 set, the next pass reruns just the selection step (mask
                        // 0xd).
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentEntries(ObservableList<OrgNode> FragmentEntries, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // With only 0x2 set, the next pass reruns just the entries step (mask
                        // 0xe).
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that arrives while binding stays
            // pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt fragmentSelectedIndex = null;
        int fragmentSelectedIndexGet = 0;
        tc.sericulture.mulberry.ui.OrgSurveillanceFragment fragment = mFragment;
        ObservableList<OrgNode> fragmentEntries = null;

        // Example: a selectedIndex change alone gives 0x1; 0x1 & 0xd is nonzero, so the position
        // is reread and applied, while 0x1 & 0xe and 0x1 & 0xc are zero, so entries and the
        // listener are left as they are.
        if ((dirtyFlags & 0xfL) != 0) {


                if ((dirtyFlags & 0xdL) != 0) {

                        if (fragment != null) {
                            // read Fragment.selectedIndex
                            fragmentSelectedIndex = fragment.selectedIndex;
                        }
                        // Re-registering moves the observation to the fragment's current
                        // ObservableInt, or clears it when there is none.
                        updateRegistration(0, fragmentSelectedIndex);


                        if (fragmentSelectedIndex != null) {
                            // read Fragment.selectedIndex.get()
                            fragmentSelectedIndexGet = fragmentSelectedIndex.get();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (fragment != null) {
                            // read Fragment.entries
                            fragmentEntries = fragment.entries;
                        }
                        // Re-registration follows the fragment's current entries list, so
                        // replacing the list stops updates from the old one.
                        updateRegistration(1, fragmentEntries);
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Entries are applied before the position, so the position is set against the current
            // list.
            AbsSpinnerBindingAdapter.setEntries(this.spinner, BindingViewAdapter.toObservableList(fragmentEntries));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            AdapterViewBindingAdapter.setSelectedItemPosition(this.spinner, fragmentSelectedIndexGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Reinstalled only for a new fragment or a full invalidation (mask 0xc); the fragment
            // serves as the item-selected callback, no nothing-selected callback is given, and the
            // inverse listener reports position changes.
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinner, fragment, (AdapterViewBindingAdapter.OnNothingSelected) null, spinnerSelectedItemPositionAttrChanged);
        }
        // The included tile map is bound at the end of every pass, whatever bits were set here.
        executeBindingsOn(tileMapBinding);
    }
    private InverseBindingListener spinnerSelectedItemPositionAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the spinner's selected position back into fragment.selectedIndex
            int fragmentSelectedIndexGet = spinner.getSelectedItemPosition();
            tc.sericulture.mulberry.ui.OrgSurveillanceFragment fragment = mFragment;
            ObservableInt fragmentSelectedIndex = null;
            boolean fragmentNotNull = fragment != null;
            if (fragmentNotNull /* fragment != null */) {
                fragmentSelectedIndex = fragment.selectedIndex;
            }
            // Both checks guard the write, so with no fragment or no selectedIndex the user's
            // choice is dropped instead of causing a null dereference.
            boolean fragmentSelectedIndexNotNull = fragmentNotNull /* fragment != null */ & fragmentSelectedIndex != null;
            if (fragmentSelectedIndexNotNull /* fragment.selectedIndex != null */) {
                // When the value changes, the observable notifies onChangeFragmentSelectedIndex,
                // which marks 0x1, and the rebind pushes this same position back to the spinner.
                fragmentSelectedIndex.set(fragmentSelectedIndexGet);
            }
        }
    };
    public static FragmentOrgSurveillanceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentOrgSurveillanceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentOrgSurveillanceBinding>inflate(inflater, R.layout.fragment_org_surveillance, root, attachToRoot, bindingComponent);
    }
    public static FragmentOrgSurveillanceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentOrgSurveillanceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_org_surveillance, null, false), bindingComponent);
    }
    public static FragmentOrgSurveillanceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentOrgSurveillanceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not name this layout, so the binding is never built over
        // the wrong view tree.
        if (!"layout/fragment_org_surveillance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrgSurveillanceBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): fragment.selectedIndex
        flag 1 (0x2L): fragment.entries
        flag 2 (0x4L): fragment
        flag 3 (0x8L): null
    flag mapping end*/
}
