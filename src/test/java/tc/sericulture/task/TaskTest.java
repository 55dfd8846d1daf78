/*
 * Robolectric tests that drive the task screens against the server that TestSupport.startServer
 * brings up, signed in as admin, and then check the outcome by reading the server's task lists
 * back through the same task service. The helpers rows, raw and task fetch up to 100 unfinished or
 * finished tasks of an org and pick one by exec ID or content, and room fetches a room of org 20.
 * Screen steps go through settle, which idles the main looper for 300 ms, and click, which settles
 * before and after clicking the view found by its text. waitUntilFinishing keeps idling until the
 * activity finishes. The view lookups find, first and spinners walk the tree depth first, so
 * "first" and list indexes follow child order in the layout.
 */
package tc.sericulture.task;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import stubserver.StubServer;
import tc.TestSupport;
import tc.base.OrgNode;
import tc.base.User;
import tc.base.amp.MaterialCategoryEnum;
import tc.base.network.Entity;
import tc.base.task.TaskExecState;
import tc.sericulture.base.R;
import tc.sericulture.base.Server;
import tc.sericulture.mulberry.task.MulberryFinishedTaskListFragment;
import tc.sericulture.mulberry.task.MulberryGenericTaskSubmitActivity;
import tc.sericulture.mulberry.task.MulberryManualTaskSubmitActivity;
import tc.sericulture.mulberry.task.MulberryTaskPagerActivity;
import tc.sericulture.mulberry.task.MulberryTaskSubmitUsageFragment;
import tc.sericulture.mulberry.task.MulberryUnfinishedTaskListFragment;
import tc.sericulture.silkworm.SilkwormRoomListItem;
import tc.sericulture.silkworm.task.SilkwormTaskSubmitActivity;
import tc.sericulture.task.ui.GenericTaskDetailActivity;
import tc.sericulture.task.ui.ManualTaskCollectDataFragment;
import tc.sericulture.task.ui.ManualTaskWorkHourFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Task lists, generic/silkworm submit, manual submit and detail on the stand-in server
 * (seed: plot 11 "一号桑地", room 21 "101蚕室").
 */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    /**
     * Org 11. Its ID is below 20, so rows() queries mulberry tasks for it. It goes into intents
     * under the empty key for the pager and manual screens, and under "org" for the generic submit
     * screen.
     */
    private static final OrgNode PLOT = new OrgNode(11, "一号桑地");

    /**
     * Runs before each test, so every screen and every helper query finds a running server and a
     * signed-in admin.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("admin", "123456");
    }

    @Test
    public void mulberryListsShowServerTasksPagedAndRowsOpenTheirScreens() {
        // Each call blocks until the server answers. The tasks carry start and end times of now
        // and no data rows, and they land among the finished tasks, which pushes that list past
        // one 5-row page.
        for (int i = 0; i < 4; i++)
            Server.taskService().submitManualTask(new ManualTaskData(PLOT, TaskTypeEnum.MulberryTask, "巡园" + i,
                    new Date(), new Date(), Collections.emptyList())).blockingGet();
        // setup() takes the pager through create, start and resume, so both list fragments exist
        // and have sent their first requests.
        final MulberryTaskPagerActivity pager = Robolectric.buildActivity(MulberryTaskPagerActivity.class,
                new Intent().putExtra("", PLOT)).setup().get();
        // Page 0 is the unfinished list and page 1 the finished list; if that order changes, these
        // casts throw ClassCastException.
        final MulberryUnfinishedTaskListFragment unfinished = (MulberryUnfinishedTaskListFragment) pager.pages.get(0).page;
        final MulberryFinishedTaskListFragment finished = (MulberryFinishedTaskListFragment) pager.pages.get(1).page;
        // Unfinished of the plot's mulberry family: 1001, 1002, 1003. Finished: 1004, 1005 and the 4 above,
        // 5 a page: the list asks for page 2 itself once its rows come near the end.
        TestSupport.waitFor(() -> unfinished.items.size() == 3 && finished.items.size() == 6);
        assertEquals("一号地除草", unfinished.items.get(0).getTaskTitle().toString());

        // Lets the lists lay out their rows. Without this, first() can find no CardView and the
        // click throws a NullPointerException.
        settle();
        first(unfinished.getView(), CardView.class).performClick();
        // getNextStartedActivity removes the intent it returns, so each of the three checks reads
        // only the activity started by the click just before it.
        assertEquals(MulberryGenericTaskSubmitActivity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
        first(finished.getView(), CardView.class).performClick();
        assertEquals(GenericTaskDetailActivity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
        // The floating button on the unfinished page opens the manual submit screen.
        first(unfinished.getView(), FloatingActionButton.class).performClick();
        assertEquals(MulberryManualTaskSubmitActivity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void genericSubmitFinishesTheTaskAndCancelLeavesItOpen() {
        // Open task 2001 of plot 11, read from the server's unfinished list and parsed into the
        // item that the screens take.
        final GenericTaskListItem task = task(false, 11, 2001);
        // The same intent serves both activities below, so both start from the same task.
        final Intent intent = new Intent().putExtra("", task).putExtra("org", PLOT);

        final MulberryGenericTaskSubmitActivity cancelled = Robolectric.buildActivity(MulberryGenericTaskSubmitActivity.class, intent).setup().get();
        click(cancelled, "取消");
        assertTrue(cancelled.isFinishing());
        // After cancel the task must still be in the unfinished list; task() returns null if it is
        // not.
        assertNotNull(task(false, 11, 2001));

        final MulberryGenericTaskSubmitActivity activity = Robolectric.buildActivity(MulberryGenericTaskSubmitActivity.class, intent).setup().get();
        click(activity, "提交");
        waitUntilFinishing(activity);
        // task() returns null when 2001 is not yet in the finished list, so this line also fails
        // if the submit did not land.
        assertEquals(TaskExecState.Finished, task(true, 11, 2001).getExecState());
    }

    @Test
    public void genericSubmitWaitsForTheReportDataOfTheTask() {
        // Only this local copy of the row gets the report type. The activity then adds a data page
        // for LeafInspectReport, while the server's row stays as it was.
        final JSONObject row = raw(false, 11, 2001);
        row.put("ReportType", TaskReportTypeEnum.LeafInspectReport.flag);
        final MulberryGenericTaskSubmitActivity activity = Robolectric.buildActivity(MulberryGenericTaskSubmitActivity.class, new Intent()
                .putExtra("", JSON.parseObject(row.toJSONString(), GenericTaskListItem.class)).putExtra("org", PLOT)).setup().get();
        final ManualTaskCollectDataFragment page = (ManualTaskCollectDataFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TaskReportTypeEnum.LeafInspectReport.name());
        // The data page loads its entries from the server; this waits for the one entry of that
        // report.
        TestSupport.waitFor(() -> page.items.size() == 1); // 叶色
        click(activity, "提交");
        // The entry is still empty, so the submit is refused with the data message, and 2001 stays
        // unfinished.
        assertNotNull(find(activity.getWindow().getDecorView(), "有数据没录完或者没录对！"));
        assertNotNull(task(false, 11, 2001));
    }

    @Test
    public void silkwormSubmitSendsThePickedVarietySourceAndTransferRoom() {
        // The batches come newest first (302, 301, 201); the mother's batch 201 has its one variety
        // where 302's was, so the variety spinner keeps its position.
        final JSONObject source = submitSilkworm(2103, activity -> activity.batch.size() == 3 && !activity.motherVariety.isEmpty(), activity -> {
            spinners(activity.getWindow().getDecorView(), new ArrayList<>()).get(2).setSelection(2);
            TestSupport.waitFor(() -> activity.motherVariety.get(0).VarietyID == 503);
        });
        assertEquals(TaskReportTypeEnum.VarietySource.flag, source.getIntValue("DataType"));
        // Data is itself a JSON string, so it is parsed a second time. The father batch is 302
        // because that spinner keeps its default first entry.
        final JSONObject parents = JSON.parseObject(source.getString("Data"));
        assertEquals(201, parents.getIntValue("MotherBatchID"));
        assertEquals(503, parents.getIntValue("MotherVarietyID"));
        assertEquals(302, parents.getIntValue("FatherBatchID"));
        // the second house's first room shows where the first list had 102蚕室
        SilkwormTaskSubmitActivity.entries = new ObservableArrayList<>();
        SilkwormTaskSubmitActivity.entries.addAll(Arrays.asList(new OrgNode(20, "一号蚕房"), new OrgNode(40, "二号蚕房")));
        final JSONObject transfer = submitSilkworm(2104, activity -> !activity.rooms.isEmpty(), activity -> {
            // The first Spinner is the house picker. Position 1 picks house 40, and its room list
            // reloads until room 41 comes first; that room is sent as the target.
            first(activity.getWindow().getDecorView(), Spinner.class).setSelection(1);
            TestSupport.waitFor(() -> activity.rooms.get(0).orgID == 41);
        });
        assertEquals(TaskReportTypeEnum.SilkwormTransfer.flag, transfer.getIntValue("DataType"));
        // A transfer sends just the target room's ID, as text.
        assertEquals("41", transfer.getString("Data"));
    }

    /**
     * Shared flow of the silkworm tests: it opens the submit screen for room 21 and the given exec
     * ID, waits until ready holds, lets pick change the form, then submits. It returns the first
     * DataItem that the server stored for the now finished task. SubmitData is stored as a JSON
     * string, so it is parsed before reading DataItem.
     */
    private static JSONObject submitSilkworm(int execID, Predicate<SilkwormTaskSubmitActivity> ready, Consumer<SilkwormTaskSubmitActivity> pick) {
        final SilkwormTaskSubmitActivity activity = Robolectric.buildActivity(SilkwormTaskSubmitActivity.class,
                new Intent().putExtra("", task(false, 21, execID)).putExtra("org", room(21))).setup().get();
        TestSupport.waitFor(() -> ready.test(activity));
        settle();
        pick.accept(activity);
        click(activity, "提交");
        waitUntilFinishing(activity);
        return JSON.parseObject(raw(true, 21, execID).getString("SubmitData")).getJSONArray("DataItem").getJSONObject(0);
    }

    @Test
    public void manualSubmitChecksItsInputAndStoresTheTask() {
        final MulberryManualTaskSubmitActivity activity = Robolectric.buildActivity(MulberryManualTaskSubmitActivity.class,
                new Intent().putExtra("", PLOT)).setup().get();
        // Position 2 picks the leaf inspection type. settle then runs the posted selection
        // callback that swaps in its data page.
        first(activity.getWindow().getDecorView(), Spinner.class).setSelection(2); // 桑叶检验记录
        settle();
        final ManualTaskCollectDataFragment page = (ManualTaskCollectDataFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TaskReportTypeEnum.LeafInspectReport.toString());
        TestSupport.waitFor(() -> !page.items.isEmpty());
        // Every entry gets a valid number, so the first submit below can only fail on the missing
        // content text.
        for (ManualTaskCollectDataItem row : page.items) row.text.set("12");

        click(activity, "提交");
        assertNotNull(find(activity.getWindow().getDecorView(), "请输入任务内容！"));
        activity.text.set("桑叶抽检");
        // A non-numeric entry, so the next failure comes from the data check and not from the
        // content.
        page.items.get(0).text.set("多");
        click(activity, "提交");
        assertNotNull(find(activity.getWindow().getDecorView(), "有数据没录完或者没录对！"));

        activity.text.set("桑叶抽检");
        page.items.get(0).text.set("12");
        click(activity, "提交");
        waitUntilFinishing(activity);
        // A new manual task's exec ID is not known here, so the stored row is found by its content
        // text.
        final JSONObject stored = raw(true, 11, 0, "桑叶抽检");
        // The stored task type is the one mapped from the report type that was picked, and the
        // report type is stored beside it.
        assertEquals(TaskTypeEnum.MulberryInspectionTask.value, stored.getIntValue("TaskType"));
        assertEquals(TaskReportTypeEnum.LeafInspectReport.flag, stored.getIntValue("ReportType"));
    }

    @Test
    public void manualSubmitSendsTheMaterialRowsAsTaskData() {
        // Moves the shadow uptime ahead by 3 minutes, so the screen fetches the material list.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3)); // a device up for minutes: the material list is due
        final MulberryManualTaskSubmitActivity activity = Robolectric.buildActivity(MulberryManualTaskSubmitActivity.class,
                new Intent().putExtra("", PLOT)).setup().get();
        // The spinner is left on its first entry, which shows the material usage page.
        settle(); // the first type, 施药任务, shows the materials page
        final MulberryTaskSubmitUsageFragment page = (MulberryTaskSubmitUsageFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TaskTypeEnum.PesticidesTask.toString());
        // A row exists before its material is set, so the wait also needs the material on the
        // first row.
        TestSupport.waitFor(() -> !page.items.isEmpty() && page.items.get(0).getMaterial() != null);
        activity.text.set("喷施敌百虫");
        page.items.get(0).text.set("2.5");
        click(activity, "提交");
        waitUntilFinishing(activity);
        final JSONObject stored = raw(true, 11, 0, "喷施敌百虫");
        assertEquals(TaskTypeEnum.PesticidesTask.value, stored.getIntValue("TaskType"));
        // TaskData is a JSON string holding Items. The first item carries the material's ID and
        // the typed amount, 2.5 exactly, since the delta is 0.
        final JSONObject usage = JSON.parseObject(stored.getString("TaskData")).getJSONArray("Items").getJSONObject(0);
        assertEquals(1, usage.getIntValue("MaterialID")); // 敌百虫
        assertEquals(2.5, usage.getDoubleValue("Data"), 0);
    }

    @Test
    public void aFailedMaterialListRequestIsHandled() {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30)); // the material list is due
        final List<Throwable> uncaught = new ArrayList<>();
        // RxJava errors that reach no subscriber go to this handler and are collected here.
        RxJavaPlugins.setErrorHandler(uncaught::add);
        try {
            // The server is started and stopped at once, so the screen's requests fail to connect.
            StubServer.start().stop(); // no network
            Robolectric.buildActivity(MulberryManualTaskSubmitActivity.class, new Intent().putExtra("", PLOT)).setup();
            // The wait ends on whichever comes first: an error at the global Rx handler, or a log
            // entry under the tag rxjava. The assertion passes only in the second case, where the
            // screen handled the failure itself.
            TestSupport.waitFor(() -> !uncaught.isEmpty() || !ShadowLog.getLogsForTag("rxjava").isEmpty());
            assertTrue(uncaught.toString(), uncaught.isEmpty());
        } finally {
            RxJavaPlugins.setErrorHandler(null);
            // lastUpdate is reset to 0 through reflection, so later tests load the material list
            // again.
            ReflectionHelpers.setStaticField(MaterialCategoryEnum.class, "lastUpdate", 0L); // due again for the other tests
        }
    }

    @Test
    public void manualSubmitSendsTheWorkHoursOfAnEmployee() {
        final MulberryManualTaskSubmitActivity activity = Robolectric.buildActivity(MulberryManualTaskSubmitActivity.class,
                new Intent().putExtra("", PLOT)).setup().get();
        // Position 6 picks the work hour type.
        first(activity.getWindow().getDecorView(), Spinner.class).setSelection(6); // 人员工时
        settle();
        final ManualTaskWorkHourFragment page = (ManualTaskWorkHourFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TaskReportTypeEnum.WorkingHours.toString());
        TestSupport.waitFor(() -> !page.users.isEmpty());
        // Add is retried until a row appears, because a click before the keys are in adds nothing.
        TestSupport.waitFor(() -> { // a row takes the first key, so "add" adds one once the keys are in
            click(activity, "添加一行");
            return !page.items.isEmpty();
        });
        activity.text.set("日常管理工时");
        page.items.get(0).text.set("7.5");
        click(activity, "提交");
        waitUntilFinishing(activity);
        // CollectionData is a JSON string. Its first item gives the key, the employee in ExtraID,
        // and the hours.
        final JSONObject hours = JSON.parseObject(raw(true, 11, 0, "日常管理工时").getString("CollectionData")).getJSONArray("Items").getJSONObject(0);
        assertEquals(1, hours.getIntValue("KeyID")); // 日常管理
        assertEquals(2, hours.getIntValue("ExtraID")); // 蚕房工人, the first of admin's employees
        assertEquals(7, hours.getIntValue("Data")); // hours are cut to whole ones
    }

    /** "Add" before the keys are in adds no row; a page left before its loads end gets them on return, on the main thread. */
    @Test
    public void workHourPageLoadsItsKeysAndEmployeesOnceBackAndAddsNoRowBefore() {
        // This fragment is never attached to a screen, so its keys never load, and willAddItem
        // must leave items empty.
        final ManualTaskWorkHourFragment early = new ManualTaskWorkHourFragment();
        early.willAddItem(new View(RuntimeEnvironment.getApplication()));
        assertTrue(early.items.isEmpty());

        // users is static and shared across screens. Clearing it forces the screen to load it
        // again, and the callback records whether each change ran on the main looper.
        ManualTaskWorkHourItem.users.clear();
        final List<Boolean> onMain = new ArrayList<>();
        final ObservableList.OnListChangedCallback<ObservableList<User>> thread = new ObservableList.OnListChangedCallback<ObservableList<User>>() {
            @Override public void onChanged(ObservableList<User> list) { onMain.add(Looper.myLooper() == Looper.getMainLooper()); }
            // Every kind of change goes through onChanged, so each one is recorded.
            @Override public void onItemRangeChanged(ObservableList<User> list, int from, int count) { onChanged(list); }
            @Override public void onItemRangeInserted(ObservableList<User> list, int from, int count) { onChanged(list); }
            @Override public void onItemRangeMoved(ObservableList<User> list, int from, int to, int count) { onChanged(list); }
            @Override public void onItemRangeRemoved(ObservableList<User> list, int from, int count) { onChanged(list); }
        };
        ManualTaskWorkHourItem.users.addOnListChangedCallback(thread);
        final ActivityController<MulberryManualTaskSubmitActivity> controller = Robolectric.buildActivity(
                MulberryManualTaskSubmitActivity.class, new Intent().putExtra("", PLOT)).setup();
        // showPage puts up the work hour page at once, before any answer arrives; pause and resume
        // then run while the loads are still out.
        final ManualTaskWorkHourFragment page = (ManualTaskWorkHourFragment) showPage(controller.get(), 6); // 人员工时
        controller.pause().resume(); // a dialog over the screen before the answers are in
        // Each poll tries to add a row. The wait ends only when the employees are in and a row was
        // added, so the keys have loaded too.
        TestSupport.waitFor(() -> {
            page.willAddItem(page.getView());
            return !page.users.isEmpty() && !page.items.isEmpty();
        });
        // The list is static, so the callback is removed; otherwise it would keep recording
        // changes from later screens.
        ManualTaskWorkHourItem.users.removeOnListChangedCallback(thread);
        // The recorded flags are the failure message; any false means a change ran off the main
        // looper.
        assertTrue(onMain.toString(), !onMain.contains(false));
    }

    /** A data page left before its items are in shows them on return, so a submit checks them. */
    @Test
    public void collectDataPageLoadsItsItemsOnceBack() {
        final ActivityController<MulberryManualTaskSubmitActivity> controller = Robolectric.buildActivity(
                MulberryManualTaskSubmitActivity.class, new Intent().putExtra("", PLOT)).setup();
        final ManualTaskCollectDataFragment page = (ManualTaskCollectDataFragment) showPage(controller.get(), 2); // 桑叶检验记录
        // A full stop and start before the items arrive; the wait then needs the page to fill
        // anyway.
        controller.pause().stop().start().resume();
        TestSupport.waitFor(() -> !page.items.isEmpty());
    }

    /** The type's page, put up at once, before any answer comes in. */
    private static Fragment showPage(MulberryManualTaskSubmitActivity activity, int type) {
        // Calls the type spinner's selection handler directly, with null parent and view, the type
        // as the position and 0 as the ID.
        activity.onTaskTypeSelected(null, null, type, 0);
        // Runs the page swap now, so the fragment is in the container when this method returns.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /** A submit the server refuses ends the request: the form is ready again, and cancel leaves it. */
    @Test
    public void manualSubmitRefusedByTheServerLeavesTheScreenReady() {
        // Org 99 is one that the server refuses to take a task for.
        final MulberryManualTaskSubmitActivity activity = Robolectric.buildActivity(MulberryManualTaskSubmitActivity.class,
                new Intent().putExtra("", new OrgNode(99, "无此桑地"))).setup().get();
        // Position 7 is a type with no data page, so only the content text is checked before the
        // request goes out.
        first(activity.getWindow().getDecorView(), Spinner.class).setSelection(7); // 普通任务, no data page
        activity.text.set("巡园");
        click(activity, "提交");
        // isRequesting goes false once the refused request has ended. settle then lets the screen
        // enable the submit button again.
        TestSupport.waitFor(() -> !activity.isRequesting.get());
        settle();
        assertTrue(find(activity.getWindow().getDecorView(), "提交").isEnabled());
        // The cancel handler is called directly, and the screen must finish even after a refused
        // submit.
        activity.willCancelSubmit(activity.getWindow().getDecorView());
        assertTrue(activity.isFinishing());
    }

    /** An entry with no text comes back from a parcel with no text, not the word "null". */
    @Test
    public void collectDataItemWithNoTextSurvivesParcel() throws Exception {
        // newItem builds an entry for key 3 with its text left unset.
        final ManualTaskCollectDataItem item = ManualTaskCollectDataItem.newItem.apply(
                JSON.parseObject("{\"KeyID\":3,\"KeyName\":\"叶色\"}", CollectDataItem.class));
        final Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinds the parcel to the start; without this, createFromParcel would read from the end
        // of the written data.
        parcel.setDataPosition(0);
        assertNull(ManualTaskCollectDataItem.CREATOR.createFromParcel(parcel).text.get());
    }

    @Test
    public void silkwormSubmitSendsThePickedLarvaTime() {
        final SilkwormTaskSubmitActivity activity = Robolectric.buildActivity(SilkwormTaskSubmitActivity.class,
                new Intent().putExtra("", task(false, 21, 2102)).putExtra("org", room(21))).setup().get();
        settle();
        // The label's parent is the row: child 1 opens the date picker and child 2 the time
        // picker.
        final ViewGroup larvaRow = (ViewGroup) find(activity.getWindow().getDecorView(), "收蚁时间").getParent();
        larvaRow.getChildAt(1).performClick(); // the date, then the time
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2026, Calendar.MARCH, 5);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picker's positive button delivers its result through the looper, so it must run
        // before the time picker opens.
        settle(); // the alert's button answers through the looper
        larvaRow.getChildAt(2).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(6, 30);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(activity, "提交");
        waitUntilFinishing(activity);
        final JSONObject larva = JSON.parseObject(raw(true, 21, 2102).getString("SubmitData")).getJSONArray("DataItem").getJSONObject(0);
        assertEquals(TaskReportTypeEnum.BrushingLarvaTime.flag, larva.getIntValue("DataType"));
        // Seconds are never picked, so any two digits pass after the picked date and time.
        assertTrue(larva.getString("Data"), larva.getString("Data").matches("2026-03-05 06:30:\\d\\d"));
    }

    @Test
    public void detailShowsTheFinishedTaskWithItsNote() {
        // Finished task 2105 of room 21, opened in the detail screen.
        final GenericTaskDetailActivity activity = Robolectric.buildActivity(GenericTaskDetailActivity.class,
                new Intent().putExtra("", task(true, 21, 2105)).putExtra("org", room(21))).setup().get();
        // The detail items come from a separate request, so the test waits until they are in.
        TestSupport.waitFor(() -> !activity.items.isEmpty());
        // The toolbar title is the task's title, and the first detail item carries the note text.
        assertEquals("101给桑", String.valueOf(first(activity.getWindow().getDecorView(), Toolbar.class).getTitle()));
        assertEquals("桑叶新鲜，蚕食桑良好", activity.items.get(0).getString("Data"));
    }

    @Test
    public void taskTypesMapBothWaysAndUnsupportedManualTypesAreRefused() {
        // A manual task built from a report type gets the task type mapped from it: pest reports
        // map to the pest count type, and work hours to FarmTask.
        assertEquals(TaskTypeEnum.PestCountTask, TaskTypeEnum.valueOf(
                new ManualTaskData(PLOT, TaskReportTypeEnum.PestReport, "虫情", new Date(), new Date(), Collections.emptyList()).TaskType));
        assertEquals(TaskTypeEnum.FarmTask, TaskTypeEnum.valueOf(
                new ManualTaskData(PLOT, TaskReportTypeEnum.WorkingHours, "工时", new Date(), new Date(), Collections.emptyList()).TaskType));
        // An unknown value such as -3 maps to FarmTask.
        assertEquals(TaskTypeEnum.FarmTask, TaskTypeEnum.valueOf(-3));
        assertEquals("施肥任务", TaskTypeEnum.FertilizingTask.toString());
        try {
            // A report type with no manual task type is refused with a RuntimeException in the
            // constructor.
            new ManualTaskData(PLOT, TaskReportTypeEnum.SilkwormTransfer, "转移", new Date(), new Date(), Collections.emptyList());
            fail();
        } catch (RuntimeException expected) {
            assertEquals("尚未支持的type", expected.getMessage());
        }
    }

    /* helpers */

    private static List<JSONObject> rows(boolean finished, int orgID) {
        // The task type follows the org ID: below 20 means mulberry, otherwise silkworm. Only page
        // 1 of 100 rows is read, so tasks past the first 100 are never found.
        final Entity entity = Entity.withUserID().put("OrgID", orgID).put("TaskType", orgID < 20 ? TaskTypeEnum.MulberryTask.value
                : TaskTypeEnum.SilkwormTask.value).put("PageNumber", 1).put("PageSize", 100);
        final String body = (finished ? Server.taskService().getFinishedTaskList(entity) : Server.taskService().getUnfinishedTaskList(entity)).blockingGet();
        // Items comes as a JSON string inside the body, so it is parsed on its own.
        return JSON.parseArray(JSON.parseObject(body).getString("Items"), JSONObject.class);
    }

    /**
     * content is optional. With it, a row also matches by its TaskContent, and && binds before ||.
     * The first matching row wins, and the result is null when none matches.
     */
    private static JSONObject raw(boolean finished, int orgID, int execID, String... content) {
        for (JSONObject row : rows(finished, orgID))
            if (row.getIntValue("TaskExecID") == execID || content.length > 0 && content[0].equals(row.getString("TaskContent")))
                return row;
        return null;
    }

    private static GenericTaskListItem task(boolean finished, int orgID, int execID) {
        final JSONObject row = raw(finished, orgID, execID);
        // A round trip through JSON text gives a typed item; a missing row stays null.
        return row == null ? null : JSON.parseObject(row.toJSONString(), GenericTaskListItem.class);
    }

    private static SilkwormRoomListItem room(int orgID) {
        // Only the rooms of org 20 are listed. An ID not among them throws an AssertionError
        // instead of returning null.
        final String body = Server.silkwormService().getSilkwormRoomList(Entity.with("OrgID", 20)).blockingGet();
        for (SilkwormRoomListItem room : JSON.parseArray(JSON.parseObject(body).getString("Items"), SilkwormRoomListItem.class))
            if (room.orgID == orgID) return room;
        throw new AssertionError("no room " + orgID);
    }

    private static void click(Activity activity, String text) {
        // Settling first makes sure the target view is laid out. Settling after lets the click's
        // posted work run.
        settle();
        find(activity.getWindow().getDecorView(), text).performClick();
        settle();
    }

    /** Runs layout, the posted selection callbacks and the Snackbar show. */
    private static void settle() {
        // Idles the main looper for 300 ms of shadow time, which runs the tasks posted up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void waitUntilFinishing(Activity activity) {
        TestSupport.waitFor(() -> {
            // Each poll idles the activity's looper for 2 seconds, so posted callbacks and delayed
            // work run while the wait goes on.
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return activity.isFinishing();
        });
    }

    private static View find(View view, String text) {
        // contentEquals compares the shown text as a CharSequence; the first match in depth-first
        // order is returned, or null if none.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static List<Spinner> spinners(View view, List<Spinner> found) {
        // Spinners are collected in depth-first order, and callers pick one by index in that
        // order.
        if (view instanceof Spinner) found.add((Spinner) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) spinners(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    private static <V extends View> V first(View view, Class<V> type) {
        // The root itself counts, and the first match in depth-first order wins; null means none.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final V found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }
}
