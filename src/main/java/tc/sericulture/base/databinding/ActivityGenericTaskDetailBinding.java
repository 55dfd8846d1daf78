/*
 * Binds a task detail screen to a GenericTaskDetailActivity. The activity's task item, its two
 * JSON lists and its temperature text feed the toolbar, date and content texts, two recycler lists
 * and the cards around them. Setting the activity or any observed field sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings then takes and clears those bits, reads only the values
 * behind them, and writes only the views that depend on them. Activity bit 0x10 and full-refresh
 * bit 0x20 are in every view mask, so either one refreshes every view.
 */
package tc.sericulture.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

import tc.base.utils.UTCDateTimeFormat;
import tc.databinding.BindingViewAdapter;
import tc.sericulture.R;
import tc.sericulture.task.GenericTaskListItem;
import tc.sericulture.task.ui.GenericTaskDetailActivity;

public class ActivityGenericTaskDetailBinding extends ViewDataBinding {
  /**
   * No included layouts are used, so mapBindings receives null for them.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The fragment container is the only view found by its id rather than by a binding tag; it
    // lands in slot 13 of the bindings array.
    sViewsWithIds.put(R.id.fragment, 13);
  }
  // views
  public final LinearLayout fragment;
  /**
   * Slots 0 to 12 of the bindings array are views located through binding tags.
   */
  private final LinearLayout rootLayout;
  /*
  任务数据列表
   */
  private final RecyclerView taskDataList;
  /*
  任务项目列表所在卡片，列表为空时隐藏
   */
  private final CardView itemsEmptyCard;
  /*
  任务项目列表
   */
  private final RecyclerView itemsList;
  /*
  开始时间
   */
  private final TextView startTimeText;
  /*
  结束时间
   */
  private final TextView endedTimeText;
  /*
  实际开始时间
   */
  private final TextView realStartText;
  /*
  实际完成时间
   */
  private final TextView realEndedText;
  /*
  任务描述
   */
  private final TextView taskContentText;
  /*
  蚕室积温卡片
   */
  private final CardView temperatureCard;
  /**
   * Shows the temperature label built in executeBindings; its card is hidden when that text is
   * "null".
   */
  private final TextView temperatureText;
  /*
  任务数据列表所在卡片，列表为空时隐藏
   */
  private final CardView taskDataCard;
  public final Toolbar toolbar;
  // variables
  private GenericTaskDetailActivity mActivity;
  /**
   * One listener instance is cached and re-pointed at each new activity rather than recreated on
   * every binding pass.
   */
  private OnClickListenerImpl mActivityOnBackPressedAndroidViewViewOnClickListener;
  /**
   * Bits 0x1, 0x2, 0x4 and 0x8 mark changes to items, item, taskData and temperatureResult; 0x10
   * marks a new activity and 0x20 a full refresh.
   */
  private long mDirtyFlags = -1L;

