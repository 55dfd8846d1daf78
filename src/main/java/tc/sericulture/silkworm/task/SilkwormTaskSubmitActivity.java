/*
 * Screen for filling in and submitting one silkworm task execution for a room. The static start
 * methods find the hosting Activity behind a View and copy the room detail screen's house list
 * into the shared static entries. They then open either this screen or the generic detail screen,
 * passing the task and the room. onAppendSubviews adds a section for each report type the task
 * needs and starts the batch and transfer-room loads; spinner callbacks then reload the variety
 * and room lists. newSubmitTaskExec reads the spinner picks that are shown and packs them with the
 * times and the note into a SubmitTaskExec.
 */
package tc.sericulture.silkworm.task;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import tc.base.OrgNode;
import tc.base.network.Entity;
import tc.base.utils.RxJava2;
import tc.sericulture.base.Server;
import tc.sericulture.base.databinding.IncludeSilkwormTaskLarvaTimeBinding;
import tc.sericulture.base.databinding.IncludeSilkwormTaskRoomTransferBinding;
import tc.sericulture.base.databinding.IncludeSilkwormTaskVarietySourceBinding;
import tc.sericulture.silkworm.SilkwormBatchItem;
import tc.sericulture.silkworm.SilkwormBatchVarietyItem;
import tc.sericulture.silkworm.SilkwormBuildingDetail;
import tc.sericulture.silkworm.SilkwormRoomListItem;
import tc.sericulture.silkworm.SilkwormTaskSubmitDataItem;
import tc.sericulture.silkworm.SilkwormTransferRoomItem;
import tc.sericulture.silkworm.task.module.ExecNoteContent;
import tc.sericulture.silkworm.ui.SilkwormRoomDetailActivity;
import tc.sericulture.task.GenericTaskListItem;
import tc.sericulture.task.SubmitTaskExec;
import tc.sericulture.task.TaskReportTypeEnum;
import tc.sericulture.task.ui.GenericTaskDetailActivity;
import tc.sericulture.task.ui.GenericTaskSubmitBaseActivity;

public final class SilkwormTaskSubmitActivity extends GenericTaskSubmitBaseActivity {
	/**
	 * Room this task runs in, taken from the "org" extra in onCreate; its orgID selects the
	 * transfer rooms, and it is passed on with the submitted execution.
	 */
	private SilkwormRoomListItem room;
	public final ObservableField<SilkwormBuildingDetail> detail = new ObservableField<>();
	@Nullable
	protected transient String searchText;
	@NonNull
	public final ObservableBoolean isRefreshing = new ObservableBoolean();
	//region 移转
	@NonNull
	public final ObservableList<OrgNode> items = new ObservableArrayList<>();
	@NonNull
	public final ObservableInt selectedHouseIndex = new ObservableInt();
	@Keep
	public final ObservableList<SilkwormTransferRoomItem> rooms = new ObservableArrayList<>();
	@Keep
	public final ObservableInt selectedRoomIndex = new ObservableInt();
	@Nullable
	private transient SilkwormTransferRoomItem selectedRoom;
	@SuppressWarnings("TypeMayBeWeakened")
	@Keep
	public static ObservableList<OrgNode> entries = new ObservableArrayList<>();

	/**
	 * The house spinner reports its first selection when bound, and that call only sets this flag
	 * because rooms for this room's org are already requested by getTransferRooms; later picks
	 * call getRoomsAt.
	 */
	boolean initRoom = false; //控制第一次不再调用网络请求
//endregion
//region 品种来源
	@Keep
	public final ObservableList<SilkwormBatchItem> batch = new ObservableArrayList<>();
	@Keep
	public final ObservableInt selectedFatherBatch = new ObservableInt();
	@Keep
	public final ObservableList<SilkwormBatchVarietyItem> fatherVariety = new ObservableArrayList<>();
	@Keep
	public final ObservableInt selectedFatherVarietyIndex = new ObservableInt();
	@Nullable
	private transient SilkwormBatchVarietyItem selectedFatherVariety;
	@Keep
	public final ObservableInt selectedMotherBatch = new ObservableInt();
	@Keep
	public final ObservableList<SilkwormBatchVarietyItem> motherVariety = new ObservableArrayList<>();
	@Keep
	public final ObservableInt selectedMotherVarietyIndex = new ObservableInt();
	@Nullable
	private transient SilkwormBatchVarietyItem selectedMotherVariety;
	@Deprecated
	public final ObservableField<CharSequence> varietySource = new ObservableField<>();
	//endregion

