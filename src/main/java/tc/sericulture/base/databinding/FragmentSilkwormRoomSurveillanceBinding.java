/*
 * Binds a fragment's state to a layout holding a frame, two text views and an image button. A
 * click on mboundView1 goes to willSegueToFullscreen, mboundView2 shows the fragment's message,
 * and mboundView3 forwards clicks to manualStartPlay while its image follows isPlaying and
 * isPaused. Changes arrive either through setFragment or through the three observables registered
 * under local slots 0 to 2, and each one sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits and updates only the views whose mask they hit.
 * The static inflate and bind methods build instances from the layout or from an already tagged
 * view.
 */
package tc.sericulture.base.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import tc.sericulture.base.R;

public class FragmentSilkwormRoomSurveillanceBinding extends ViewDataBinding {

    /**
     * Both are null, so mapBindings finds views only through their tags, with no included layouts
     * and no extra id lookups.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.FrameLayout fragmentSilkwormRoomSurveillance;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.ImageButton mboundView3;
    // variables
    private OnClickListenerImpl mFragmentWillSegueToFullscreenAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mFragmentManualStartPlayAndroidViewViewOnClickListener;
    private tc.sericulture.silkworm.ui.SilkwormRoomSurveillanceFragment mFragment;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentSilkwormRoomSurveillanceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 is the number of observable slots this binding can watch, matching localFieldId 0 to 2
        // in onFieldChange.
        super(bindingComponent, root, 3);
        // Collects 4 views by their tags: 0 the root frame, 1 and 2 the text views, 3 the image
        // button.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.fragmentSilkwormRoomSurveillance = (android.widget.FrameLayout) bindings[0];
        // Each view's tag is cleared once it has been found, and setRootTag then tags the root
        // itself.
        this.fragmentSilkwormRoomSurveillance.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Schedules a first pass with 0x10, which falls inside every mask in executeBindings, so
        // all views are written once even while the fragment is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x10 already refreshes every view, so earlier
                // bits would add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left by a change or an invalidation means executeBindings still has work to
            // do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 8 is the id of the fragment variable; any other id is ignored and reported as false.
            case 8 :
                setFragment((tc.sericulture.silkworm.ui.SilkwormRoomSurveillanceFragment) variable);
                return true;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(tc.sericulture.silkworm.ui.SilkwormRoomSurveillanceFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // 0x8 marks the fragment as replaced, which the listener, message and drawable masks
            // all include.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public tc.sericulture.silkworm.ui.SilkwormRoomSurveillanceFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 isPaused, 1
        // message, 2 isPlaying. Unknown slots return false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentIsPaused((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeFragmentMessage((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 2 :
                return onChangeFragmentIsPlaying((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentIsPaused(android.databinding.ObservableBoolean FragmentIsPaused, int fieldId) {
        switch (fieldId) {
            // In this method and the two below, only fieldId 0 sets the bit and returns true to
            // ask for a rebind; any other fieldId changes nothing.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFragmentMessage(android.databinding.ObservableField<java.lang.CharSequence> FragmentMessage, int fieldId) {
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
    private boolean onChangeFragmentIsPlaying(android.databinding.ObservableBoolean FragmentIsPlaying, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared in one locked step, so a change that arrives while the
            // views are being updated sets fresh bits and leads to another pass instead of being
            // lost.
            mDirtyFlags = 0;
        }
        boolean fragmentIsPausedGet = false;
        tc.sericulture.silkworm.ui.SilkwormRoomSurveillanceFragment fragment = mFragment;
        android.databinding.ObservableField<java.lang.CharSequence> fragmentMessage = null;
        android.view.View.OnClickListener fragmentWillSegueToFullscreenAndroidViewViewOnClickListener = null;
        boolean fragmentIsPlayingGet = false;
        android.graphics.drawable.Drawable fragmentIsPlayingMboundView3AndroidDrawableIcPlayCircleOutlineFragmentIsPausedMboundView3AndroidDrawableIcPauseCircleMboundView3AndroidDrawableIcPlayCircle = null;
        android.graphics.drawable.Drawable fragmentIsPausedMboundView3AndroidDrawableIcPauseCircleMboundView3AndroidDrawableIcPlayCircle = null;
        java.lang.CharSequence fragmentMessageGet = null;
        android.view.View.OnClickListener fragmentManualStartPlayAndroidViewViewOnClickListener = null;
        boolean fragmentIsPlayingNot = false;
        android.databinding.ObservableBoolean fragmentIsPlaying = null;
        android.databinding.ObservableBoolean fragmentIsPaused = null;

        if ((dirtyFlags & 0x1fL) != 0) {

            // Listeners depend only on the fragment (0x8) or a full invalidation (0x10). The two
            // listener objects are created once and reused, and setValue points them at the
            // current fragment. With a null fragment both locals stay null and the views lose
            // their click handlers.
            if ((dirtyFlags & 0x18L) != 0) {

                if (fragment != null) {
                    // read fragment::willSegueToFullscreen
                    fragmentWillSegueToFullscreenAndroidViewViewOnClickListener = (((mFragmentWillSegueToFullscreenAndroidViewViewOnClickListener == null) ? (mFragmentWillSegueToFullscreenAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentWillSegueToFullscreenAndroidViewViewOnClickListener).setValue(fragment));
                    // read fragment::manualStartPlay
                    fragmentManualStartPlayAndroidViewViewOnClickListener = (((mFragmentManualStartPlayAndroidViewViewOnClickListener == null) ? (mFragmentManualStartPlayAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mFragmentManualStartPlayAndroidViewViewOnClickListener).setValue(fragment));
                }
            }
            // 0x1a covers message (0x2), fragment (0x8) and full (0x10). Slot 1 is re-registered
            // on whichever message observable is current, so its later changes reach
            // onChangeFragmentMessage.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (fragment != null) {
                    // read fragment.message
                    fragmentMessage = fragment.message;
                }
                updateRegistration(1, fragmentMessage);

                if (fragmentMessage != null) {
                    // read fragment.message.get()
                    fragmentMessageGet = fragmentMessage.get();
                }
            }
            // 0x1d covers isPaused (0x1), isPlaying (0x4), fragment and full. isPaused is included
            // because it also feeds the button's drawable, so a pause change reruns this block
            // too. A null fragment or observable leaves fragmentIsPlayingGet false.
            if ((dirtyFlags & 0x1dL) != 0) {

                if (fragment != null) {
                    // read fragment.isPlaying
                    fragmentIsPlaying = fragment.isPlaying;
                }
                updateRegistration(2, fragmentIsPlaying);

                if (fragmentIsPlaying != null) {
                    // read fragment.isPlaying.get()
                    fragmentIsPlayingGet = fragmentIsPlaying.get();
                }

                // read !fragment.isPlaying.get()
                fragmentIsPlayingNot = !fragmentIsPlayingGet;
                // Picks the branch the drawable needs: 0x100 when not playing, 0x80 when playing,
                // so that isPaused is read next. Example: isPlaying true gives 0x80. isPlaying
                // false gives 0x100, and the block below is skipped, so isPaused is neither read
                // nor registered.
                if ((dirtyFlags & 0x1dL) != 0) {
                    if (fragmentIsPlayingNot) {
                        dirtyFlags |= 0x100L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                    }
                }
            }
        }

        // Runs only while playing. It registers slot 0 on the current isPaused, reads it, and
        // resolves the inner choice: true gives ic_pause_circle, while false or a null observable
        // gives ic_play_circle. The 0x40 and 0x20 bits only record that choice in the local copy.
        if ((dirtyFlags & 0x80L) != 0) {

                if (fragment != null) {
                    // read fragment.isPaused
                    fragmentIsPaused = fragment.isPaused;
                }
                updateRegistration(0, fragmentIsPaused);

                if (fragmentIsPaused != null) {
                    // read fragment.isPaused.get()
                    fragmentIsPausedGet = fragmentIsPaused.get();
                }
                if ((dirtyFlags & 0x80L) != 0) {
                    if (fragmentIsPausedGet) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
                }
                    // read (fragment.isPaused.get()) ? @drawable/ic_pause_circle : @drawable/ic_play_circle
                    fragmentIsPausedMboundView3AndroidDrawableIcPauseCircleMboundView3AndroidDrawableIcPlayCircle = ((fragmentIsPausedGet) ? (getDrawableFromResource(mboundView3, R.drawable.ic_pause_circle)) : (getDrawableFromResource(mboundView3, R.drawable.ic_play_circle)));
        }

        // Final image: not playing gives ic_play_circle_outline, otherwise the isPaused result
        // above. Example: isPlaying true and isPaused true give ic_pause_circle; isPlaying false
        // gives the outline whatever isPaused holds.
        if ((dirtyFlags & 0x1dL) != 0) {

                    // read (!fragment.isPlaying.get()) ? @drawable/ic_play_circle_outline : (fragment.isPaused.get()) ? @drawable/ic_pause_circle : @drawable/ic_play_circle
                    fragmentIsPlayingMboundView3AndroidDrawableIcPlayCircleOutlineFragmentIsPausedMboundView3AndroidDrawableIcPauseCircleMboundView3AndroidDrawableIcPlayCircle = ((fragmentIsPlayingNot) ? (getDrawableFromResource(mboundView3, R.drawable.ic_play_circle_outline)) : (fragmentIsPausedMboundView3AndroidDrawableIcPauseCircleMboundView3AndroidDrawableIcPlayCircle));
        }

        // Views are written only for the masks that were hit; a message-only change (0x2) touches
        // just mboundView2.
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView1.setOnClickListener(fragmentWillSegueToFullscreenAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(fragmentManualStartPlayAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, fragmentMessageGet);
        }
        // Reached for 0x1, 0x4, 0x8 or 0x10, so the button image is refreshed whenever either flag
        // or the fragment changes.
        if ((dirtyFlags & 0x1dL) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView3, fragmentIsPlayingMboundView3AndroidDrawableIcPlayCircleOutlineFragmentIsPausedMboundView3AndroidDrawableIcPauseCircleMboundView3AndroidDrawableIcPlayCircle);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private tc.sericulture.silkworm.ui.SilkwormRoomSurveillanceFragment value;
        public OnClickListenerImpl setValue(tc.sericulture.silkworm.ui.SilkwormRoomSurveillanceFragment value) {
            this.value = value;
            // Returning null for a null fragment lets executeBindings pass null straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the fragment last given to setValue.
            this.value.willSegueToFullscreen(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private tc.sericulture.silkworm.ui.SilkwormRoomSurveillanceFragment value;
        public OnClickListenerImpl1 setValue(tc.sericulture.silkworm.ui.SilkwormRoomSurveillanceFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.manualStartPlay(arg0); 
        }
    }
        /**
         * Uses the default component; with a parent given, DataBindingUtil inflates the layout and
         * creates the binding itself.
         */
        public static FragmentSilkwormRoomSurveillanceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
        }
        public static FragmentSilkwormRoomSurveillanceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
            return android.databinding.DataBindingUtil.<FragmentSilkwormRoomSurveillanceBinding>inflate(inflater, tc.sericulture.base.R.layout.fragment_silkworm_room_surveillance, root, attachToRoot, bindingComponent);
        }
        public static FragmentSilkwormRoomSurveillanceBinding inflate(android.view.LayoutInflater inflater) {
            return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
        }
        public static FragmentSilkwormRoomSurveillanceBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
            // Inflates with no parent and without attaching, then binds the new root view.
            return bind(inflater.inflate(tc.sericulture.base.R.layout.fragment_silkworm_room_surveillance, null, false), bindingComponent);
        }
        public static FragmentSilkwormRoomSurveillanceBinding bind(android.view.View view) {
            return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
        }
        public static FragmentSilkwormRoomSurveillanceBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
            // Only a view whose tag equals this layout's tag string is accepted; any other tag,
            // including none, throws RuntimeException.
            if (!"layout/fragment_silkworm_room_surveillance_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new FragmentSilkwormRoomSurveillanceBinding(bindingComponent, view);
        }
}
