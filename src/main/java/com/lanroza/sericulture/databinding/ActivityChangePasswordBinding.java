/*
 * Data binding for the change-password screen. It links a ChangePasswordActivity's observable
 * fields (oldPassword, newPassword, confirmPass, canRequest) and its onNavigationClick handler to
 * the views of activity_change_password. Changes reach the views through dirty bits in
 * mDirtyFlags: setData and the field callbacks set bits and request a rebind, and executeBindings
 * consumes those bits to push values into the views. Edits in the three text fields flow back
 * through inverse listeners that write the text into the matching ObservableField. Instances come
 * from the static inflate and bind methods, which check the root view's layout tag.
 */
package com.lanroza.sericulture.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.lanroza.sericulture.BR;
import com.lanroza.sericulture.R;

public class ActivityChangePasswordBinding extends android.databinding.ViewDataBinding {
    /**
     * No included layouts and no id-only views, so every bound view is reached by its index in the
     * array from mapBindings.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.widget.LinearLayout activityChangePassword;
    public final com.rengwuxian.materialedittext.MaterialEditText confirmPass;
    /**
     * The button has no public name; the binding touches it only to set its enabled state from
     * canRequest.
     */
    private final android.widget.Button mboundView5;
    public final com.rengwuxian.materialedittext.MaterialEditText newPassword;
    public final com.rengwuxian.materialedittext.MaterialEditText oldPassword;
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    private tc.base.ui.ChangePasswordActivity mData;
    // listeners
    private OnClickListenerImpl mDataOnNavigationClickAndroidViewViewOnClickListener;
    /**
     * Called on user edits of the old-password field, once executeBindings has attached it through
     * setTextWatcher; it copies the text into data.oldPassword. If data or its field is null, the
     * edit is not stored.
     */
    private android.databinding.InverseBindingListener oldPasswordandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.oldPassword.get()
            //         is data.oldPassword.set((java.lang.CharSequence) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(oldPassword);
            // localize variables for thread safety
            // data
            tc.base.ui.ChangePasswordActivity data = mData;
            // data.oldPassword != null
            boolean dataOldPasswordJavaLangObjectNull = false;
            // data.oldPassword
            android.databinding.ObservableField<java.lang.CharSequence> dataOldPassword = null;
            // data != null
            boolean dataJavaLangObjectNull = false;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataOldPassword = data.oldPassword;

