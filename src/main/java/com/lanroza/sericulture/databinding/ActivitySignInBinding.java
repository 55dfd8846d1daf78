/*
 * Binds the sign-in layout's root, username and password fields, sign-in button and progress bar
 * to a SignInActivity's observables: userLogs, canInput, password and username. Setting the
 * activity, or a change in one of those observables, ORs a bit into mDirtyFlags and asks for a
 * rebind. executeBindings then takes and clears the bits, re-reads only the affected observables,
 * re-registers listeners on them and pushes the values into the views. Text the user types flows
 * back through the two InverseBindingListeners into the matching ObservableField, so the text
 * fields bind both ways. Every read or write of mDirtyFlags is done while synchronized on this.
 */
package com.lanroza.sericulture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.lanroza.sericulture.R;

import tc.base.ui.SignInActivity;
import tc.databinding.AutoCompleteAdapter;
import tc.databinding.BindingViewAdapter;

public class ActivitySignInBinding extends ViewDataBinding  {

    /**
     * Both stay null because there are no included layouts and no views picked out by id, so
     * mapBindings finds all five views through their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    public final RelativeLayout activitySignIn;
    private final Button signInButton;
    private final ContentLoadingProgressBar loadingBar;
    public final MaterialEditText editPassword;
    public final MaterialAutoCompleteTextView editUsername;
    /**
     * The bound activity, null until setData is called; both listeners and executeBindings read it
     * without a lock and treat null as "nothing bound".
     */
    private SignInActivity mData;
    /**
     * Copies editPassword's text into data.password whenever the user edits it; it is attached as
     * a text watcher only in the executeBindings pass that follows invalidateAll.
     */
    private InverseBindingListener editPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // localize variables for thread safety
            // data.password
            ObservableField<CharSequence> dataPassword = null;
            // editPassword text
            String dataPasswordGet = TextViewBindingAdapter.getTextString(editPassword);
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.password != null
            boolean dataPasswordJavaLangObjectNull = false;
            // data
            SignInActivity data = mData;
            // With no activity or no password field bound, the typed text is simply dropped.
            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {

                dataPassword = data.password;

                dataPasswordJavaLangObjectNull = (dataPassword) != (null);
                if (dataPasswordJavaLangObjectNull) {


                    // Setting the field notifies this binding through slot 2, so
                    // onChangeDataPassword marks bit 0x4 and the text is pushed back to
                    // editPassword on the next rebind.
                    dataPassword.set(((CharSequence) (dataPasswordGet)));
                }
            }
        }
    };
    /**
     * Mirror of the password listener for editUsername and data.username, whose change comes back
     * through slot 3 as bit 0x8.
     */
    private InverseBindingListener editUsernameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // localize variables for thread safety
            // data.username != null
            boolean dataUsernameJavaLangObjectNull = false;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.username
            ObservableField<CharSequence> dataUsername_1 = null;
            // editUsername text
            String dataUsernameGetJavaLangStringEditUsernameandroidTextString = TextViewBindingAdapter.getTextString(editUsername);
            // data
            SignInActivity data = mData;


            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {
                dataUsername_1 = data.username;


                dataUsernameJavaLangObjectNull = (dataUsername_1) != (null);
                if (dataUsernameJavaLangObjectNull) {

                    dataUsername_1.set(((CharSequence) (dataUsernameGetJavaLangStringEditUsernameandroidTextString)));
                }
            }
        }
    };

    /**
     * The 4 passed to super is the number of observable slots (0 userLogs, 1 canInput, 2 password,
     * 3 username), and the 5 is the number of views. The bindings array maps 0 to the root, 1 to
     * the username, 2 to the password, 3 to the button and 4 to the progress bar.
     */
    public ActivitySignInBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.activitySignIn = ((RelativeLayout) bindings[0]);
        // Each view's binding tag is cleared once it has been captured, leaving the tags free for
        // other use.
        this.activitySignIn.setTag(null);
        this.editPassword = ((MaterialEditText) bindings[2]);
        this.editPassword.setTag(null);
        this.editUsername = ((MaterialAutoCompleteTextView) bindings[1]);
        this.editUsername.setTag(null);
        this.signInButton = ((Button) bindings[3]);
        this.signInButton.setTag(null);
        this.loadingBar = ((ContentLoadingProgressBar) bindings[4]);
        this.loadingBar.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view and installs the
        // text watchers.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x20 alone rather than ORing it in. That works because 0x20 lies
     * inside every mask executeBindings tests (0x31, 0x32, 0x34, 0x38), so each branch runs, and
     * it is the only bit that attaches the text watchers.
     */
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * There are no child bindings, so pending work means any dirty bit is set.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 4 is the data variable; any other id returns false and changes nothing. A value
     * that is not a SignInActivity fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable)  {
        switch (variableId) {
        
            case 4 :
                setData((tc.base.ui.SignInActivity) variable);
                return true;
        }
        return false;
    }

    /**
     * Bit 0x10 is in all four observable masks, so replacing the activity re-reads every
     * observable from the new one. It does not reattach the text watchers, because 0x20 is not
     * set.
     */
    public void setData(SignInActivity Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public SignInActivity getData() {
        return mData;
    }

    /**
     * localFieldId is the slot passed to updateRegistration. A fieldId of 0 means the whole
     * observable changed; anything else returns false and triggers no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataUserLogs((ObservableList<CharSequence>) object, fieldId);
            case 1 :
                return onChangeDataCanInput((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeDataPassword((ObservableField<CharSequence>) object, fieldId);
            case 3 :
                return onChangeDataUsername((ObservableField<CharSequence>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these four handlers ORs in its own bit (0x1, 0x2, 0x4, 0x8) and returns true so that
     * a rebind is scheduled.
     */
    private boolean onChangeDataUserLogs(ObservableList<CharSequence> DataUserLogs, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDataCanInput(ObservableBoolean DataCanInput, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDataPassword(ObservableField<CharSequence> DataPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDataUsername(ObservableField<CharSequence> DataUsername, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change that arrives while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field android.databinding.ObservableList<CharSequence> data.userLogs
        ObservableList<CharSequence> dataUserLogs = null;
        // field tc.base.ui.SignInActivity data
        SignInActivity data = mData;
        // field android.databinding.ObservableField<CharSequence> data.password
        ObservableField<CharSequence> dataPassword = null;
        // field android.databinding.ObservableField<CharSequence> data.username
        ObservableField<CharSequence> dataUsername = null;
        // field android.databinding.ObservableBoolean data.canInput
        ObservableBoolean dataCanInput = null;
        // field int dataCanInputViewVISIBLEViewGONE
        int dataCanInputViewVISIBLEViewGONE = 0;
        // field CharSequence data.username.get()
        CharSequence dataUsernameGet = null;
        // field CharSequence data.password.get()
        CharSequence dataPasswordGet = null;
        // field boolean data.canInput.get()
        boolean dataCanInputGet = false;

        // 0x3f covers bits 0 to 5, meaning any observable, the activity itself or a full
        // invalidate.
        if ((dirtyFlags & 0x3fL) != 0) {



                // read data.userLogs


                if ((dirtyFlags & 0x31L) != 0) {

                if (data != null) {
                        // read data.userLogs
                        dataUserLogs = data.userLogs;
                }
                // Re-points listener slot 0 at the current list, dropping any list watched before;
                // when data is null it registers null, so nothing is watched.
                updateRegistration(0, dataUserLogs);
            }

                // read data.canInput
                if ((dirtyFlags & 0x32L) != 0) {

                if (data != null) {
                        // read data.canInput
                        dataCanInput = data.canInput;
                }
                // Slot 1 follows canInput the same way; with no activity or no field,
                // dataCanInputGet stays false.
                updateRegistration(1, dataCanInput);


                if (dataCanInput != null) {
                    // read data.canInput.get()
                    dataCanInputGet = dataCanInput.get();
                }
            if((dirtyFlags & 0x32L) != 0) {
                if(dataCanInputGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


            // read data.canInput.get() ? View.GONE : View.VISIBLE
            dataCanInputViewVISIBLEViewGONE = ((dataCanInputGet) ? (View.GONE) : (View.VISIBLE));
        }
                // read data.password
                if ((dirtyFlags & 0x34L) != 0) {

                if (data != null) {
                        // read data.password
                        dataPassword = data.password;
                }
                // Slot 2 now watches the new password field, which is the route by which the
                // inverse listener's writes come back as bit 0x4.
                updateRegistration(2, dataPassword);


                if (dataPassword != null) {
                    // read data.password.get()
                    dataPasswordGet = dataPassword.get();
                }
        }
                // read data.username
                if ((dirtyFlags & 0x38L) != 0) {

                if (data != null) {
                        // read data.username
                        dataUsername = data.username;
                }
                // Slot 3 watches data.username; when data or the field is missing, dataUsernameGet
                // stays null and setText below receives null.
                updateRegistration(3, dataUsername);


                if (dataUsername != null) {
                    // read data.username.get()
                    dataUsernameGet = dataUsername.get();
                }
        }
        }
        // batch finished
        if ((dirtyFlags & 0x32L) != 0) {

            // When canInput is true, the three controls are enabled and the bar is GONE. When it
            // is false, or no activity is bound (dataCanInputGet defaults to false), they are
            // disabled and the bar is VISIBLE.
            this.editPassword.setEnabled(dataCanInputGet);
            this.editUsername.setEnabled(dataCanInputGet);
            this.signInButton.setEnabled(dataCanInputGet);
            this.loadingBar.setVisibility(dataCanInputViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.editPassword, dataPasswordGet);
        }
        // True only after invalidateAll, so the watchers are attached in the first pass and not on
        // later setData or field changes.
        if ((dirtyFlags & 0x20L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.editPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, editPasswordandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editUsername, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, editUsernameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.editUsername, dataUsernameGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The userLogs entries become the username field's suggestion list; with no activity
            // bound, null is passed through toObservableList.
            AutoCompleteAdapter.setEntries(this.editUsername, BindingViewAdapter.toObservableList(dataUserLogs));
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll overwrites it with 0x20 before any
     * binding runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.userLogs
        flag 1 (0x2L): data.canInput
        flag 2 (0x4L): data.password
        flag 3 (0x8L): data.username
        flag 4 (0x10L): data
        flag 5 (0x20L): null
        flag 6 (0x40L): data.canInput.get() ? View.GONE : View.VISIBLE
        flag 7 (0x80L): data.canInput.get() ? View.GONE : View.VISIBLE
    */
    @NonNull
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySignInBinding>inflate(inflater, R.layout.activity_sign_in, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the resulting root directly.
        return bind(inflater.inflate(R.layout.activity_sign_in, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySignInBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySignInBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a null or different tag throws a RuntimeException
        // instead of binding the wrong views.
        if (!"layout/activity_sign_in_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySignInBinding(bindingComponent, view);
    }

}