	@Keep
	public static final void start(@NonNull final View view) {
		// The view's tag must hold the task item. The Activity is found from the view's context,
		// unwrapping at most one ContextWrapper, and nothing starts if none is found.
		final GenericTaskListItem item = (GenericTaskListItem)view.getTag();
		final Context context = view.getContext();
		final Activity activity;
		if(context instanceof Activity)
			activity = (Activity)context;
		else if(context instanceof ContextWrapper) {
			final Context baseContext = ((ContextWrapper)context).getBaseContext();
			if(!(baseContext instanceof Activity))
				return;
			activity = (Activity)baseContext;
		} else return;
		// Whatever room the current screen was opened with is handed on under "org".
		final SilkwormRoomListItem room = activity.getIntent().getParcelableExtra("");
		@SuppressWarnings("rawtypes")
		final Class<? extends Activity> activityClass = item.isFinishedOrIgnored() ? GenericTaskDetailActivity.class : SilkwormTaskSubmitActivity.class;
		// The house list is shared only when launched from the room detail screen and that screen
		// has a list.
		if (activity instanceof SilkwormRoomDetailActivity) {
			if(SilkwormRoomDetailActivity.entries != null){
				entries = (ObservableList<OrgNode>) SilkwormRoomDetailActivity.entries;
			}
		}
		activity.startActivity(new Intent(activity, activityClass).putExtra("", item).putExtra("org", room));
	}

	@Keep
	public static void start(View view, GenericTaskListItem item){
		final Context context = view.getContext();
		final Activity activity;
		if(context instanceof Activity)
			activity = (Activity)context;
		else if(context instanceof ContextWrapper) {
			final Context baseContext = ((ContextWrapper)context).getBaseContext();
			if(!(baseContext instanceof Activity))
				return;
			activity = (Activity)baseContext;
		} else return;
		final SilkwormRoomListItem room = activity.getIntent().getParcelableExtra("");
		@SuppressWarnings("rawtypes")
		final Class<? extends Activity> activityClass = item.isFinishedOrIgnored() ? GenericTaskDetailActivity.class : SilkwormTaskSubmitActivity.class;
		if (activity instanceof SilkwormRoomDetailActivity) {
			if(SilkwormRoomDetailActivity.entries != null){
				entries = (ObservableList<OrgNode>) SilkwormRoomDetailActivity.entries;
			}
		}
		activity.startActivity(new Intent(activity, activityClass).putExtra("", item).putExtra("org", room));
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Read before super.onCreate so the room is set before any base-class setup runs.
		room = getIntent().getParcelableExtra("org");
		super.onCreate(savedInstanceState);
		// The exec note card is shown only for tasks still open.
		binding.execNoteTextCardView.setVisibility(item.isFinishedOrIgnored() ? View.GONE : View.VISIBLE);
	}


	@Override
	@NonNull
	protected Iterable<TaskReportTypeEnum> supportedReportTypes() {
		// Fixed list of four report types handed to the base class. The larva time, variety source
		// and transfer sections are not in it; they are chosen through needReport in
		// onAppendSubviews and newSubmitTaskExec.
		return Arrays.asList(TaskReportTypeEnum.BrushingLarvaReport,
							 TaskReportTypeEnum.SilkwormInspectReport,
							 TaskReportTypeEnum.SilkwormAssayReport,
							 TaskReportTypeEnum.SilkwormOutputReport
							 );
	}

