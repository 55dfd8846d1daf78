/*
 * Binds the fullscreen chart screen's views to a FullscreenChartActivity and an optional
 * item-selected callback, keeping the two in step in both directions. Setters and observable-field
 * callbacks set bits in mDirtyFlags and request a rebind. executeBindings then takes and clears
 * those bits under the object lock, re-reads only the activity fields whose bits are set, and
 * re-registers their observables. It then pushes the values into the spinner, the two date labels,
 * the radio group and the toolbar. User edits flow back through the two inverse listeners, which
 * write the spinner position and the checked radio id into the activity's ObservableInt fields.
 */
package com.lanroza.sericulture.databinding;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.AbsSpinnerBindingAdapter;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.databinding.adapters.RadioGroupBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Date;

import tc.base.utils.UTCDateTimeFormat;
import tc.databinding.BindingViewAdapter;
import tc.device.chart.FullscreenChartActivity;
import tc.sericulture.R;

public class ActivityFullscreenChartBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the layout ids of the three radio buttons to slots 6 to 8 of the bindings array; these
   * views are found by id rather than by binding tag.
   */
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    sViewsWithIds.put(R.id.radio_last_7_days, 6);
    sViewsWithIds.put(R.id.radio_last_15_days, 7);
    sViewsWithIds.put(R.id.radio_last_30_days, 8);
  }
  // views
  public final LinearLayout activityFullscreenChart;
  /**
   * Lists activity.valueTypes, and its selection follows activity.selectedValueType in both
   * directions; it is hidden whenever no OnItemSelected callback is set.
   */
  private final Spinner mboundView2;
  /**
   * Shows activity.endAtDate formatted as yyyy/MM/dd.
   */
  private final TextView mboundView3;
  /**
   * Shows activity.startDate formatted as yyyy/MM/dd.
   */
  private final TextView mboundView4;
  /**
   * Its checked id follows activity.checkedButtonID in both directions.
   */
  private final RadioGroup mboundView5;
  public final RadioButton radioLast15Days;
  public final RadioButton radioLast30Days;
  public final RadioButton radioLast7Days;
  public final Toolbar toolbar;
  // variables
  private FullscreenChartActivity mActivity;
  /**
   * Optional; null sets the spinner's visibility to GONE and passes no user callback to it.
   */
  private AdapterViewBindingAdapter.OnItemSelected mOnItemSelected;
  /**
   * Reused across rebinds, so the toolbar keeps the same listener object, repointed at the current
   * activity.
   */
  private OnClickListenerImpl mActivityOnClickListener;
  // listeners
  private android.databinding.InverseBindingListener mboundView2androidSelectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of activity.selectedValueType
      //         is activity.selectedValueType.set((int) received)
      int callbackArg_0 = mboundView2.getSelectedItemPosition();
      // localize variables for thread safety
      // activity
      FullscreenChartActivity activity = mActivity;
      // activity != null
      boolean activityJavaLangObjectNull = false;
      // activity.selectedValueType
      android.databinding.ObservableInt activitySelectedValueType = null;
      // activity.selectedValueType != null
      boolean activitySelectedValueTypeJavaLangObjectNull = false;

      // If either the activity or its selectedValueType is null, the spinner's new position is
      // dropped and nothing is written.
      activityJavaLangObjectNull = (activity) != (null);
      if (activityJavaLangObjectNull) {
        activitySelectedValueType = activity.selectedValueType;
        activitySelectedValueTypeJavaLangObjectNull = (activitySelectedValueType) != (null);
        if (activitySelectedValueTypeJavaLangObjectNull) {
          activitySelectedValueType.set(((int) (callbackArg_0)));
        }
      }
    }
  };
  private android.databinding.InverseBindingListener mboundView5androidCheckedButtonAttrChanged = new android.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of activity.checkedButtonID
      //         is activity.checkedButtonID.set((int) received)
      int callbackArg_0 = mboundView5.getCheckedRadioButtonId();
      // localize variables for thread safety
      // activity.checkedButtonID
      android.databinding.ObservableInt activityCheckedButtonID = null;
      // activity
      FullscreenChartActivity activity = mActivity;
      // activity.checkedButtonID != null
      boolean activityCheckedButtonIDJavaLangObjectNull = false;
      // activity != null
      boolean activityJavaLangObjectNull = false;

      // Uses the same null guards as the spinner listener; the id read from the group is -1 when
      // no button is checked, and that value is written as is.
      activityJavaLangObjectNull = (activity) != (null);
      if (activityJavaLangObjectNull) {
        activityCheckedButtonID = activity.checkedButtonID;

        activityCheckedButtonIDJavaLangObjectNull = (activityCheckedButtonID) != (null);
        if (activityCheckedButtonIDJavaLangObjectNull) {
          activityCheckedButtonID.set(((int) (callbackArg_0)));
        }
      }
    }
  };

  public ActivityFullscreenChartBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // 5 is the number of observable slots, matching the registration indexes 0 to 4 that
    // executeBindings passes to updateRegistration.
    super(bindingComponent, root, 5);
    // Collects 9 views: the tagged views at indexes 0 to 5 plus the radio buttons at 6 to 8,
    // reached through sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.activityFullscreenChart = (LinearLayout) bindings[0];
    // Only views located by binding tag have their tag cleared; the radio buttons assigned below
    // are found by id and keep theirs.
    this.activityFullscreenChart.setTag(null);
    this.mboundView2 = (Spinner) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (RadioGroup) bindings[5];
    this.mboundView5.setTag(null);
    this.radioLast15Days = (RadioButton) bindings[7];
    this.radioLast30Days = (RadioButton) bindings[8];
    this.radioLast7Days = (RadioButton) bindings[6];
    this.toolbar = (Toolbar) bindings[1];
    this.toolbar.setTag(null);
    setRootTag(root);
    // Marks everything dirty so that the first executeBindings fills every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // 0x80 is the full-refresh bit, and every mask tested in executeBindings includes it, so
        // every section runs.
        mDirtyFlags = 0x80L;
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
    // 1 and 20 are the variable ids for activity and onItemSelected, matching
    // notifyPropertyChanged in their setters; any other id returns false, telling the caller the
    // variable is not bound here.
    switch(variableId) {
        case 1 :
            setActivity((FullscreenChartActivity) variable);
            break;
        case 20 :
            setOnItemSelected((AdapterViewBindingAdapter.OnItemSelected) variable);
            break;
        default:
            variableSet = false;
            break;
    }
    return variableSet;
  }

  public void setActivity(FullscreenChartActivity Activity) {
    this.mActivity = Activity;
    synchronized (this) {
        // 0x20 is in every activity-dependent mask from 0xa1 to 0xb0, so a new activity causes all
        // its fields to be re-read, their observables re-registered and the listeners rewired.
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  public FullscreenChartActivity getActivity() {
    return mActivity;
  }
  public void setOnItemSelected(AdapterViewBindingAdapter.OnItemSelected OnItemSelected) {
    this.mOnItemSelected = OnItemSelected;
    synchronized (this) {
        // 0x40 feeds only the 0xc0 block, which sets the spinner's visibility and its
        // item-selected listener.
        mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }
  public AdapterViewBindingAdapter.OnItemSelected getOnItemSelected() {
    return mOnItemSelected;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 valueTypes, 1 startDate, 2
    // checkedButtonID, 3 endAtDate, 4 selectedValueType. Each handler sets the matching bit, from
    // 0x1 up to 0x10.
    switch (localFieldId) {
      case 0 :
        return onChangeActivityValueTypes((android.databinding.ObservableList<String>) object, fieldId);
      case 1 :
        return onChangeActivityStartDate((android.databinding.ObservableField<java.util.Date>) object, fieldId);
      case 2 :
        return onChangeActivityCheckedButtonID((android.databinding.ObservableInt) object, fieldId);
      case 3 :
        return onChangeActivityEndAtDate((android.databinding.ObservableField<java.util.Date>) object, fieldId);
      case 4 :
        return onChangeActivitySelectedValueType((android.databinding.ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onChangeActivityValueTypes(android.databinding.ObservableList<String> ActivityValueTypes, int fieldId) {
    // Only fieldId 0, the whole-object change, marks the list dirty; any other id returns false,
    // so no rebind follows.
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
  private boolean onChangeActivityStartDate(android.databinding.ObservableField<java.util.Date> ActivityStartDate, int fieldId) {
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
  private boolean onChangeActivityCheckedButtonID(android.databinding.ObservableInt ActivityCheckedButtonID, int fieldId) {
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
  private boolean onChangeActivityEndAtDate(android.databinding.ObservableField<java.util.Date> ActivityEndAtDate, int fieldId) {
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
  private boolean onChangeActivitySelectedValueType(android.databinding.ObservableInt ActivitySelectedValueType, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
                mDirtyFlags |= 0x10L;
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
      // Because the flags are read and zeroed under the lock, changes that arrive during this pass
      // set fresh bits and get their own rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field references
    ObservableList<String> activityValueTypes = null;
    ObservableField<Date> activityStartDate = null;
    Date activityStartDateGet = null;
    int activityCheckedButtonIDGet = 0;
    ObservableInt activityCheckedButtonID = null;
    ObservableField<Date> activityEndAtDate = null;
    int activitySelectedValueTypeGet = 0;
    int onItemSelectedMboundView2AndroidVisibility = 0;
    Date activityEndAtDateGet = null;
    ObservableInt activitySelectedValueType = null;
    View.OnClickListener activityOnClickListener = null;
    // variables
    FullscreenChartActivity activity = mActivity;
    AdapterViewBindingAdapter.OnItemSelected onItemSelected = mOnItemSelected;
    // activity.startDate formatted as yyyy/MM/dd
    String activityStartDateFormatted = null;
    // onItemSelected == null
    boolean onItemSelectedJavaLangObjectNull = false;
    // activity.endAtDate formatted as yyyy/MM/dd
    String activityEndAtDateFormatted = null;

    // 0xbf is every bit except 0x40, meaning any change that touches the activity or its fields.
    // Example: if only startDate fired (0x2), then 0x2 & 0xa2 is nonzero while the other masks
    // miss, so only startDate is re-read and only mboundView4's text is rewritten.
    if ((dirtyFlags & 0xbfL) != 0) {
        if ((dirtyFlags & 0xa1L) != 0) {
            if (activity != null) {
                // read activity.valueTypes
                activityValueTypes = activity.valueTypes;
            }
            // Runs even when activityValueTypes is null, so the slot stops following a previous
            // list once the activity goes away.
            updateRegistration(0, activityValueTypes);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            if (activity != null) {
                // read activity.startDate
                activityStartDate = activity.startDate;
            }
            updateRegistration(1, activityStartDate);

            if (activityStartDate != null) {
                // read activity.startDate.get()
                activityStartDateGet = activityStartDate.get();
            }
            // The text is computed here in the read phase and applied to the label only in the
            // write phase below.
            activityStartDateFormatted = UTCDateTimeFormat.format(activityStartDateGet, "yyyy/MM/dd");
        }
        if ((dirtyFlags & 0xa4L) != 0) {
            if (activity != null) {
                // read activity.checkedButtonID
                activityCheckedButtonID = activity.checkedButtonID;
            }
            updateRegistration(2, activityCheckedButtonID);

            if (activityCheckedButtonID != null) {
                // read activity.checkedButtonID.get()
                activityCheckedButtonIDGet = activityCheckedButtonID.get();
            }
        }
        if ((dirtyFlags & 0xa8L) != 0) {
            if (activity != null) {
                // read activity.endAtDate
                activityEndAtDate = activity.endAtDate;
            }
            updateRegistration(3, activityEndAtDate);

            if (activityEndAtDate != null) {
                // read activity.endAtDate.get()
                activityEndAtDateGet = activityEndAtDate.get();
            }
            activityEndAtDateFormatted = UTCDateTimeFormat.format(activityEndAtDateGet, "yyyy/MM/dd");
        }
        // Skipped when the activity is null, which leaves activityOnClickListener null and clears
        // the toolbar's navigation listener.
        if ((dirtyFlags & 0xa0L) != 0 && activity != null) {
            if (mActivityOnClickListener == null) {
                mActivityOnClickListener = new OnClickListenerImpl();
            }
            // read activity::onBackPressed
            activityOnClickListener = mActivityOnClickListener.setValue(activity);
        }
        if ((dirtyFlags & 0xb0L) != 0) {
            if (activity != null) {
                // read activity.selectedValueType
                activitySelectedValueType = activity.selectedValueType;
            }
            updateRegistration(4, activitySelectedValueType);

            if (activitySelectedValueType != null) {
                // read activity.selectedValueType.get()
                activitySelectedValueTypeGet = activitySelectedValueType.get();
            }
        }
    }
    if ((dirtyFlags & 0xc0L) != 0) {
        onItemSelectedJavaLangObjectNull = (onItemSelected) == (null);
        if ((dirtyFlags & 0xc0L) != 0) {
            if (onItemSelectedJavaLangObjectNull) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }

        // read onItemSelected == null ? View.GONE : View.VISIBLE
        onItemSelectedMboundView2AndroidVisibility = ((onItemSelectedJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // batch finished

    if ((dirtyFlags & 0xa1L) != 0) {
        // BindingViewAdapter.toObservableList wraps the list before it becomes the spinner's
        // entries; the list is null when there is no activity.
        AbsSpinnerBindingAdapter.setEntries(this.mboundView2, BindingViewAdapter.toObservableList(activityValueTypes));
    }
    if ((dirtyFlags & 0xb0L) != 0) {
        // Runs after the entries are set in the same pass, so the position is applied against the
        // current list.
        AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView2, activitySelectedValueTypeGet);
    }
    if ((dirtyFlags & 0xc0L) != 0) {
        this.mboundView2.setVisibility(onItemSelectedMboundView2AndroidVisibility);
        // The inverse listener is passed alongside the user callback, so spinner selections also
        // reach activity.selectedValueType; the nothing-selected callback is always null.
        AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView2, onItemSelected, (AdapterViewBindingAdapter.OnNothingSelected)null, mboundView2androidSelectedItemPositionAttrChanged);
    }
    if ((dirtyFlags & 0xa8L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView3, activityEndAtDateFormatted);
    }
    if ((dirtyFlags & 0xa2L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView4, activityStartDateFormatted);
    }
    if ((dirtyFlags & 0xa4L) != 0) {
        // activityCheckedButtonIDGet stays 0 if the activity or its field is null.
        RadioGroupBindingAdapter.setCheckedButton(this.mboundView5, activityCheckedButtonIDGet);
    }
    if ((dirtyFlags & 0xa0L) != 0) {
        // The activity itself serves as the group's checked-change listener, paired with the
        // inverse listener that writes into checkedButtonID.
        RadioGroupBindingAdapter.setListeners(this.mboundView5, activity, mboundView5androidCheckedButtonAttrChanged);
        this.toolbar.setNavigationOnClickListener(activityOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    /**
     * The activity whose onBackPressed(View) the toolbar's navigation click calls.
     */
    private FullscreenChartActivity value;
    public OnClickListenerImpl setValue(FullscreenChartActivity value) {
      this.value = value;
      // Returning null for a null activity lets the caller clear the listener instead of
      // installing one whose onClick would dereference null.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onBackPressed(arg0);
    }
  }

  public static ActivityFullscreenChartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ActivityFullscreenChartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates the layout and creates the binding; the view is attached to root
    // only when attachToRoot is true.
    return android.databinding.DataBindingUtil.<ActivityFullscreenChartBinding>inflate(inflater, com.lanroza.sericulture.R.layout.activity_fullscreen_chart, root, attachToRoot, bindingComponent);
  }
  public static ActivityFullscreenChartBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ActivityFullscreenChartBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent, then hands the root to bind for the tag check.
    return bind(inflater.inflate(com.lanroza.sericulture.R.layout.activity_fullscreen_chart, null, false), bindingComponent);
  }
  public static ActivityFullscreenChartBinding bind(View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ActivityFullscreenChartBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
    // The root must carry this layout's binding tag; any other view, including one with a null
    // tag, throws instead of being bound.
    if (!"layout/activity_fullscreen_chart_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityFullscreenChartBinding(bindingComponent, view);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