                dataOldPasswordJavaLangObjectNull = (dataOldPassword) != (null);
                if (dataOldPasswordJavaLangObjectNull) {




                    // Setting the field fires onChangeDataOldPassword, which marks bit 0x1 and
                    // schedules a rebind of this same field.
                    dataOldPassword.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as for oldPassword, targeting data.newPassword; setting it marks bit 0x4.
     */
    private android.databinding.InverseBindingListener newPasswordandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.newPassword.get()
            //         is data.newPassword.set((java.lang.CharSequence) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(newPassword);
            // localize variables for thread safety
            // data.newPassword != null
            boolean dataNewPasswordJavaLangObjectNull = false;
            // data.newPassword
            android.databinding.ObservableField<java.lang.CharSequence> dataNewPassword = null;
            // data
            tc.base.ui.ChangePasswordActivity data = mData;
            // data != null
            boolean dataJavaLangObjectNull = false;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataNewPassword = data.newPassword;

                dataNewPasswordJavaLangObjectNull = (dataNewPassword) != (null);
                if (dataNewPasswordJavaLangObjectNull) {




                    dataNewPassword.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back, targeting data.confirmPass; setting it marks bit 0x8.
     */
    private android.databinding.InverseBindingListener confirmPassandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.confirmPass.get()
            //         is data.confirmPass.set((java.lang.CharSequence) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(confirmPass);
            // localize variables for thread safety
            // data.confirmPass != null
            boolean dataConfirmPassJavaLangObjectNull = false;
            // data.confirmPass
            android.databinding.ObservableField<java.lang.CharSequence> dataConfirmPass = null;
            // data
            tc.base.ui.ChangePasswordActivity data = mData;
            // data != null
            boolean dataJavaLangObjectNull = false;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataConfirmPass = data.confirmPass;

                dataConfirmPassJavaLangObjectNull = (dataConfirmPass) != (null);
                if (dataConfirmPassJavaLangObjectNull) {




                    dataConfirmPass.set(((java.lang.CharSequence) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * The 4 passed to super is the number of observable slots, matching local ids 0 to 3 in
     * onFieldChange; mapBindings returns the 6 tagged views, at indices 0 to 5.
     */
    public ActivityChangePasswordBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.activityChangePassword = (android.widget.LinearLayout) bindings[0];
        this.activityChangePassword.setTag(null);
        this.confirmPass = (com.rengwuxian.materialedittext.MaterialEditText) bindings[4];
        this.confirmPass.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.newPassword = (com.rengwuxian.materialedittext.MaterialEditText) bindings[3];
        this.newPassword.setTag(null);
        this.oldPassword = (com.rengwuxian.materialedittext.MaterialEditText) bindings[2];
        this.oldPassword.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Forces a first full bind, which is the only pass that installs the text watchers and
        // length limits.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the full-refresh bit. Every mask tested in executeBindings (0x31, 0x32,
            // 0x34, 0x38, 0x30) includes it, so this single bit refreshes every view and also runs
            // the one-time setup block.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than BR.data, telling the caller the variable does not
        // belong to this layout.
        switch (variableId) {
            case BR.data:
                setData((tc.base.ui.ChangePasswordActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Bit 0x10 makes the next pass reread all four fields from the new activity and rebuild the
     * navigation listener.
     */
    public void setData(tc.base.ui.ChangePasswordActivity Data) {
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        // Lets observers of this binding itself see that the data variable changed.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public tc.base.ui.ChangePasswordActivity getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 oldPassword,
        // 1 canRequest, 2 newPassword, 3 confirmPass. Returning true tells the base class the
        // binding is now dirty.
        switch (localFieldId) {
            case 0:
                return onChangeDataOldPassword((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 1:
                return onChangeDataCanRequest((android.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeDataNewPassword((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 3:
                return onChangeDataConfirmPass((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDataOldPassword(android.databinding.ObservableField<java.lang.CharSequence> DataOldPassword, int fieldId) {
        // fieldId 0 is BR._all, the id an ObservableField reports when its value is set; any other
        // id is ignored.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeDataCanRequest(android.databinding.ObservableBoolean DataCanRequest, int fieldId) {
        // Bit 0x2 refreshes the enabled state of all four input views together.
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

    private boolean onChangeDataNewPassword(android.databinding.ObservableField<java.lang.CharSequence> DataNewPassword, int fieldId) {
        // Bit 0x4 refreshes only the new-password text.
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

    private boolean onChangeDataConfirmPass(android.databinding.ObservableField<java.lang.CharSequence> DataConfirmPass, int fieldId) {
        // Bit 0x8 refreshes only the confirm-password text.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field commands
        boolean dataCanRequestGet = false;
        android.databinding.ObservableBoolean dataCanRequest = null;
        java.lang.CharSequence dataNewPasswordGet = null;
        android.databinding.ObservableField<java.lang.CharSequence> dataNewPassword = null;
        android.databinding.ObservableField<java.lang.CharSequence> dataConfirmPass = null;
        // data
        tc.base.ui.ChangePasswordActivity data = mData;
        android.view.View.OnClickListener dataOnNavigationClickAndroidViewViewOnClickListener = null;
        java.lang.CharSequence dataOldPasswordGet = null;
        android.databinding.ObservableField<java.lang.CharSequence> dataOldPassword = null;
        java.lang.CharSequence dataConfirmPassGet = null;

        // 0x3f covers all six bits. Each read below uses its field's own bit plus 0x10 (new data)
        // and 0x20 (full refresh); for example, oldPassword's mask is 0x1 | 0x10 | 0x20 = 0x31.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (data != null) {
                        // read data.oldPassword
                        dataOldPassword = data.oldPassword;
                    }
                    // Registers even when the field is null, so switching to data without this
                    // field drops the listener from the old field.
                    updateRegistration(0, dataOldPassword);

                    if (dataOldPassword != null) {
                        // read data.oldPassword.get()
                        dataOldPasswordGet = dataOldPassword.get();
                    }
                }


            if ((dirtyFlags & 0x32L) != 0) {

                    if (data != null) {
                        // read data.canRequest
                        dataCanRequest = data.canRequest;
                    }
                    // If data or canRequest is null, dataCanRequestGet stays false, which disables
                    // the inputs and the button.
                    updateRegistration(1, dataCanRequest);

                    if (dataCanRequest != null) {
                        // read data.canRequest.get()
                        dataCanRequestGet = dataCanRequest.get();
                    }
                }


            if ((dirtyFlags & 0x34L) != 0) {

                    if (data != null) {
                        // read data.newPassword
                        dataNewPassword = data.newPassword;
                    }
                    updateRegistration(2, dataNewPassword);

                    if (dataNewPassword != null) {
                        // read data.newPassword.get()
                        dataNewPasswordGet = dataNewPassword.get();
                    }
                }


            if ((dirtyFlags & 0x38L) != 0) {

                    if (data != null) {
                        // read data.confirmPass
                        dataConfirmPass = data.confirmPass;
                    }
                    updateRegistration(3, dataConfirmPass);

                    if (dataConfirmPass != null) {
                        // read data.confirmPass.get()
                        dataConfirmPassGet = dataConfirmPass.get();
                    }
                }


            if ((dirtyFlags & 0x30L) != 0) {

                    // A single OnClickListenerImpl is reused across passes. setValue points it at
                    // the current activity and yields null when data is null.
                    if (data != null) {
                        // read data::onNavigationClick
                        dataOnNavigationClickAndroidViewViewOnClickListener = (((mDataOnNavigationClickAndroidViewViewOnClickListener == null) ? (mDataOnNavigationClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDataOnNavigationClickAndroidViewViewOnClickListener).setValue(data));
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x32L) != 0) {

            // One flag enables or disables the three password fields and the button together.
            this.confirmPass.setEnabled(dataCanRequestGet);
            this.mboundView5.setEnabled(dataCanRequestGet);
            this.newPassword.setEnabled(dataCanRequestGet);
            this.oldPassword.setEnabled(dataCanRequestGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.confirmPass, dataConfirmPassGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Watchers are attached only on a full refresh (0x20). The listener fields read mData
            // at the time of each edit, so a later setData needs no re-attach.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.confirmPass, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, confirmPassandroidTextAttrChanged);
            // The length limits are fixed values set once, not bound to any field.
            this.newPassword.setMaxCharacters(16);
            this.newPassword.setMinCharacters(6);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newPassword, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newPasswordandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.oldPassword, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, oldPasswordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.newPassword, dataNewPasswordGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.oldPassword, dataOldPasswordGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // A null listener here removes the toolbar's navigation click handling.
            this.toolbar.setNavigationOnClickListener(dataOnNavigationClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private tc.base.ui.ChangePasswordActivity value;
        /**
         * Returning null for a null activity means the caller installs no listener, rather than
         * one that would call through a null value.
         */
        public OnClickListenerImpl setValue(tc.base.ui.ChangePasswordActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Installed only through executeBindings, which never installs an instance whose value
            // is null.
            this.value.onNavigationClick(arg0); 
        }
    }
    /**
     * Starts at -1 (all bits set); the constructor's invalidateAll then replaces it with 0x20,
     * because field initializers run before the constructor body.
     */
    private long mDirtyFlags = -1L;

    /**
     * Inflate forms that take a parent go through DataBindingUtil; the forms without a parent
     * inflate a detached view and call bind. Forms without a component use DataBindingUtil's
     * default component.
     */
    public static ActivityChangePasswordBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChangePasswordBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityChangePasswordBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_change_password, root, attachToRoot, bindingComponent);
    }
    public static ActivityChangePasswordBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChangePasswordBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_change_password, null, false), bindingComponent);
    }
    public static ActivityChangePasswordBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChangePasswordBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view throws instead of
        // being mapped with the wrong indices.
        if (!"layout/activity_change_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChangePasswordBinding(bindingComponent, view);
    }

}