	@Override
	@NonNull
	protected SubmitTaskExec newSubmitTaskExec() {
		@SuppressWarnings("MagicNumber")
		final Collection<SilkwormTaskSubmitDataItem>  items = new ArrayList<>(3);
		// What the spinners show is sent: a reloaded list can keep a spinner's position without
		// reporting a selection, so the picks are read at the shown positions.
		selectedFatherVariety = shown(fatherVariety, selectedFatherVarietyIndex);
		selectedMotherVariety = shown(motherVariety, selectedMotherVarietyIndex);
		selectedRoom = shown(rooms, selectedRoomIndex);
		// Each item is added only when the task's report type asks for it. The variety item also
		// needs both a father and a mother pick, so with a father variety shown but an empty
		// mother list, nothing is sent for variety source.
		if(TaskReportTypeEnum.BrushingLarvaTime.needReport(item.ReportType))
			items.add(new SilkwormTaskSubmitDataItem(startTime.get()));
		if(TaskReportTypeEnum.VarietySource.needReport(item.ReportType) && selectedFatherVariety !=null && selectedMotherVariety !=null)
			items.add(new SilkwormTaskSubmitDataItem(selectedFatherVariety,selectedMotherVariety));
		// Transfer data is left out while no room is shown.
		if(TaskReportTypeEnum.SilkwormTransfer.needReport(item.ReportType) && selectedRoom != null)
			items.add(new SilkwormTaskSubmitDataItem(selectedRoom));
		// The items collection may be empty; start time, end time and the exec note are always
		// passed.
		return new SubmitTaskExec(item, room, this.startTime, this.endedTime, items, new ExecNoteContent(getExecNoteText()));
	}

	@Nullable
	private static <T> T shown(@NonNull List<T> list, @NonNull ObservableInt position) {
		return position.get() >= 0 && position.get() < list.size() ? list.get(position.get()) : null;
	}

	@SuppressWarnings({"AssignmentReplaceableWithOperatorAssignment", "TypeMayBeWeakened"})
	@Override
	protected void onAppendSubviews() {
		// Sections are appended in a fixed order (larva time, variety source, transfer), before
		// the views the base class adds.
		if(TaskReportTypeEnum.BrushingLarvaTime.needReport(item.ReportType)) {
			final IncludeSilkwormTaskLarvaTimeBinding view = IncludeSilkwormTaskLarvaTimeBinding.inflate(getLayoutInflater());
			fragmentContainer().addView(view.getRoot());
			view.setActivity(this);
		}
		if(TaskReportTypeEnum.VarietySource.needReport(item.ReportType)) {
			// The batch load starts before the section is bound; its result fills batch later.
			getBatchID();
			IncludeSilkwormTaskVarietySourceBinding view = IncludeSilkwormTaskVarietySourceBinding.inflate(getLayoutInflater());
			fragmentContainer().addView(view.getRoot());
			view.setActivity(this);
		}
		if(TaskReportTypeEnum.SilkwormTransfer.needReport(item.ReportType)){
			// Uses room, so onCreate must already have set it from the intent.
			getTransferRooms(room.orgID);
			//若是有显示上次选择的栋号
			if(SilkwormRoomDetailActivity.selectedItemPosition > 0) {
				selectedHouseIndex.set(SilkwormRoomDetailActivity.selectedItemPosition);
			}
			final IncludeSilkwormTaskRoomTransferBinding view = IncludeSilkwormTaskRoomTransferBinding.inflate(getLayoutInflater());
			fragmentContainer().addView(view.getRoot());
			view.setActivity(this);
		}

		super.onAppendSubviews();
	}


	/**
	 * Selects the first house in entries whose orgID matches; with no match the selection is left
	 * as it was.
	 */
	private void setCurrentHouse(int orgID) {
		for(OrgNode o : entries){
			if(o.orgID == orgID){
				selectedHouseIndex.set(entries.indexOf(o));
				break;
			}
		}
	}

//region 收蚁时间
	@Keep
	public void willPickLarvaDate(@NonNull final View view) {
		// The date and time pickers both write into startTime, which is sent both as the larva
		// time item and as the execution's start time.
		willPickDate(startTime, "收蚁日期");
	}