  public ActivityGenericTaskDetailBinding(DataBindingComponent bindingComponent, View root) {
    // The 4 reserves observer slots 0 to 3, which match the localFieldId cases in onFieldChange
    // and the updateRegistration calls.
    super(bindingComponent, root, 4);
    // 14 is the number of view slots to fill: 13 tagged views plus the fragment from
    // sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
    this.fragment = (LinearLayout) bindings[13];
    this.rootLayout = (LinearLayout) bindings[0];
    // Clearing each binding tag after lookup leaves the tags free for other uses.
    this.rootLayout.setTag(null);
    this.taskDataList = (RecyclerView) bindings[10];
    this.taskDataList.setTag(null);
    this.itemsEmptyCard = (CardView) bindings[11];
    this.itemsEmptyCard.setTag(null);
    this.itemsList = (RecyclerView) bindings[12];
    this.itemsList.setTag(null);
    this.startTimeText = (TextView) bindings[2];
    this.startTimeText.setTag(null);
    this.endedTimeText = (TextView) bindings[3];
    this.endedTimeText.setTag(null);
    this.realStartText = (TextView) bindings[4];
    this.realStartText.setTag(null);
    this.realEndedText = (TextView) bindings[5];
    this.realEndedText.setTag(null);
    this.taskContentText = (TextView) bindings[6];
    this.taskContentText.setTag(null);
    this.temperatureCard = (CardView) bindings[7];
    this.temperatureCard.setTag(null);
    this.temperatureText = (TextView) bindings[8];
    this.temperatureText.setTag(null);
    this.taskDataCard = (CardView) bindings[9];
    this.taskDataCard.setTag(null);
    this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
    this.toolbar.setTag(null);
    setRootTag(root);
    // Schedules the first binding pass with the full-refresh bit, so every view is written once
    // even before an activity is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment, not OR: any earlier bits are replaced because 0x20 already selects every
        // update.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any bit still set means executeBindings has not yet consumed a change.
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
      // Variable id 1 is the activity, matching notifyPropertyChanged(1) in setActivity; any other
      // id is reported as not handled by returning false.
      case 1 :
        setActivity((GenericTaskDetailActivity) variable);
        break;
      default:
        variableSet = false;
        break;
    }
    return variableSet;
  }

  public void setActivity(GenericTaskDetailActivity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
      // Bit 0x10 falls in every mask checked in executeBindings, so a new activity re-reads all of
      // its fields and re-registers the observers.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  public GenericTaskDetailActivity getActivity() {
    return mActivity;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration: 0 items, 1 item, 2 taskData, 3
    // temperatureResult; unknown slots report no change.
    switch (localFieldId) {
      case 0 :
        return onChangeActivityItems((ObservableList<JSONObject>) object, fieldId);
      case 1 :
        return onChangeActivityItem((ObservableField<GenericTaskListItem>) object, fieldId);
      case 2 :
        return onChangeActivityTaskData((ObservableList<JSONObject>) object, fieldId);
      case 3 :
        return onChangeActivityTemperatureResult((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeActivityItems(ObservableList<JSONObject> ActivityItems, int fieldId) {
    switch (fieldId) {
      // Only fieldId 0 marks the list dirty; any other fieldId returns false and triggers no
      // rebind.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeActivityItem(ObservableField<GenericTaskListItem> ActivityItem, int fieldId) {
    switch (fieldId) {
      // A change to the held task item sets 0x2, which refreshes the toolbar title, content and
      // all four dates together.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeActivityTaskData(ObservableList<JSONObject> ActivityTaskData, int fieldId) {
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
  private boolean onChangeActivityTemperatureResult(ObservableField<String> ActivityTemperatureResult, int fieldId) {
    switch (fieldId) {
      // For example, a new temperature value sets only 0x8; of the view masks, only 0x38 then
      // matches, so only the temperature card and text are rewritten.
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
    long dirtyFlags = 0;
    // The bits are copied and zeroed under the same lock the setters use, so a change arriving
    // during this pass sets fresh bits and triggers another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableList<JSONObject> activityItems = null;
    ObservableField<GenericTaskListItem> activityItem = null;
    int taskDataVisibility = 0;
    GenericTaskDetailActivity activity = mActivity;
    Class<ItemGenericTaskCollectDataBinding> bindingClass = null;
    boolean activityItemsEmpty = false;
    Date endedTime = null;
    String temperatureLabel = null;
    ObservableList<JSONObject> activityTaskData = null;
    String activityTemperatureResultStr = null;
    int temperatureVisibility = 0;
    GenericTaskListItem activityItemValue = null;
    Date startTime = null;
    Date realEnded = null;
    int itemsVisibility = 0;
    Date realStart = null;
    View.OnClickListener activityOnBackPressedAndroidViewViewOnClickListener = null;
    String realEndedFormatted = null;
    CharSequence activityItemTaskContent = null;
    String startTimeFormatted = null;
    CharSequence activityItemTaskTitle = null;
    ObservableField<String> activityTemperatureResult = null;
    String realStartFormatted = null;
    String endedTimeFormatted = null;
    boolean activityTaskDataEmpty = false;

    // 0x3f covers all six change bits; without any of them there is nothing to read.
    if ((dirtyFlags & 0x3fL) != 0) {

        // 0x31 is items, activity or full refresh.
        if ((dirtyFlags & 0x31L) != 0) {

                if (activity != null) {
                    // read activity.items
                    activityItems = activity.items;
                }
                // Registers the current list in slot 0 so its changes reach onChangeActivityItems;
                // a null activity passes null here.
                updateRegistration(0, activityItems);
                if (activityItems != null) {
                    // read activity.items.isEmpty()
                    activityItemsEmpty = activityItems.isEmpty();
                }
            if((dirtyFlags & 0x31L) != 0) {
                if(activityItemsEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // read activity.items.isEmpty() ? View.GONE : View.VISIBLE
                itemsVisibility = ((activityItemsEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // 0x32 is item, activity or full refresh.
        if ((dirtyFlags & 0x32L) != 0) {

                if (activity != null) {
                    // read activity.item
                    activityItem = activity.item;
                }
                // Observing the ObservableField in slot 1 means replacing the task item refreshes
                // these texts even when the activity stays the same.
                updateRegistration(1, activityItem);

                if (activityItem != null) {
                    // read activity.item.get()
                    activityItemValue = activityItem.get();
                }

                // With no task item, all dates and texts stay null and are still passed to the
                // formatter and the views below.
                if (activityItemValue != null) {
                    // read activity.item.get().getEndedTime()
                    endedTime = activityItemValue.getEndedTime();
                    // read activity.item.get().getStartTime()
                    startTime = activityItemValue.getStartTime();
                    // read activity.item.get().getRealEnded()
                    realEnded = activityItemValue.getRealEnded();
                    // read activity.item.get().getRealStart()
                    realStart = activityItemValue.getRealStart();
                    // read activity.item.get().getTaskContent()
                    activityItemTaskContent = activityItemValue.getTaskContent();
                    // read activity.item.get().getTaskTitle()
                    activityItemTaskTitle = activityItemValue.getTaskTitle();
                }

                // read UtcDateTimeFormat.format(activity.item.get().getEndedTime(),"yyyy/MM/dd")
                endedTimeFormatted = UTCDateTimeFormat.format(endedTime, "yyyy/MM/dd");
                // read UtcDateTimeFormat.format(activity.item.get().getStartTime(),"yyyy/MM/dd")
                startTimeFormatted = UTCDateTimeFormat.format(startTime, "yyyy/MM/dd");
                // read UtcDateTimeFormat.format(activity.item.get().getRealEnded(),"MM/dd HH:mm")
                realEndedFormatted = UTCDateTimeFormat.format(realEnded, "MM/dd HH:mm");
                // read UtcDateTimeFormat.format(activity.item.get().getRealStart(),"MM/dd HH:mm")
                realStartFormatted = UTCDateTimeFormat.format(realStart, "MM/dd HH:mm");
        }
        // 0x35 contains every bit of both 0x31 and 0x34, so bindingClass is read whenever either
        // list adapter is set below.
        if ((dirtyFlags & 0x35L) != 0) {
            if(activity != null) {
                // read activity.bindingClass
                bindingClass = activity.bindingClass;
            }
        }
        // 0x34 is taskData, activity or full refresh.
        if ((dirtyFlags & 0x34L) != 0) {
            if(activity != null) {
                // read activity.taskData
                activityTaskData = activity.taskData;
            }
            // Slot 2 routes taskData changes back through onChangeActivityTaskData.
            updateRegistration(2, activityTaskData);
            if (activityTaskData != null) {
                // read activity.taskData.isEmpty()
                activityTaskDataEmpty = activityTaskData.isEmpty();
            }
            if((dirtyFlags & 0x34L) != 0) {
                if(activityTaskDataEmpty) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }

            // read activity.taskData.isEmpty() ? View.GONE : View.VISIBLE
            taskDataVisibility = ((activityTaskDataEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // The back listener depends only on the activity, so it is rebuilt only for bits 0x10 or
        // 0x20.
        if ((dirtyFlags & 0x30L) != 0) {

            if (activity != null) {
                // read (activity)::onBackPressed
                activityOnBackPressedAndroidViewViewOnClickListener = (((mActivityOnBackPressedAndroidViewViewOnClickListener == null) ? (mActivityOnBackPressedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnBackPressedAndroidViewViewOnClickListener).setValue(activity));
            }
        }
        // 0x38 is temperatureResult, activity or full refresh.
        if ((dirtyFlags & 0x38L) != 0) {

                if (activity != null) {
                    // read activity.temperatureResult
                    activityTemperatureResult = activity.temperatureResult;
                }
                // Slot 3 routes temperatureResult changes back through
                // onChangeActivityTemperatureResult.
                updateRegistration(3, activityTemperatureResult);

                if (activityTemperatureResult != null) {
                    // read activity.temperatureResult.get()
                    activityTemperatureResultStr = activityTemperatureResult.get();
                }

                // read activity.temperatureResult.get() == "null"
                boolean activityTemperatureResultStrNull = "null".equals(activityTemperatureResultStr);
                // read "蚕室积温："+activity.temperatureResult.get()
                temperatureLabel = "蚕室积温："+activityTemperatureResultStr;
            if((dirtyFlags & 0x38L) != 0) {
                if(activityTemperatureResultStrNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // read activity.temperatureResult.get() == "null" ? View.GONE : View.VISIBLE
                temperatureVisibility = ((activityTemperatureResultStrNull) ? (View.GONE) : (View.VISIBLE));
        }
    }

        if ((dirtyFlags & 0x34L) != 0) {
            // The task data list and the item list below are both built with the same
            // bindingClass.
            BindingViewAdapter.setAdapter(this.taskDataList, activityTaskData, BindingViewAdapter.creator(bindingClass));
            // An empty task data list hides its card; a null list leaves activityTaskDataEmpty
            // false, so the card stays visible.
            this.taskDataCard.setVisibility(taskDataVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // An empty items list hides the card holding it.
            this.itemsEmptyCard.setVisibility(itemsVisibility);
            BindingViewAdapter.setAdapter(this.itemsList, activityItems, BindingViewAdapter.creator(bindingClass));
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.startTimeText, startTimeFormatted);
            TextViewBindingAdapter.setText(this.endedTimeText, endedTimeFormatted);
            TextViewBindingAdapter.setText(this.realStartText, realStartFormatted);
            TextViewBindingAdapter.setText(this.realEndedText, realEndedFormatted);
            TextViewBindingAdapter.setText(this.taskContentText, activityItemTaskContent);
            // The toolbar title comes from the task title, updated under the same bit as the other
            // task texts.
            this.toolbar.setTitle(activityItemTaskTitle);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.temperatureCard.setVisibility(temperatureVisibility);
            TextViewBindingAdapter.setText(this.temperatureText, temperatureLabel);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The listener is applied only when the activity changed or a full refresh ran,
            // matching where it was built.
            this.toolbar.setNavigationOnClickListener(activityOnBackPressedAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the activity that clicks are forwarded to; the binding updates it through
         * setValue.
         */
        private GenericTaskDetailActivity value;
        public OnClickListenerImpl setValue(GenericTaskDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the activity's onBackPressed(View).
            this.value.onBackPressed(arg0);
        }
    }
    public static ActivityGenericTaskDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the overload below does the actual inflation.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGenericTaskDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the task detail layout into the parent and returns this binding for it.
        return android.databinding.DataBindingUtil.<ActivityGenericTaskDetailBinding>inflate(inflater, tc.sericulture.base.R.layout.activity_generic_task_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityGenericTaskDetailBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates without a parent by delegating to the overload that takes a binding component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGenericTaskDetailBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then binds the new view through bind.
        return bind(inflater.inflate(tc.sericulture.base.R.layout.activity_generic_task_detail, null, false), bindingComponent);
    }
    public static ActivityGenericTaskDetailBinding bind(android.view.View view) {
        // Binds an existing view using the default binding component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityGenericTaskDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this layout's own tag, which confirms it was inflated from the
        // task detail layout; any other tag, including none, raises a RuntimeException.
        if (!"layout/activity_generic_task_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGenericTaskDetailBinding(bindingComponent, view);
    }
}
