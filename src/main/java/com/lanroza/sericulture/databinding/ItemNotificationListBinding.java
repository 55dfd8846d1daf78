/*
 * Binds one Notification to a list item card showing its title, send time and content, plus a read
 * mark whose visibility follows the read status. setItem stores the item, sets bit 0x1 and
 * requests a rebind, and invalidateAll sets 0x8. executeBindings consumes either bit and rewrites
 * all four views together. index and total are only stored and read back: no view uses them, and
 * setting them requests no rebind. Nothing inside Notification is observed, so edits to a bound
 * item appear only after setItem or invalidateAll.
 */
package com.lanroza.sericulture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanroza.sericulture.R;

import tc.base.Notification;

public class ItemNotificationListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final CardView cardView;
    @NonNull
    private final View readMark;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView sendTimeView;
    @NonNull
    private final TextView contentView;
    private Notification mItem;
    private int mIndex;
    private int mTotal;
    private long mDirtyFlags = -1;

    public ItemNotificationListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, because no field of Notification is watched.
        super(bindingComponent, root, 0);
        // Five tagged views, in index order: card, read mark, title, send time and content.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.readMark = (View) bindings[1];
        this.readMark.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.sendTimeView = (TextView) bindings[3];
        this.sendTimeView.setTag(null);
        this.contentView = (TextView) bindings[4];
        this.contentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 matches the single mask 0x9, so every view is rewritten on the next pass.
            mDirtyFlags = 0x8L;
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
        // Ids 13 and 29 are cast to Integer and unboxed, so a null value for either fails on
        // unboxing; unknown ids return false.
        boolean variableSet = true;
        switch (variableId) {
            case 15:
                setItem((Notification) variable);
                break;
            case 13:
                setIndex((Integer) variable);
                break;
            case 29:
                setTotal((Integer) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable Notification item) {
        mItem = item;
        synchronized (this) {
            // 0x1 also matches mask 0x9, so a new item refreshes the read mark and all three
            // texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Nullable
    public Notification getItem() {
        return mItem;
    }

    public void setIndex(int index) {
        // Stored without setting a dirty bit or requesting a rebind; no binding reads it.
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setTotal(int total) {
        mTotal = total;
    }

    public int getTotal() {
        return mTotal;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so a field change never needs handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a setItem arriving during the update
        // schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence itemSendTime = null;
        java.lang.CharSequence itemContent = null;
        java.lang.CharSequence itemTitle = null;
        int itemReadStatus = 0;
        Notification item = mItem;
        int readMarkINVISIBLEViewVISIBLE = 0;
        boolean itemReadStatusIs1 = false;

        if ((dirtyFlags & 0x9L) != 0) {


            // A null item leaves the texts null and readStatus 0, which clears the texts and shows
            // the read mark.
            if (item != null) {
                // read item.sendTime
                itemSendTime = item.sendTime;
                // read item.content
                itemContent = item.content;
                // read item.title
                itemTitle = item.title;
                // read item.readStatus
                itemReadStatus = item.readStatus;
            }
            // a read notification hides its unread mark
            itemReadStatusIs1 = itemReadStatus == 1;
            if ((dirtyFlags & 0x9L) != 0) {
                if (itemReadStatusIs1) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // INVISIBLE rather than GONE keeps the mark's space in the layout. For example,
            // readStatus 1 gives INVISIBLE, while 0 or any other value gives VISIBLE.
            readMarkINVISIBLEViewVISIBLE = itemReadStatusIs1 ? View.INVISIBLE : View.VISIBLE;
        }
        // All four views share one mask, so they are always updated together.
        if ((dirtyFlags & 0x9L) != 0) {
            this.readMark.setVisibility(readMarkINVISIBLEViewVISIBLE);
            TextViewBindingAdapter.setText(this.titleView, itemTitle);
            TextViewBindingAdapter.setText(this.sendTimeView, itemSendTime);
            TextViewBindingAdapter.setText(this.contentView, itemContent);
        }
    }
    @NonNull
    public static ItemNotificationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNotificationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class for the layout, and the cast assumes that
        // class is this one.
        return (ItemNotificationListBinding) DataBindingUtil.inflate(inflater, R.layout.item_notification_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemNotificationListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNotificationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, which checks the root tag.
        return bind(inflater.inflate(R.layout.item_notification_list, null, false), bindingComponent);
    }

    @NonNull
    public static ItemNotificationListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNotificationListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag names the layout the view came from; a view with any other tag is rejected
        // with a RuntimeException.
        if (!"layout/item_notification_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNotificationListBinding(bindingComponent, view);
    }
}