	@Keep
	public void willPickLarvaTime(@NonNull final View view) {
		willPickTime(startTime, "收蚁时间");
	}
//endregion

//region 移转
	/**
	 * Brief: 获取可移转的房间列表
	 */
	private void getTransferRooms(int orgid) {
		// The response is parsed on the computation scheduler, split into SilkwormTransferRoomItem
		// elements and handed to rooms on the main thread; isRequesting stays true from
		// subscription until the stream ends, on success or on error.
		final Disposable disposable =
				Server.silkwormService().getSilkwormTransferRoomList(Entity.withUserID()
						                                                              .put("OrgID", orgid))
				      .observeOn(Schedulers.computation())
				      .map(RxJava2.fromStringToJSON)
				      .map(RxJava2.getItemsString)
				      //将集合转化为单个元素
				      .flattenAsFlowable(RxJava2.<SilkwormTransferRoomItem>fromListOf(SilkwormTransferRoomItem.class))
				      .observeOn(AndroidSchedulers.mainThread())
				      .doOnSubscribe(RxJava2.set(isRequesting,true))
				      .doAfterTerminate(RxJava2.set(isRequesting, false))
				      .subscribeWith(RxJava2.updateList(rooms));
		disposables.add(disposable);
	}

	/**
	 * Brief: 获取所选栋号下的房间列表
	 */
	private void getRoomsAt(int position) {
		// A position at or past the end of entries, such as any position while entries is empty,
		// sends no request.
		if(position < entries.size()) {
			final OrgNode orgNodeHouse = entries.get(position);
			final Entity entity = new Entity();
			// The request carries only OrgID, here the picked house's org.
			entity.put("OrgID", orgNodeHouse.orgID);
			final Single<String> silkwormRoomList = Server.silkwormService().getSilkwormRoomList(entity);
			// Network work runs on the io scheduler; the result is delivered on the main thread.
			// Kept in disposables, so it is cancelled when the screen goes.
			disposables.add(silkwormRoomList.observeOn(AndroidSchedulers.mainThread())
							.subscribeOn(Schedulers.io())
							.subscribe(new Consumer<String>() {
								@Override
								public void accept(String s) throws Exception {
									// Parsing also rebuilds rooms for this house, so the room
									// spinner follows the house pick.
									ObservableList<OrgNode> items = fromJsonToList(s, orgNodeHouse);
									if(SilkwormTaskSubmitActivity.this.items != null && SilkwormTaskSubmitActivity.this.items.size() > 0){
										SilkwormTaskSubmitActivity.this.items.clear();
									}
									SilkwormTaskSubmitActivity.this.items.addAll(items);
								}
							}, new Consumer<Throwable>() {
								@Override
								public void accept(Throwable throwable) throws Exception {
									// A failed request is only printed; items and rooms are left
									// as they were.
									throwable.printStackTrace();
								}
							}));
		}
	}


	/**
	 * Parses the "Items" array into house rooms and, as a side effect, rebuilds rooms. For
	 * example, house 12 "A" with Items [{OrgID 5, OrgName "R1"}] returns [OrgNode(5, "R1")] and
	 * leaves rooms holding one item for room 5 "R1" in house 12 "A".
	 */
	private ObservableList<OrgNode> fromJsonToList(String jsonStr, OrgNode orgNodeHouse){
		ObservableList<OrgNode> orgNodes = new ObservableArrayList<>();
		JSONObject jsonObject = JSON.parseObject(jsonStr);
		JSONArray jsonArray = jsonObject.getJSONArray("Items");
		// rooms is emptied before the loop, so it ends up holding exactly this house's rooms, in
		// response order.
		if (rooms != null && rooms.size() > 0) {
			rooms.clear();
		}
		for(int i=0; i<jsonArray.size(); i++){
			JSONObject jsonObject2 = (JSONObject) jsonArray.get(i);
			// getIntValue gives 0 for a missing OrgID.
			int orgId = jsonObject2.getIntValue("OrgID");
			String orgName = jsonObject2.getString("OrgName");
			OrgNode orgNode = new OrgNode(orgId, orgName);
			orgNodes.add(orgNode);
			//添加
			if (rooms != null) {
				SilkwormTransferRoomItem silkwormTransferRoomItem = new SilkwormTransferRoomItem(orgId, orgName, orgNodeHouse.orgID, (String) orgNodeHouse.orgName);
				rooms.add(silkwormTransferRoomItem);
			}
		}
		return orgNodes;
	}

