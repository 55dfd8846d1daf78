/*
 * Binds a silkworm-room list screen to a SilkwormRoomListFragment: a house spinner, a video
 * button, several text views filled from a building detail, and an included recycler-view layout.
 * Setters and observable callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and refreshes only the views whose masks
 * match. Three observables of the fragment (detail, selectedIndex, entries) are registered in
 * slots 0 to 2, so their changes come back through onFieldChange. The spinner selection is
 * two-way: selectedIndex drives its position, and an InverseBindingListener writes user picks
 * back.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.AbsSpinnerBindingAdapter;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanroza.sericulture.databinding.FragmentRecyclerViewBinding;

import tc.base.OrgNode;
import tc.databinding.BindingViewAdapter;
import tc.sericulture.base.R;
import tc.sericulture.silkworm.SilkwormBuildingDetail;
import tc.sericulture.silkworm.ui.SilkwormRoomListFragment;

public class FragmentSilkwormRoomListBinding extends ViewDataBinding {
    /**
     * Records that the root includes the recycler-view layout; filled once in the static block and
     * passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final Spinner spinnerHouse;
    private final LinearLayout mRootLayout;
    private final FragmentRecyclerViewBinding mRecyclerView;
    private final ImageButton mVideoButton;
    private final TextView mBatchNumView;
    private final TextView mResponsiblePopupView;
    private final TextView mResponsibleView;
    private final TextView mResponsibleLabelView;
    private final TextView mOperatorsView;
    private final TextView mTemperatureView;
    private final TextView mHumidityView;
    private Class mBindingClass;
    private SilkwormRoomListFragment mFragment;
    /**
     * Created on first need in executeBindings and then reused, only re-pointed at the current
     * fragment.
     */
    private FragmentSilkwormRoomListBinding.OnClickListenerImpl mWillPopVideoListener;
    private InverseBindingListener spinnerHouseSelectedItemAttrChanged;
    /**
     * Bits: 1 detail changed, 2 selectedIndex changed, 4 entries changed, 8 bindingClass set, 16
     * fragment set, 32 full invalidate. Every mask used in executeBindings contains 32, and all
     * but the bindingClass mask (40 = 32|8) also contain 16.
     */
    private long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The root view (index 0) includes fragment_recycler_view, and its binding is placed in
        // slot 10 of the 11 mapped bindings.
        sIncludes.setIncludes(0, new String[]{"fragment_recycler_view"}, new int[]{10}, new int[]{R.layout.fragment_recycler_view});
        sViewsWithIds = null;
    }

    public FragmentSilkwormRoomListBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the number of observable slots that executeBindings fills through
        // updateRegistration: 0 detail, 1 selectedIndex, 2 entries.
        super(bindingComponent, root, 3);
        // Writes the spinner's selected position back into the fragment's selectedIndex (two-way binding).
        this.spinnerHouseSelectedItemAttrChanged = new InverseBindingListener() {
            public void onChange() {
                // Runs when the spinner's selected item changes. If the fragment or its
                // selectedIndex is null, the new position is dropped without error.
                int callbackArg_0 = FragmentSilkwormRoomListBinding.this.spinnerHouse.getSelectedItemPosition();
                SilkwormRoomListFragment fragment = FragmentSilkwormRoomListBinding.this.mFragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    ObservableInt fragmentSelectedIndex = fragment.selectedIndex;
                    boolean selectedIndexNotNull = fragmentSelectedIndex != null;
                    if (selectedIndexNotNull) {
                        fragmentSelectedIndex.set(callbackArg_0);
                    }
                }

            }
        };
        // -1 marks every bit dirty; invalidateAll below replaces it with 32, which still matches
        // every mask.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clearing the tags that mapBindings relied on frees them; executeBindings later stores
        // the detail object on the video button and the entries list on the spinner.
        this.mRootLayout.setTag(null);
        this.mRecyclerView = (FragmentRecyclerViewBinding) bindings[10];
        // Makes the included recycler-view binding a child of this one, so it is driven from here.
        this.setContainedBinding(this.mRecyclerView);
        this.mVideoButton = (ImageButton) bindings[2];
        this.mVideoButton.setTag(null);
        this.mBatchNumView = (TextView) bindings[3];
        this.mBatchNumView.setTag(null);
        this.mResponsiblePopupView = (TextView) bindings[4];
        this.mResponsiblePopupView.setTag(null);
        this.mResponsibleView = (TextView) bindings[5];
        this.mResponsibleView.setTag(null);
        this.mResponsibleLabelView = (TextView) bindings[6];
        this.mResponsibleLabelView.setTag(null);
        this.mOperatorsView = (TextView) bindings[7];
        this.mOperatorsView.setTag(null);
        this.mTemperatureView = (TextView) bindings[8];
        this.mTemperatureView.setTag(null);
        this.mHumidityView = (TextView) bindings[9];
        this.mHumidityView.setTag(null);
        this.spinnerHouse = (Spinner) bindings[1];
        this.spinnerHouse.setTag(null);
        // Links the root view to this binding so it can be looked up from the view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 32 instead of OR-ing is enough, because 32 alone selects every branch of
            // executeBindings.
            this.mDirtyFlags = 32L;
        }

        // The included binding gets bindingClass and fragment from this one, so it is invalidated
        // and rebuilt as well.
        this.mRecyclerView.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Bindings count as pending if either this binding or the included recycler-view binding
        // still has dirty bits.
        return this.mRecyclerView.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 2 sets bindingClass and id 8 sets fragment; any other id is rejected by returning
        // false.
        switch (variableId) {
            case 2:
                this.setBindingClass((Class) variable);
                break;
            case 8:
                this.setFragment((SilkwormRoomListFragment) variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setBindingClass(Class BindingClass) {
        this.mBindingClass = BindingClass;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }

        // Marks bit 8, notifies listeners of property 2 on this binding, then schedules
        // executeBindings.
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    public Class getBindingClass() {
        return this.mBindingClass;
    }

    public void setFragment(SilkwormRoomListFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }

        // Marks bit 16. Because every view mask contains 16, swapping the fragment refreshes
        // everything and re-registers all three observables.
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    public SilkwormRoomListFragment getFragment() {
        return this.mFragment;
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings; the return value
     * tells the framework whether a rebind is needed.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean fieldChanged;
        switch (localFieldId) {
            case 0:
                fieldChanged = this.onChangeFragmentDetail((ObservableField) object, fieldId);
                break;
            case 1:
                fieldChanged = this.onChangeFragmentSelectedIndex((ObservableInt) object, fieldId);
                break;
            case 2:
                fieldChanged = this.onChangeFragmentEntries((ObservableList) object, fieldId);
                break;
            default:
                fieldChanged = false;
        }

        return fieldChanged;
    }

    private boolean onChangeFragmentDetail(ObservableField<SilkwormBuildingDetail> FragmentDetail, int fieldId) {
        boolean fieldChanged = true;
        switch (fieldId) {
            // Only fieldId 0, the whole-object notification, marks the detail dirty; any other
            // property id is ignored.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }

                return fieldChanged;
            default:
                fieldChanged = false;
                return fieldChanged;
        }
    }

    private boolean onChangeFragmentSelectedIndex(ObservableInt FragmentSelectedIndex, int fieldId) {
        boolean fieldChanged = true;
        switch (fieldId) {
            // Same rule as for detail: only fieldId 0 sets bit 2.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }

                return fieldChanged;
            default:
                fieldChanged = false;
                return fieldChanged;
        }
    }

    private boolean onChangeFragmentEntries(ObservableList<OrgNode> FragmentEntries, int fieldId) {
        boolean fieldChanged = true;
        switch (fieldId) {
            // Same rule: only fieldId 0 sets bit 4, so the spinner entries are reloaded.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }

                return fieldChanged;
            default:
                fieldChanged = false;
                return fieldChanged;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        SilkwormBuildingDetail fragmentDetailGet = null;
        ObservableField<SilkwormBuildingDetail> fragmentDetail = null;
        Class bindingClass;
        CharSequence fragmentDetailBatchNum = null;
        SilkwormRoomListFragment fragment;
        CharSequence fragmentDetailHumidity;
        CharSequence fragmentDetailTemperature;
        int fragmentSelectedIndexGet = 0;
        int surveillanceVisibility = 0;
        Drawable onlineIcon = null;
        ObservableList<OrgNode> fragmentEntries = null;
        ObservableInt fragmentSelectedIndex;
        CharSequence fragmentDetailResponsible;
        CharSequence fragmentDetailOperators;
        View.OnClickListener fragmentWillPopVideoListener;
        boolean surveillanceIdZero;
        boolean fragmentDetailOnline;
        int fragmentDetailSurveillanceID;
        synchronized (this) {
            // Bits are copied and cleared under the lock, so a change arriving while views are
            // updated sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        bindingClass = this.mBindingClass;
        fragmentWillPopVideoListener = null;
        fragment = this.mFragment;
        fragmentDetailSurveillanceID = 0;
        surveillanceIdZero = false;
        fragmentDetailHumidity = null;
        fragmentDetailTemperature = null;
        fragmentDetailOnline = false;
        fragmentDetailResponsible = null;
        fragmentDetailOperators = null;
        fragmentSelectedIndex = null;
        // 55 = 32|16|4|2|1, the union of the detail, index, listener and entries masks below; when
        // only bit 8 is set this whole block is skipped.
        if ((55L & dirtyFlags) != 0L) {
            if ((49L & dirtyFlags) != 0L) {
                if (fragment != null) {
                    fragmentDetail = fragment.detail;
                }

                // Registering with a null field (null fragment or null detail) drops any earlier
                // listener in slot 0.
                this.updateRegistration(0, fragmentDetail);
                if (fragmentDetail!= null) {
                    fragmentDetailGet = fragmentDetail.get();
                }

                // With no detail, the text values stay null, online stays false (offline icon) and
                // the surveillance id stays 0, so the button is hidden.
                if (fragmentDetailGet != null) {
                    fragmentDetailBatchNum = fragmentDetailGet.batchNum;
                    fragmentDetailHumidity = fragmentDetailGet.humidity;
                    fragmentDetailTemperature = fragmentDetailGet.temperature;
                    fragmentDetailOnline = fragmentDetailGet.online;
                    fragmentDetailResponsible = fragmentDetailGet.responsible;
                    fragmentDetailOperators = fragmentDetailGet.operators;
                    fragmentDetailSurveillanceID = fragmentDetailGet.surveillanceID;
                }

                if ((49L & dirtyFlags) != 0L) {
                    if (fragmentDetailOnline) {
                        dirtyFlags |= 512L;
                    } else {
                        dirtyFlags |= 256L;
                    }
                }

                // The icon is loaded against the video button's resources.
                if (fragmentDetailOnline) {
                    onlineIcon = getDrawableFromResource(this.mVideoButton, R.drawable.ic_camera_online);
                } else {
                    onlineIcon = getDrawableFromResource(this.mVideoButton, R.drawable.ic_camera_offline);
                }

                // The video button is hidden when no surveillance device is assigned.
                surveillanceIdZero = fragmentDetailSurveillanceID == 0;
                if ((49L & dirtyFlags) != 0L) {
                    if (surveillanceIdZero) {
                        dirtyFlags |= 128L;
                    } else {
                        dirtyFlags |= 64L;
                    }
                }

                if (surveillanceIdZero) {
                    surveillanceVisibility = View.GONE;
                } else {
                    surveillanceVisibility = View.VISIBLE;
                }
            }


            // 50 = 32|16|2. Example: a selectedIndex change gives dirtyFlags 2; 49&2 is 0, so
            // detail is skipped, while 50&2 is 2, so the index is re-read here and applied at the
            // end.
            if ((50L & dirtyFlags) != 0L) {
                if (fragment != null) {
                    fragmentSelectedIndex = fragment.selectedIndex;
                }

                this.updateRegistration(1, fragmentSelectedIndex);
                if (fragmentSelectedIndex!= null) {
                    fragmentSelectedIndexGet = fragmentSelectedIndex.get();
                }
            }

            // The listener only exists while a fragment is set; with a null fragment the button's
            // click listener is cleared below.
            if ((48L & dirtyFlags) != 0L && fragment != null) {
                FragmentSilkwormRoomListBinding.OnClickListenerImpl willPopVideoListenerValueSet = this.mWillPopVideoListener;
                if (this.mWillPopVideoListener == null) {
                    willPopVideoListenerValueSet = new FragmentSilkwormRoomListBinding.OnClickListenerImpl();
                    this.mWillPopVideoListener = willPopVideoListenerValueSet;
                }

                fragmentWillPopVideoListener = willPopVideoListenerValueSet.setValue(fragment);
            }

            if ((52L & dirtyFlags) != 0L) {
                if (fragment != null) {
                    fragmentEntries = fragment.entries;
                }

                // Keeps slot 2 pointed at the current fragment's list so changes to the list set
                // bit 4.
                this.updateRegistration(2, fragmentEntries);
            }
        }

        // 40 = 32|8: the included binding gets bindingClass only on invalidate or when it is set
        // here.
        if ((40L & dirtyFlags) != 0L) {
            this.mRecyclerView.setBindingClass(bindingClass);
        }

        if ((48L & dirtyFlags) != 0L) {
            this.mRecyclerView.setFragment(fragment);
            this.mVideoButton.setOnClickListener(fragmentWillPopVideoListener);
            // The fragment itself is passed as the item-selected callback, and the inverse
            // listener is attached so selections update selectedIndex.
            AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinnerHouse, fragment, (AdapterViewBindingAdapter.OnNothingSelected) null, this.spinnerHouseSelectedItemAttrChanged);
        }

        if ((49L & dirtyFlags) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.mVideoButton, onlineIcon);
            // The video button carries the current detail object (or null) as its tag.
            this.mVideoButton.setTag(fragmentDetailGet);
            this.mVideoButton.setVisibility(surveillanceVisibility);
            TextViewBindingAdapter.setText(this.mBatchNumView, fragmentDetailBatchNum);
            // The responsible text is attached by setListPopup to the popup view, the value view
            // and the label view alike; operators gets the same for its own view.
            SilkwormBuildingDetail.setListPopup(this.mResponsiblePopupView, fragmentDetailResponsible);
            TextViewBindingAdapter.setText(this.mResponsibleView, fragmentDetailResponsible);
            SilkwormBuildingDetail.setListPopup(this.mResponsibleView, fragmentDetailResponsible);
            SilkwormBuildingDetail.setListPopup(this.mResponsibleLabelView, fragmentDetailResponsible);
            TextViewBindingAdapter.setText(this.mOperatorsView, fragmentDetailOperators);
            SilkwormBuildingDetail.setListPopup(this.mOperatorsView, fragmentDetailOperators);
            TextViewBindingAdapter.setText(this.mTemperatureView, fragmentDetailTemperature);
            TextViewBindingAdapter.setText(this.mHumidityView, fragmentDetailHumidity);
        }

        if ((52L & dirtyFlags) != 0L) {
            // Entries are loaded before the selection block below, so the position is applied to
            // the current list.
            AbsSpinnerBindingAdapter.setEntries(this.spinnerHouse, BindingViewAdapter.toObservableList(fragmentEntries));
            // Leaves the entries list (or null) as the spinner's tag.
            this.spinnerHouse.setTag(fragmentEntries);
        }

        if ((50L & dirtyFlags) != 0L) {
            // Pushes selectedIndex into the spinner; a null selectedIndex gives position 0.
            AdapterViewBindingAdapter.setSelectedItemPosition(this.spinnerHouse, fragmentSelectedIndexGet);
        }

        // Runs the included binding's pending updates after its variables were set above.
        executeBindingsOn(this.mRecyclerView);
    }

    public static FragmentSilkwormRoomListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSilkwormRoomListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentSilkwormRoomListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_silkworm_room_list, root, attachToRoot, bindingComponent);
    }

    public static FragmentSilkwormRoomListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSilkwormRoomListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_silkworm_room_list, null, false), bindingComponent);
    }

    public static FragmentSilkwormRoomListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSilkwormRoomListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from fragment_silkworm_room_list has this tag; any other view,
        // including one with a null tag, throws.
        if (!"layout/fragment_silkworm_room_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentSilkwormRoomListBinding(bindingComponent, view);
        }
    }

    /**
     * Routes button clicks to the fragment's willPopVideo.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private SilkwormRoomListFragment value;

        public OnClickListenerImpl() {
        }

        public FragmentSilkwormRoomListBinding.OnClickListenerImpl setValue(SilkwormRoomListFragment value) {
            this.value = value;
            // Returns null for a null fragment so the caller ends up with no listener.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            // Passes the clicked view through to the fragment's willPopVideo.
            this.value.willPopVideo(arg0);
        }
    }
}
