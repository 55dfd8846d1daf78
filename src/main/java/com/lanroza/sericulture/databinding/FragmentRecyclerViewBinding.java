/*
 * Binds a fragment's observable state to a swipe-to-refresh list layout made of an empty-state
 * text view, a recycler list, a scroll view and the refresh layout. Setters and observable change
 * callbacks record each changed input as a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, then updates only the views
 * whose inputs changed. The fragment's emptyText, isRefreshing and items observables are
 * registered in slots 0, 1 and 2, so their changes come back through onFieldChange. The static
 * inflate and bind methods build instances from the fragment_recycler_view layout.
 */
package com.lanroza.sericulture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanroza.sericulture.R;

import tc.base.ui.RecyclerViewFragment;
import tc.databinding.BindingViewAdapter;
import tc.databinding.ViewHolder;

public class FragmentRecyclerViewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView empty;
    @NonNull
    public final RecyclerView list;
    @NonNull
    private final SwipeRefreshLayout refreshLayout;
    @NonNull
    private final NestedScrollView scrollView;
    // reused listener that forwards next-page requests to the fragment
    private OnLoadNextPageListenerImpl mOnLoadNextPageListener;
    /**
     * Passed unchanged to BindingViewAdapter.bindAdapter together with mHolderCreator; a change to
     * either one rebinds the list adapter and nothing else.
     */
    private Class mBindingClass;
    private ViewHolder.Creator mHolderCreator;
    private RecyclerViewFragment mFragment;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x40. The
     * bits are 0x1 emptyText, 0x2 isRefreshing, 0x4 items, 0x8 bindingClass, 0x10 holderCreator,
     * 0x20 fragment and 0x40 everything.
     */
    private long mDirtyFlags = -1;

    public FragmentRecyclerViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves three observable slots, matching the updateRegistration ids 0 to 2 used in
        // executeBindings.
        super(bindingComponent, root, 3);
        // Collects the four tagged views; the indices below follow the layout's tag order, and
        // each tag is cleared once its view is captured.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.empty = (TextView) bindings[3];
        this.empty.setTag(null);
        this.list = (RecyclerView) bindings[1];
        this.list.setTag(null);
        this.refreshLayout = (SwipeRefreshLayout) bindings[0];
        this.refreshLayout.setTag(null);
        this.scrollView = (NestedScrollView) bindings[2];
        this.scrollView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x40 appears in every mask in executeBindings and
            // so already forces every view to refresh.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // An unknown id returns false, which tells the caller the variable does not belong to this
        // layout; a value of the wrong type fails on the cast.
        switch (variableId) {
            case 2:
                setBindingClass((Class) variable);
                break;
            case 9:
                setHolderCreator((ViewHolder.Creator) variable);
                break;
            case 8:
                setFragment((RecyclerViewFragment) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setBindingClass(@Nullable Class bindingClass) {
        mBindingClass = bindingClass;
        synchronized (this) {
            // 0x8 falls only inside the adapter mask 0x7c, so only the list adapter is rebound.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public Class getBindingClass() {
        return mBindingClass;
    }

    public void setHolderCreator(@Nullable ViewHolder.Creator holderCreator) {
        mHolderCreator = holderCreator;
        synchronized (this) {
            // Like the binding class, 0x10 only triggers the adapter rebind under mask 0x7c.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public ViewHolder.Creator getHolderCreator() {
        return mHolderCreator;
    }

    public void setFragment(@Nullable RecyclerViewFragment Fragment) {
        mFragment = Fragment;
        synchronized (this) {
            // 0x20 is part of every fragment-dependent mask, so a new fragment re-reads all three
            // observables and re-registers the slots, replacing the registrations on the old
            // fragment's fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public RecyclerViewFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings; any other slot is
        // ignored.
        switch (localFieldId) {
            case 0:
                return onChangeFragmentEmptyText((ObservableField<CharSequence>) object, fieldId);
            case 1:
                return onChangeFragmentIsRefreshing((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeFragmentItems((ObservableList) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFragmentEmptyText(ObservableField<CharSequence> fragmentEmptyText, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets the bit and returns true, which asks the base class for a
            // rebind; any other id returns false.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFragmentIsRefreshing(ObservableBoolean fragmentIsRefreshing, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFragmentItems(ObservableList fragmentItems, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the pending bits in one locked step, so a change made during the update
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Class bindingClass = mBindingClass;
        boolean fragmentIsRefreshingGet = false;
        android.databinding.ObservableField<java.lang.CharSequence> fragmentEmptyText = null;
        OnLoadNextPageListenerImpl fragmentOnLoadNextPageImpl =
                null;
        int fragmentItemsIsEmptyViewVISIBLEViewGONE = 0;
        int fragmentItemsIsEmptyViewGONEViewVISIBLE = 0;
        BindingViewAdapter.OnLoadNextPageListener fragmentOnLoadNextPageListener = null;
        ViewHolder.Creator holderCreator = mHolderCreator;
        java.lang.CharSequence fragmentEmptyTextGet = null;
        RecyclerViewFragment Fragment = mFragment;
        boolean fragmentItemsIsEmpty = false;
        android.databinding.ObservableBoolean fragmentIsRefreshing = null;
        android.databinding.ObservableList fragmentItems = null;

        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x61 is full, fragment or emptyText. With a null fragment, slot 0 is registered with
            // null and the text becomes null.
            if ((dirtyFlags & 0x61L) != 0) {
                if (Fragment != null) {
                    fragmentEmptyText = Fragment.emptyText;
                }
                updateRegistration(0, fragmentEmptyText);
                if (fragmentEmptyText != null) {
                    fragmentEmptyTextGet = fragmentEmptyText.get();
                }
            }
            // 0x62 is full, fragment or isRefreshing; a null fragment leaves the refreshing state
            // false.
            if ((dirtyFlags & 0x62L) != 0) {
                if (Fragment != null) {
                    fragmentIsRefreshing = Fragment.isRefreshing;
                }
                updateRegistration(1, fragmentIsRefreshing);
                if (fragmentIsRefreshing != null) {
                    fragmentIsRefreshingGet = fragmentIsRefreshing.get();
                }
            }
            // 0x7c covers items, binding class, holder creator, fragment and full. For example,
            // setHolderCreator sets 0x10, and 0x10 & 0x7c is nonzero, so the adapter is rebound
            // while the empty text is left alone.
            if ((dirtyFlags & 0x7cL) != 0) {
                if (Fragment != null) {
                    if (mOnLoadNextPageListener == null) {
                        mOnLoadNextPageListener = new OnLoadNextPageListenerImpl();
                    }
                    // setValue returns null for a null fragment, so in that case the adapter
                    // receives no next-page listener.
                    fragmentOnLoadNextPageImpl = mOnLoadNextPageListener.setValue(Fragment);
                    fragmentItems = Fragment.items;
                }
                updateRegistration(2, fragmentItems);
                // Visibility depends only on items, fragment or full (0x64), not on the class or
                // the holder creator.
                if ((dirtyFlags & 0x64L) != 0) {
                    if (fragmentItems != null) {
                        fragmentItemsIsEmpty = fragmentItems.isEmpty();
                    }
                    if ((dirtyFlags & 0x64L) != 0) {
                        if (fragmentItemsIsEmpty) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                        } else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                        }
                    }
                    // An empty list hides the list and shows the scroll view. A null items list
                    // leaves fragmentItemsIsEmpty false, so the list is shown and the scroll view
                    // hidden.
                    fragmentItemsIsEmptyViewGONEViewVISIBLE = fragmentItemsIsEmpty ? View.GONE : View.VISIBLE;
                    fragmentItemsIsEmptyViewVISIBLEViewGONE = fragmentItemsIsEmpty ? View.VISIBLE : View.GONE;
                }
            }
            fragmentOnLoadNextPageListener = (fragmentOnLoadNextPageImpl);
        }
        android.databinding.ObservableList fragmentItems1 = fragmentItems;
        int fragmentItemsIsEmptyViewGONEViewVISIBLE1 = fragmentItemsIsEmptyViewGONEViewVISIBLE;
        int fragmentItemsIsEmptyViewVISIBLEViewGONE1 = fragmentItemsIsEmptyViewVISIBLEViewGONE;

        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.empty, fragmentEmptyTextGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.list.setVisibility(fragmentItemsIsEmptyViewGONEViewVISIBLE1);
            this.scrollView.setVisibility(fragmentItemsIsEmptyViewVISIBLEViewGONE1);
        }
        if ((dirtyFlags & 0x7cL) != 0) {
            // Passes the items, holder creator, class and listener together, so any one of them
            // changing rebuilds the adapter binding with all four.
            BindingViewAdapter.bindAdapter(this.list, fragmentItems1, holderCreator, bindingClass, fragmentOnLoadNextPageListener);
        }
        // The fragment itself is the refresh listener, so it is reset only when the fragment or
        // everything changes; a null fragment clears the listener.
        if ((dirtyFlags & 0x60L) != 0) {
            this.refreshLayout.setOnRefreshListener(Fragment);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.refreshLayout.setRefreshing(fragmentIsRefreshingGet);
        }
    }
    @NonNull
    public static FragmentRecyclerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRecyclerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class for the layout, and the cast assumes that
        // class is this one.
        return (FragmentRecyclerViewBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRecyclerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, which checks the root tag.
        return bind(inflater.inflate(R.layout.fragment_recycler_view, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRecyclerViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRecyclerViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag names the layout the view came from; a view with any other tag is rejected
        // with a RuntimeException.
        if (!"layout/fragment_recycler_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRecyclerViewBinding(bindingComponent, view);
    }

    /**
     * Forwards the adapter's next-page requests to the fragment held in value; executeBindings
     * keeps one instance and retargets it on each adapter rebind.
     */
    public static class OnLoadNextPageListenerImpl implements BindingViewAdapter.OnLoadNextPageListener {

        private RecyclerViewFragment value;

        public OnLoadNextPageListenerImpl setValue(RecyclerViewFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onLoadNextPage() {
            // Calls the fragment that was most recently passed to setValue.
            value.onLoadNextPage();
        }
    }
}