	@Keep
	public void onTransferHouseSelected(AdapterView<?> spinner, View view, int position, long id){
		if(initRoom){
			getRoomsAt(position);
		}else{
			initRoom = true;
		}
	}

	//房间
	@Keep
	public void onTransferRoomSelected(AdapterView<?> parent, View view, int position, long id) {
		// newSubmitTaskExec reads the room again at the shown position and skips transfer data
		// while there is none.
		selectedRoom = rooms.get(position);
	}
//endregion


//region 品种来源
	private void getBatchID() {
		// Asks for the top 20 batches of the task's year; it uses the same parse path as
		// getTransferRooms but does not touch isRequesting.
		final Disposable disposable =
				Server.silkwormService().getBatchID(Entity.with("Top", 20).put("YearID", item.YearID))
				      .observeOn(Schedulers.computation())
				      .map(RxJava2.fromStringToJSON)
				      .map(RxJava2.getItemsString)
				      .flattenAsFlowable(RxJava2.<SilkwormBatchItem>fromListOf(SilkwormBatchItem.class))
				      .observeOn(AndroidSchedulers.mainThread())
				      .subscribeWith(RxJava2.updateList(batch));
		disposables.add(disposable);
	}

	//父本
	@Keep
	public void onFatherBatchSelected(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes batch; the local name shadows the field, hence this.batch.
		final SilkwormBatchItem batch = this.batch.get(position);
		// Reloads fatherVariety for the chosen batch.
		final Disposable disposable =
				Server.silkwormService().getBatchVariety(Entity.with("BatchID", batch.BatchID))
				      .observeOn(Schedulers.computation())
				      .map(RxJava2.fromStringToJSON)
				      .map(RxJava2.getItemsString)
				      .flattenAsFlowable(RxJava2.<SilkwormBatchVarietyItem>fromListOf(SilkwormBatchVarietyItem.class))
				      .observeOn(AndroidSchedulers.mainThread())
				      .subscribeWith(RxJava2.updateList(fatherVariety));
		disposables.add(disposable);
	}
	@Keep
	public void onFatherVarietySelected(AdapterView<?> parent, View view, int position, long id) {
		// newSubmitTaskExec overwrites this with the variety at the shown position.
		selectedFatherVariety = fatherVariety.get(position);
	}

	//母本
	@Keep
	public void onMotherBatchSelected(AdapterView<?> parent, View view, int position, long id) {
		// Mirrors onFatherBatchSelected; both spinners share the one batch list.
		final SilkwormBatchItem batch = this.batch.get(position);
		// Reloads motherVariety for the chosen batch.
		final Disposable disposable =
				Server.silkwormService().getBatchVariety(Entity.with("BatchID", batch.BatchID))
				      .observeOn(Schedulers.computation())
				      .map(RxJava2.fromStringToJSON)
				      .map(RxJava2.getItemsString)
				      .flattenAsFlowable(RxJava2.<SilkwormBatchVarietyItem>fromListOf(SilkwormBatchVarietyItem.class))
				      .observeOn(AndroidSchedulers.mainThread())
				      .subscribeWith(RxJava2.updateList(motherVariety));
		disposables.add(disposable);
	}


	@Keep
	public void onMotherVarietySelected(AdapterView<?> parent, View view, int position, long id) {
		// newSubmitTaskExec overwrites this with the variety at the shown position.
		selectedMotherVariety = motherVariety.get(position);
	}
//endregion
}
