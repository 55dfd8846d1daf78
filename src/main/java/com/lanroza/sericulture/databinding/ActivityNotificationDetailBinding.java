/*
 * Binds the notification detail screen to one Notification: its title, send time and content go to
 * two text views and a RichText view, and a button is shown only when the notification has an org.
 * setData sets bit 0x1 and requests a rebind. executeBindings then takes and clears the flags
 * under the lock. When bit 0x1 or the full-refresh bit 0x2 is set, it re-reads all four fields
 * together and writes every view. No observable fields are registered, so changes inside a
 * Notification show only after setData is called again.
 */
package com.lanroza.sericulture.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import tc.base.Notification;
import tc.base.OrgNode;
import tc.base.widget.RichText;
import tc.sericulture.R;

public class ActivityNotificationDetailBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // The toolbar is found by id at slot 5, so unlike the tagged views at 0 to 4 it keeps its tag.
    sViewsWithIds.put(R.id.toolbar, 5);
  }
  // views
  public final LinearLayout activityNotificationDetail;
  private final TextView mboundView1;
  private final TextView mboundView2;
  private final RichText mboundView3;
  private final Button mboundView4;
  public final Toolbar toolbar;
  // variables
  private Notification mData;

  public ActivityNotificationDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // Zero observable slots, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.activityNotificationDetail = (LinearLayout) bindings[0];
    this.activityNotificationDetail.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (RichText) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (Button) bindings[4];
    this.mboundView4.setTag(null);
    this.toolbar = (Toolbar) bindings[5];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // 0x2 is the full-refresh bit; the 0x3 mask in executeBindings covers both it and the data
        // bit.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    switch(variableId) {
        // 4 is the data variable id, matching notifyPropertyChanged in setData; any other id
        // returns false.
        case 4 :
            setData((Notification) variable);
            break;
        default:
            variableSet = false;
            break;
    }
    return variableSet;
  }

  public void setData(Notification Data) {
    this.mData = Data;
    synchronized (this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  public Notification getData() {
    return mData;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // variables
    Notification data = mData;
    OrgNode dataOrg = null;
    int dataOrgMboundView4AndroidVisibility = 0;
    CharSequence dataContent = null;
    String dataContentToString = null;
    CharSequence dataTitle = null;
    CharSequence dataSendTime = null;
    // data.org == null
    boolean dataOrgJavaLangObjectNull = false;

    if ((dirtyFlags & 0x3L) != 0) {
        // With null data all four values stay null, so the title and send time are set to null and
        // the button is hidden.
        if (data != null) {
            dataContent = data.content;
            dataOrg = data.org;
            dataTitle = data.title;
            dataSendTime = data.sendTime;
        }

        // read String.valueOf(data.content)
        dataContentToString = String.valueOf(dataContent);

        dataOrgJavaLangObjectNull = (dataOrg) == (null);
        if ((dirtyFlags & 0x3L) != 0) {
            if (dataOrgJavaLangObjectNull) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }

        // read data.org == null ? View.GONE : View.VISIBLE
        dataOrgMboundView4AndroidVisibility = ((dataOrgJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // batch finished

    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView1, dataTitle);
        TextViewBindingAdapter.setText(this.mboundView2, dataSendTime);
        this.mboundView3.setRichText(dataContentToString);
        this.mboundView4.setVisibility(dataOrgMboundView4AndroidVisibility);
    }
  }

  public static ActivityNotificationDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityNotificationDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityNotificationDetailBinding>inflate(inflater, com.lanroza.sericulture.R.layout.activity_notification_detail, root, attachToRoot, bindingComponent);
  }
  public static ActivityNotificationDetailBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityNotificationDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(com.lanroza.sericulture.R.layout.activity_notification_detail, null, false), bindingComponent);
  }
  public static ActivityNotificationDetailBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityNotificationDetailBinding bind(View view, DataBindingComponent bindingComponent) {
    // Rejects any view whose tag is not this layout's binding tag, including a view with a null
    // tag.
    if (!"layout/activity_notification_detail_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityNotificationDetailBinding(bindingComponent, view);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
