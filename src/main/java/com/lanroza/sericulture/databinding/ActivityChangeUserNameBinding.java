/*
 * Keeps a ChangeUserNameActivity's observable state and the change-user-name screen in step:
 * two-way nickname text, input enablement and progress-bar visibility driven by canInput, and
 * toolbar back navigation. setData and observable callbacks record bits in mDirtyFlags and request
 * a rebind. executeBindings takes all pending bits under the lock and updates only the views whose
 * masks overlap them. Slot 0 is nickName and slot 1 is canInput; bits 0x1 and 0x2 follow that slot
 * order. The static inflate and bind methods produce instances and reject views from other
 * layouts.
 */
package com.lanroza.sericulture.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanroza.sericulture.R;

import tc.base.User;
import tc.base.ui.ChangeUserNameActivity;

/**
 * Binds activity_change_user_name to a ChangeUserNameActivity. editNickName here shows and edits
 * data.nickName. Dirty bits: 0x1 nickName changed, 0x2 canInput changed, 0x4 data replaced, 0x8
 * full rebind.
 */
public class ActivityChangeUserNameBinding extends android.databinding.ViewDataBinding {

    /**
     * With no included layouts or id-only views, every view is found through its binding tag.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.LinearLayout activityChangeUserName;
    @NonNull
    public final com.rengwuxian.materialedittext.MaterialEditText editNickName;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // views
    @NonNull
    private final android.widget.Button button;
    /**
     * A ContentLoadingProgressBar whose visibility is the inverse of canInput: it is shown while
     * input is blocked.
     */
    @NonNull
    private final android.support.v4.widget.ContentLoadingProgressBar progressBar;
    // variables
    @Nullable
    private ChangeUserNameActivity mData;
    /**
     * Edits in editNickName are written into data.nickName. While data or nickName is null, typed
     * text stays only in the view.
     */
    private android.databinding.InverseBindingListener editNickNameTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.nickName.get()
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(editNickName);
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.nickName
            android.databinding.ObservableField<java.lang.CharSequence> dataNickName = null;
            // data
            ChangeUserNameActivity data = mData;


            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {




                // Writing here makes nickName notify slot 0, which marks 0x1 and schedules a
                // rebind that sets the same text on the field again.
                dataNickName = data.nickName;

                boolean dataNickNameJavaLangObjectNull = false;

                dataNickNameJavaLangObjectNull = (dataNickName) != (null);
                if (dataNickNameJavaLangObjectNull) {




                    dataNickName.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reused on every rebind; only its target activity changes through setValue.
     */
    private OnClickListenerImpl mNavigationClickListener;
    /**
     * All bits are set at first, so hasPendingBindings is true before the constructor's
     * invalidateAll replaces the value with 0x8.
     */
    private long mDirtyFlags = -1L;

    public ActivityChangeUserNameBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {

        // Two observable slots are tracked; their numbers must match the updateRegistration calls
        // and the onFieldChange switch.
        super(bindingComponent, root, 2);
        // There are five tagged views: 0 root, 1 toolbar, 2 editNickName, 3 button, 4 progressBar.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.activityChangeUserName = (android.widget.LinearLayout) bindings[0];
        this.activityChangeUserName.setTag(null);
        this.editNickName = (com.rengwuxian.materialedittext.MaterialEditText) bindings[2];
        this.editNickName.setTag(null);
        this.button = (android.widget.Button) bindings[3];
        this.button.setTag(null);
        this.progressBar = (android.support.v4.widget.ContentLoadingProgressBar) bindings[4];
        this.progressBar.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Queues a full rebind so hint, watcher, text and enablement are applied on the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            // Replaces any pending bits with 0x8, which falls inside masks 0xd, 0xe, 0xc and 0x8,
            // so everything is rebound.
            mDirtyFlags = 0x8L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            // Non-zero flags mean executeBindings still has work to apply.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        boolean variableSet = true;

        // Only id 4, the one setData announces, is accepted; other ids return false and change
        // nothing.
        if (4 == variableId) {

            setData((ChangeUserNameActivity) variable);
        } else {

            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable ChangeUserNameActivity data) {

        this.mData = data;

        synchronized (this) {

            // Example: after setData the pending value contains 0x4, which overlaps 0xd, 0xe and
            // 0xc, so nickName, canInput and the toolbar listener are refreshed. The 0x8 step for
            // hint and watcher does not run.
            mDirtyFlags |= 0x4L;
        }

        notifyPropertyChanged(4);

        super.requestRebind();
    }

    @Nullable
    public ChangeUserNameActivity getData() {

        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // Slot 0 goes to nickName and slot 1 to canInput; any other slot returns false and no
        // rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeNickName((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 1:
                return onChangeCanInput((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeNickName(android.databinding.ObservableField<java.lang.CharSequence> NickName, int fieldId) {

        switch (fieldId) {
            // Whole-value changes (fieldId 0) mark 0x1; other field ids are ignored.
            case 0: {

                synchronized (this) {

                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeCanInput(android.databinding.ObservableBoolean CanInput, int fieldId) {

        switch (fieldId) {
            // Marks 0x2 for a whole-value change of canInput, which later selects the 0xe block.
            case 0: {

                synchronized (this) {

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

        synchronized (this) {

            // Snapshotting and zeroing under the lock lets changes made during this pass queue a
            // new rebind instead of being dropped.
            dirtyFlags = mDirtyFlags;

            mDirtyFlags = 0;
        }

        int canInputAndroidDatabindingViewAndroidVisibility = 0;
        android.databinding.ObservableField<java.lang.CharSequence> nickName = null;
        android.databinding.ObservableBoolean canInput = null;
        java.lang.CharSequence nickNameGet = null;
        // data
        ChangeUserNameActivity data = mData;
        android.view.View.OnClickListener dataOnNavigationClickViewAndroidViewViewOnClickListener = null;
        boolean canInputGet = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // Taken for 0x1, 0x4 or 0x8; nickNameGet stays null when data or nickName is null.
            if ((dirtyFlags & 0xdL) != 0) {


                    if (data != null) {
                        // read data.nickName
                        nickName = data.nickName;
                    }
                // Moves slot 0's listener to the current nickName, or removes it when that is
                // null, so a replaced activity no longer triggers rebinds.
                updateRegistration(0, nickName);


                    if (nickName != null) {
                        // read data.nickName.get()
                        nickNameGet = nickName.get();
                    }
            }
            // Taken for 0x2, 0x4 or 0x8. With no data or canInput, canInputGet stays false, so
            // input is disabled and the progress bar shown.
            if ((dirtyFlags & 0xeL) != 0) {


                    if (data != null) {
                        // read data.canInput
                        canInput = data.canInput;
                    }
                // Slot 1 now follows the current canInput, so later sets on it arrive through
                // onChangeCanInput.
                updateRegistration(1, canInput);


                    if (canInput != null) {
                        // read data.canInput.get()
                        canInputGet = canInput.get();
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(canInputGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read canInput.get() ? View.GONE : View.VISIBLE
                    canInputAndroidDatabindingViewAndroidVisibility = ((canInputGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The listener is produced only for a non-null activity; otherwise the local stays
            // null and the toolbar loses its handler.
            if ((dirtyFlags & 0xcL) != 0 && data != null) {





                        if (mNavigationClickListener == null) {
                            mNavigationClickListener = new OnClickListenerImpl();
                        }
                        dataOnNavigationClickViewAndroidViewViewOnClickListener = mNavigationClickListener.setValue(data);



            }
        }
        // Example: canInput false gives enabled false and VISIBLE; canInput true gives enabled
        // true and GONE.
        if ((dirtyFlags & 0xeL) != 0) {


            this.editNickName.setEnabled(canInputGet);
            this.button.setEnabled(canInputGet);
            this.progressBar.setVisibility(canInputAndroidDatabindingViewAndroidVisibility);
        }
        // This runs only on a full rebind. The hint reads User.currentUser().name once and is not
        // refreshed by a later setData. The watcher routes edits to editNickNameTextAttrChanged.
        if ((dirtyFlags & 0x8L) != 0) {


            this.editNickName.setHint(User.currentUser().name);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editNickName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, editNickNameTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {


            // Shares the 0xd mask with the nickName read above, so text is reset whenever nickName
            // or data changes or on a full rebind.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editNickName, nickNameGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {


            // Receives null when data is null, which clears any earlier navigation handler.
            this.toolbar.setNavigationOnClickListener(dataOnNavigationClickViewAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static ActivityChangeUserNameBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChangeUserNameBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {

        // DataBindingUtil inflates activity_change_user_name into the optional parent and builds
        // the binding through the default or given component.
        return android.databinding.DataBindingUtil.<ActivityChangeUserNameBinding>inflate(inflater,
                R.layout.activity_change_user_name,
                root,
                attachToRoot,
                bindingComponent);
    }

    @NonNull
    public static ActivityChangeUserNameBinding inflate(@NonNull android.view.LayoutInflater inflater) {

        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChangeUserNameBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {

        // Inflates without a parent; bind then checks the root tag.
        return bind(inflater.inflate(R.layout.activity_change_user_name, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityChangeUserNameBinding bind(@NonNull View view) {

        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChangeUserNameBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {

        // A root without this exact marker tag, such as one from another layout, raises a
        // RuntimeException that reports the tag it found.
        if (!"layout/activity_change_user_name_0".equals(view.getTag())) {

            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChangeUserNameBinding(bindingComponent, view);
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {

        private ChangeUserNameActivity value;

        public OnClickListenerImpl setValue(ChangeUserNameActivity value) {

            this.value = value;
            // Returns null for a null activity, so no handler is installed that would call into
            // null.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {

            // value is non-null here, because a null value makes setValue return null and this
            // listener is never attached.
            value.onNavigationClick(arg0);
        }
    }
}
