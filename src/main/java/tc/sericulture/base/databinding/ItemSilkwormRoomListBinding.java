/*
 * Shows one SilkwormRoomListItem as a card in a silkworm-room list: the room's name, a camera
 * button, temperature and humidity readings with icon backgrounds, and a variety/period line. The
 * constructor finds the layout's views once and stores them in fields. setItem and invalidateAll
 * only set bits in mDirtyFlags and ask for a rebind. executeBindings later reads and clears those
 * bits under a lock, works out every text, drawable and visibility from the item, and writes them
 * to the views. The static inflate and bind methods are the ways to build an instance; bind first
 * checks the root view's tag.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import tc.sericulture.base.R;
import tc.sericulture.base.SurveillancePopActivity;
import tc.sericulture.silkworm.SilkwormRoomListItem;
import tc.sericulture.silkworm.ui.SilkwormRoomDetailActivity;

public class ItemSilkwormRoomListBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives views that have ids but no bound values their slot in the bindings array; the four
     * anchors take slots 10–13, after the bound views in slots 0–9.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        {
            sViewsWithIds.put(R.id.anchor, 10);
        }
        {
            sViewsWithIds.put(R.id.anchor1, 11);
        }
        {
            sViewsWithIds.put(R.id.anchor2, 12);
        }
        {
            sViewsWithIds.put(R.id.anchor3, 13);
        }
    }
    // views
    public final android.view.View anchor;
    public final android.widget.TextView anchor1;
    public final android.view.View anchor2;
    public final android.widget.TextView anchor3;
    public final de.hdodenhof.circleimageview.CircleImageView icon1;
    public final de.hdodenhof.circleimageview.CircleImageView icon2;
    /**
     * Root of the layout (slot 0); executeBindings stores the current item as its tag, and the
     * card's click listener is given this view.
     */
    private final CardView card;
    private final TextView orgNameView;
    private final ImageButton cameraButton;
    private final TextView temperatureView;
    private final TextView humidityView;
    private final TextView varietyView;
    public final TextView text1;
    public final TextView text2;
    // variables
    private OnClickListenerImpl mDetailActivityStartOnClickListener;
    private OnClickListenerImpl1 mVideoActivityWillPopVideoFromSilkwormRoomOnClickListener;
    private SilkwormRoomListItem mItem;
    /**
     * Bit 0x1 means the item changed and 0x2 means everything must be rebound; higher bits are set
     * only on a local copy inside executeBindings to pick branches. It starts as -1 (all bits set)
     * until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemSilkwormRoomListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Gathers 14 views (bound slots 0–9, anchors 10–13). Each bound view's tag is then cleared
        // because the library uses those tags to locate views, and the card and camera button tags
        // are later reused to hold the item.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.anchor = (android.view.View) bindings[10];
        this.anchor1 = (android.widget.TextView) bindings[11];
        this.anchor2 = (android.view.View) bindings[12];
        this.anchor3 = (android.widget.TextView) bindings[13];
        this.icon1 = (de.hdodenhof.circleimageview.CircleImageView) bindings[3];
        this.icon1.setTag(null);
        this.icon2 = (de.hdodenhof.circleimageview.CircleImageView) bindings[6];
        this.icon2.setTag(null);
        this.card = (android.support.v7.widget.CardView) bindings[0];
        this.card.setTag(null);
        this.orgNameView = (android.widget.TextView) bindings[1];
        this.orgNameView.setTag(null);
        this.cameraButton = (android.widget.ImageButton) bindings[2];
        this.cameraButton.setTag(null);
        this.temperatureView = (android.widget.TextView) bindings[5];
        this.temperatureView.setTag(null);
        this.humidityView = (android.widget.TextView) bindings[8];
        this.humidityView.setTag(null);
        this.varietyView = (android.widget.TextView) bindings[9];
        this.varietyView.setTag(null);
        this.text1 = (android.widget.TextView) bindings[4];
        this.text1.setTag(null);
        this.text2 = (android.widget.TextView) bindings[7];
        this.text2.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full binding; without it the views keep their layout defaults until
        // setItem is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so a pending 0x1 is dropped; nothing is lost because every
        // item-driven step tests the 0x3 mask, which 0x2 alone satisfies.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Posts executeBindings for a later frame rather than binding at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit counts, for example after setItem but before the next frame has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // 15 is the id of the item variable. Any other id returns false so the caller knows
            // the variable was not taken, and a value of the wrong type throws ClassCastException
            // at the cast.
            if (15 == variableId) {
                setItem((tc.sericulture.silkworm.SilkwormRoomListItem) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setItem(SilkwormRoomListItem item) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        // A null item is allowed: executeBindings then clears all texts, shows the offline camera
        // icon, hides the camera button (id 0), and makes both readings invisible with offline
        // backgrounds.
        super.requestRebind();
    }
    public SilkwormRoomListItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside an item reach the views only through
        // another setItem call.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them in one locked step, so a setItem that
        // arrives during binding sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        tc.sericulture.silkworm.SilkwormRoomListItem item = mItem;
        int itemSurveillanceID = 0;
        boolean itemOnline = false;
        CharSequence itemOrgName = null;
        CharSequence itemVarietyName = null;
        CharSequence itemPeriodName = null;
        CharSequence itemHumidity = null;
        CharSequence itemTemperature = null;
        boolean itemVarietyNameEmpty = false;
        boolean itemPeriodNameEmpty = false;
        Drawable cameraButtonDrawable = null;
        Drawable icon1Background = null;
        Drawable icon2Background = null;
        int cameraButtonVisibility = 0;
        int temperatureVisibility = 0;
        int humidityVisibility = 0;
        String itemVarietyNameItemPeriodName = null;
        CharSequence varietyOrVarietyAndPeriod = null;
        CharSequence periodOrEmpty = null;
        CharSequence varietyText = null;

        // Either the item changed or everything was invalidated, so all values that come from the
        // item are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.surveillanceID
                    itemSurveillanceID = item.surveillanceID;
                    // read item.online
                    itemOnline = item.online;
                    // read item.orgName
                    itemOrgName = item.orgName;
                    // read item.getVarietyName()
                    itemVarietyName = item.getVarietyName();
                    // read item.humidity
                    itemHumidity = item.humidity;
                    // read item.temperature
                    itemTemperature = item.temperature;
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemOnline) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read itemSurveillanceID == 0
                    boolean itemSurveillanceIDZero = itemSurveillanceID == 0;
                    // read itemOnline ? @drawable/ic_camera_online : @drawable/ic_camera_offline
                    cameraButtonDrawable = itemOnline ? (getDrawableFromResource(cameraButton, R.drawable.ic_camera_online)) : (getDrawableFromResource(cameraButton, R.drawable.ic_camera_offline));
                    // read TextUtils.isEmpty(itemVarietyName)
                    itemVarietyNameEmpty = TextUtils.isEmpty(itemVarietyName);
                    // read TextUtils.isEmpty(itemHumidity)
                    boolean itemHumidityEmpty = TextUtils.isEmpty(itemHumidity);
                    // read TextUtils.isEmpty(itemTemperature)
                    boolean itemTemperatureEmpty = TextUtils.isEmpty(itemTemperature);
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemSurveillanceIDZero) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // An empty or null variety name sets 0x8000 and a non-empty one sets 0x4000;
                // exactly one of these is set, and it decides which later block builds the variety
                // line.
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemVarietyNameEmpty) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // Empty or null humidity later makes humidityView INVISIBLE, which keeps its
                // space, and gives icon2 the offline background.
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemHumidityEmpty) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x40000L;
                    }
                }
                // Empty or null temperature does the same for temperatureView and icon1.
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemTemperatureEmpty) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x10000L;
                    }
                }
                    // read itemSurveillanceID == 0 ? View.GONE : View.VISIBLE
                    cameraButtonVisibility = itemSurveillanceIDZero ? (View.GONE) : (View.VISIBLE);
                    // read itemHumidityEmpty ? View.INVISIBLE : View.VISIBLE
                    humidityVisibility = itemHumidityEmpty ? (View.INVISIBLE) : (View.VISIBLE);
                    // read itemHumidityEmpty ? @drawable/bg_silkworm_room_icon_offline : @drawable/bg_silkworm_room_icon
                    icon2Background = itemHumidityEmpty ? (getDrawableFromResource(icon2, R.drawable.bg_silkworm_room_icon_offline)) : (getDrawableFromResource(icon2, R.drawable.bg_silkworm_room_icon));
                    // read itemTemperatureEmpty ? @drawable/bg_silkworm_room_icon_offline : @drawable/bg_silkworm_room_icon
                    icon1Background = itemTemperatureEmpty ? (getDrawableFromResource(icon1, R.drawable.bg_silkworm_room_icon_offline)) : (getDrawableFromResource(icon1, R.drawable.bg_silkworm_room_icon));
                    // read itemTemperatureEmpty ? View.INVISIBLE : View.VISIBLE
                    temperatureVisibility = itemTemperatureEmpty ? (View.INVISIBLE) : (View.VISIBLE);
            }
        // The period name is read only when one of the variety branches was chosen; since 207
        // always sets one of them, this runs on every item rebind.
        if ((dirtyFlags & 0xc000L) != 0) {
                if (item != null) {
                    // read item.getPeriodName()
                    itemPeriodName = item.getPeriodName();
                }
                    itemPeriodNameEmpty = TextUtils.isEmpty(itemPeriodName);
                // When the variety is non-empty, a non-empty period sets 0x4, which requests the
                // joined string built below.
                if((dirtyFlags & 0x4000L) != 0) {
                    if(itemPeriodNameEmpty) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x8000L) != 0) {
                    if(itemPeriodNameEmpty) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
        }
        // With no variety, the period is shown alone; a null or empty period becomes "", because
        // TextUtils.isEmpty treats null as empty.
        if ((dirtyFlags & 0x8000L) != 0) {
                    // read itemPeriodNameEmpty ? "" : itemPeriodName
                    periodOrEmpty = itemPeriodNameEmpty ? "" : itemPeriodName;
        }
        // Reads the variety name again and joins it with the period only when 0x4 is set, e.g.
        // variety "A" and period "B" give "A | B".
        if ((dirtyFlags & 0xcL) != 0) {
                if (item != null) {
                    // read item.getVarietyName()
                    itemVarietyName = item.getVarietyName();
                }
                if((dirtyFlags & 0x4L) != 0) {
                        itemVarietyNameItemPeriodName = (itemVarietyName + " | " + itemPeriodName);
                }
        }
        // With a variety present, the variety alone is used if the period is empty, otherwise the
        // joined string.
        if ((dirtyFlags & 0x4000L) != 0) {
                    // read itemPeriodNameEmpty ? itemVarietyName : itemVarietyNameItemPeriodName
                    varietyOrVarietyAndPeriod = itemPeriodNameEmpty ? itemVarietyName : itemVarietyNameItemPeriodName;
        }
        // Final choice, traced: ("A", "") gives "A", ("", "B") gives "B", ("A", "B") gives "A |
        // B", and ("", "") gives "".
        if ((dirtyFlags & 0x3L) != 0) {
                    // read itemVarietyNameEmpty ? periodOrEmpty : varietyOrVarietyAndPeriod
                    varietyText = itemVarietyNameEmpty ? periodOrEmpty : varietyOrVarietyAndPeriod;
        }

        // Writes every value computed from the item in one block; the readings go to text1 and
        // text2 unchanged, and only the visibility of the views beside them depends on whether
        // they are empty.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.icon1, icon1Background);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.icon2, icon2Background);
            this.card.setTag(item);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orgNameView, itemOrgName);
            ImageViewBindingAdapter.setImageDrawable(this.cameraButton, cameraButtonDrawable);
            // The camera button also carries the item as its tag, for its click listener.
            this.cameraButton.setTag(item);
            this.cameraButton.setVisibility(cameraButtonVisibility);
            this.temperatureView.setVisibility(temperatureVisibility);
            this.humidityView.setVisibility(humidityVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.varietyView, varietyText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text1, itemTemperature);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text2, itemHumidity);
        }
        // Listeners are set only on a full invalidation (0x2), never on setItem alone, because
        // they do not depend on the item.
        if ((dirtyFlags & 0x2L) != 0) {
            this.card.setOnClickListener(mDetailActivityStartOnClickListener == null ? (mDetailActivityStartOnClickListener = new OnClickListenerImpl()) : mDetailActivityStartOnClickListener);
            this.cameraButton.setOnClickListener(mVideoActivityWillPopVideoFromSilkwormRoomOnClickListener == null ? (mVideoActivityWillPopVideoFromSilkwormRoomOnClickListener = new OnClickListenerImpl1()) : mVideoActivityWillPopVideoFromSilkwormRoomOnClickListener);
        }
    }

    /**
     * Uses the default binding component and passes the parent through to DataBindingUtil.inflate.
     */
    public static ItemSilkwormRoomListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSilkwormRoomListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds only while this layout is bound to this class.
        return (ItemSilkwormRoomListBinding) DataBindingUtil.inflate(inflater, R.layout.item_silkworm_room_list, root, attachToRoot, bindingComponent);
    }

    public static ItemSilkwormRoomListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSilkwormRoomListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout params declared on the root are not applied, then
        // binds the detached view.
        return bind(inflater.inflate(R.layout.item_silkworm_room_list, null, false), bindingComponent);
    }

    public static ItemSilkwormRoomListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSilkwormRoomListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout has this root tag; any other view, including one
        // with a null tag, causes a RuntimeException.
        if (!"layout/item_silkworm_room_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSilkwormRoomListBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{

        @Override
        public void onClick(android.view.View arg0) {
            // Gets the clicked card, whose tag is the current item.
            SilkwormRoomDetailActivity.start(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{

        @Override
        public void onClick(android.view.View arg0) {
            // Gets the clicked camera button, whose tag is also the current item.
            SurveillancePopActivity.willPopVideoFromSilkwormRoom(arg0);
        }
    }
}
