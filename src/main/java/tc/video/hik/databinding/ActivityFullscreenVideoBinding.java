/*
 * Binds the fullscreen video layout's views to a FullscreenVideoActivity and keeps them in step
 * with it. Three dirty bits drive the work: 0x1 marks a change inside the activity's canControlPTZ
 * observable, 0x2 marks a new activity, and 0x4 marks a full refresh. setActivity, invalidateAll
 * and observable callbacks only set bits and ask for a rebind. executeBindings then takes and
 * clears the bits and applies only the matching steps: PTZ command tags, one shared touch listener
 * that forwards to activity.willControlPTZ, and PTZ button visibility.
 */
package tc.video.hik.databinding;

import android.view.View;

import tc.video.hik.R;

public class ActivityFullscreenVideoBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids are found by id at binding slots 8 to 10; the remaining slots 0 to 7 are
     * located by mapBindings from the layout itself.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.progress, 8);
        sViewsWithIds.put(R.id.action_capture, 9);
        sViewsWithIds.put(R.id.action_ptz_stop, 10);
    }
    // views
    public final android.widget.ImageButton actionCapture;
    public final android.widget.ImageButton actionPtzDown;
    public final android.widget.ImageButton actionPtzLeft;
    public final android.widget.ImageButton actionPtzRight;
    public final android.widget.ImageButton actionPtzStop;
    public final android.widget.ImageButton actionPtzUp;
    public final android.widget.ImageButton actionZoomIn;
    public final android.widget.ImageButton actionZoomOut;
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.ProgressBar progress;
    public final android.widget.LinearLayout ptz;
    // variables
    private tc.video.hik.FullscreenVideoActivity mActivity;
    // listeners
    private OnTouchListenerImpl mActivityWillControlPTZAndroidViewViewOnTouchListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityFullscreenVideoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // The array has 11 slots, and each field below is cast from its fixed slot index, so the
        // indices must match the layout's bound views.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.actionCapture = (android.widget.ImageButton) bindings[9];
        this.actionPtzDown = (android.widget.ImageButton) bindings[5];
        // Each located view has its tag cleared here; executeBindings later stores a PTZCommand in
        // the tag of the six direction and zoom buttons.
        this.actionPtzDown.setTag(null);
        this.actionPtzLeft = (android.widget.ImageButton) bindings[2];
        this.actionPtzLeft.setTag(null);
        this.actionPtzRight = (android.widget.ImageButton) bindings[3];
        this.actionPtzRight.setTag(null);
        this.actionPtzStop = (android.widget.ImageButton) bindings[10];
        this.actionPtzUp = (android.widget.ImageButton) bindings[1];
        this.actionPtzUp.setTag(null);
        this.actionZoomIn = (android.widget.ImageButton) bindings[6];
        this.actionZoomIn.setTag(null);
        this.actionZoomOut = (android.widget.ImageButton) bindings[7];
        this.actionZoomOut.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progress = (android.widget.ProgressBar) bindings[8];
        this.ptz = (android.widget.LinearLayout) bindings[4];
        this.ptz.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings also writes the static tags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the bits, so the constructor's all-ones start value is
                // reduced to just 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including 0x1 from an observable change, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            switch (variableId) {
        // Variable id 1 is the activity; any other id is rejected by returning false.
        case 1 :
            setActivity((tc.video.hik.FullscreenVideoActivity) variable);
            return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setActivity(tc.video.hik.FullscreenVideoActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // A new activity redoes the listener and visibility steps but not the tags, which
            // depend only on 0x4.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public tc.video.hik.FullscreenVideoActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActivityCanControlPTZ((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityCanControlPTZ(android.databinding.ObservableBoolean ActivityCanControlPTZ, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Only field id 0 marks bit 0x1, which reruns just the visibility step.
                        // For example, canControlPTZ.set(false) leaves 0x1, and because 0x1 & 0x6
                        // is 0 the listeners stay as they are.
                        mDirtyFlags |= 0x1L;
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
            // The flags are copied and cleared under the lock, so a change arriving during binding
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean javaLangBooleanActivityCanControlPTZViewVISIBLEViewGONE0 = false;
        android.view.View.OnTouchListener activityWillControlPTZAndroidViewViewOnTouchListener = null;
        android.databinding.ObservableBoolean activityCanControlPTZ = null;
        // The activity is read once, so one pass works on a single consistent instance.
        tc.video.hik.FullscreenVideoActivity activity = mActivity;
        int javaLangBooleanActivityCanControlPTZViewVISIBLEViewGONE1 = 0;

        // 0x7 covers all three bits, so the observable is read again after any change.
        if ((dirtyFlags & 0x7L) != 0) {



                if (activity != null) {
                    // read activity.canControlPTZ
                    activityCanControlPTZ = activity.canControlPTZ;
                }
                // Registering on every pass moves the observer to the current activity's
                // observable, or unregisters it when the activity or its field is null.
                updateRegistration(0, activityCanControlPTZ);


                // One listener object is reused and pointed at the current activity. With a null
                // activity the local stays null, so the buttons below lose their touch listeners.
                if ((dirtyFlags & 0x6L) != 0 && activity != null) {
                    // read activity::willControlPTZ
                    activityWillControlPTZAndroidViewViewOnTouchListener = (((mActivityWillControlPTZAndroidViewViewOnTouchListener == null) ? (mActivityWillControlPTZAndroidViewViewOnTouchListener = new OnTouchListenerImpl()) : mActivityWillControlPTZAndroidViewViewOnTouchListener).setValue(activity));
                }
                // A missing observable counts as false, which gives View.GONE.
                if (activityCanControlPTZ != null) {
                    // read activity.canControlPTZ.get()
                    javaLangBooleanActivityCanControlPTZViewVISIBLEViewGONE0 = activityCanControlPTZ.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(javaLangBooleanActivityCanControlPTZViewVISIBLEViewGONE0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read activity.canControlPTZ.get() ? View.VISIBLE : View.GONE
                javaLangBooleanActivityCanControlPTZViewVISIBLEViewGONE1 = ((javaLangBooleanActivityCanControlPTZViewVISIBLEViewGONE0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs on a new activity or a full refresh. The one listener serves all six buttons, and
        // the tag set below tells the activity which button was touched.
        if ((dirtyFlags & 0x6L) != 0) {

            this.actionPtzDown.setOnTouchListener(activityWillControlPTZAndroidViewViewOnTouchListener);
            this.actionPtzLeft.setOnTouchListener(activityWillControlPTZAndroidViewViewOnTouchListener);
            this.actionPtzRight.setOnTouchListener(activityWillControlPTZAndroidViewViewOnTouchListener);
            this.actionPtzUp.setOnTouchListener(activityWillControlPTZAndroidViewViewOnTouchListener);
            this.actionZoomIn.setOnTouchListener(activityWillControlPTZAndroidViewViewOnTouchListener);
            this.actionZoomOut.setOnTouchListener(activityWillControlPTZAndroidViewViewOnTouchListener);
        }
        // The tags are constants, so they are written only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {

            this.actionPtzDown.setTag(tc.video.hik.FullscreenVideoActivity.PTZCommand.TILT_DOWN);
            this.actionPtzLeft.setTag(tc.video.hik.FullscreenVideoActivity.PTZCommand.PAN_LEFT);
            this.actionPtzRight.setTag(tc.video.hik.FullscreenVideoActivity.PTZCommand.PAN_RIGHT);
            this.actionPtzUp.setTag(tc.video.hik.FullscreenVideoActivity.PTZCommand.TILT_UP);
            this.actionZoomIn.setTag(tc.video.hik.FullscreenVideoActivity.PTZCommand.ZOOM_IN);
            this.actionZoomOut.setTag(tc.video.hik.FullscreenVideoActivity.PTZCommand.ZOOM_OUT);
        }
        // Only the left, right and up buttons and the ptz container get the computed visibility.
        // For example, if canControlPTZ is true they get View.VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {

            this.actionPtzLeft.setVisibility(javaLangBooleanActivityCanControlPTZViewVISIBLEViewGONE1);
            this.actionPtzRight.setVisibility(javaLangBooleanActivityCanControlPTZViewVISIBLEViewGONE1);
            this.actionPtzUp.setVisibility(javaLangBooleanActivityCanControlPTZViewVISIBLEViewGONE1);
            this.ptz.setVisibility(javaLangBooleanActivityCanControlPTZViewVISIBLEViewGONE1);
        }
    }
    // Listener Stub Implementations
    public static class OnTouchListenerImpl implements android.view.View.OnTouchListener{
        /**
         * The activity that receives touch events; it is replaced on each bind that installs
         * listeners.
         */
        private tc.video.hik.FullscreenVideoActivity value;
        public OnTouchListenerImpl setValue(tc.video.hik.FullscreenVideoActivity value) {
            this.value = value;
            // Returning null for a null activity lets the caller install no listener instead of
            // one with no target.
            return value == null ? null : this;
        }
        @Override
        public boolean onTouch(android.view.View arg0, android.view.MotionEvent arg1) {
            // Whatever willControlPTZ returns is passed back as the touch-consumed result.
            return this.value.willControlPTZ(arg0, arg1);
        }
    }
    public static ActivityFullscreenVideoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFullscreenVideoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which creates this binding for the layout's root.
        return (ActivityFullscreenVideoBinding)android.databinding.DataBindingUtil.<ActivityFullscreenVideoBinding>inflate(inflater, tc.video.hik.R.layout.activity_fullscreen_video, root, attachToRoot, bindingComponent);
    }
    public static ActivityFullscreenVideoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFullscreenVideoBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds, so the root's tag is checked by bind.
        return bind(inflater.inflate(tc.video.hik.R.layout.activity_fullscreen_video, null, false), bindingComponent);
    }
    public static ActivityFullscreenVideoBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFullscreenVideoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view's tag must name this layout; any other view is rejected with a
        // RuntimeException before any fields are read.
        if (!"layout/activity_fullscreen_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFullscreenVideoBinding(bindingComponent, view);
    }
}
