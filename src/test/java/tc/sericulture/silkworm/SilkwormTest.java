/*
 * Robolectric tests of the silkworm rooms tab, a room's detail screen and its task pager, together
 * with parsing and Parcel round-trip checks of the room and building models. Every test signs in
 * as admin on a freshly started stub server. room reads the building's room list straight from the
 * service and parses it with the app's RxJava2 helpers, so the detail and pager tests get the same
 * item the list would pass. showRooms polls until the rooms fragment has loaded, then selects its
 * tab. The predicate-based view search underlies findView and text.
 */
package tc.sericulture.silkworm;

import android.content.Intent;
import android.databinding.ObservableField;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import tc.TestSupport;
import tc.base.Device;
import tc.base.network.Entity;
import tc.base.utils.RxJava2;
import tc.sericulture.MainTabPagerActivity;
import tc.sericulture.base.DeviceChartPopActivity;
import tc.sericulture.base.R;
import tc.sericulture.base.Server;
import tc.sericulture.base.SurveillancePopActivity;
import tc.sericulture.silkworm.task.SilkwormManualTaskSubmitActivity;
import tc.sericulture.silkworm.task.SilkwormTaskPagerActivity;
import tc.sericulture.silkworm.task.adapter.TaskListAdapter;
import tc.sericulture.silkworm.task.adapter.TaskLogListAdapter;
import tc.sericulture.silkworm.task.module.TaskList;
import tc.sericulture.silkworm.ui.SilkwormRoomDetailActivity;
import tc.sericulture.silkworm.ui.SilkwormRoomListFragment;
import tc.sericulture.task.GenericTaskListItem;
import tc.sericulture.task.SubmitTaskExec;
import tc.sericulture.task.TaskTypeEnum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rooms tab, a room's detail, and the room's task pager, on the stand-in
 * server's seed (building 20 with rooms 21 to 23; room 21 in period 三龄).
 */
@RunWith(RobolectricTestRunner.class)
public class SilkwormTest {

    /**
     * The server is not kept, because no test here stops or replaces it.
     */
    @Before
    public void signIn() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("admin", "123456");
    }

    /** The 蚕室 tab lists the building's rooms with readings; a card opens the room. */
    @Test
    public void roomsTabShowsBuildingRoomsAndOpensOne() {
        MainTabPagerActivity main = Robolectric.buildActivity(MainTabPagerActivity.class).setup().get();
        SilkwormRoomListFragment fragment = showRooms(main);
        // detail is the building header loaded for the selected building; the next assertions read
        // it only after it is non-null.
        TestSupport.waitFor(() -> fragment.detail.get() != null);
        SilkwormBuildingDetail building = fragment.detail.get();
        assertEquals("一号蚕房", String.valueOf(fragment.entries.get(0).orgName));
        assertEquals("2026春1批", String.valueOf(building.batchNum));
        assertEquals("王班长", String.valueOf(building.responsible));
        SilkwormRoomListItem room = (SilkwormRoomListItem) fragment.items.get(0);
        assertEquals("101蚕室", String.valueOf(room.orgName));
        // The temperature is shown without a unit and with one decimal, for example 26.5.
        assertTrue(String.valueOf(room.temperature).matches("\\d+\\.\\d"));
        assertNotNull(text(fragment.getView(), "菁松×皓月 | 三龄"));

        RecyclerView list = findView(fragment.getView(), RecyclerView.class);
        // Runs pending main-looper work so the list has rows before the first card is clicked.
        TestSupport.idle();
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SilkwormRoomDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The room goes to the detail as a parcelable; 21 is the first room.
        assertEquals(21, ((SilkwormRoomListItem) detail.getParcelableExtra("")).orgID);
        // The spinner's tag must be the same object as the detail activity's static entries, so
        // that both share one building list.
        assertSame(main.findViewById(R.id.spinnerHouse).getTag(), SilkwormRoomDetailActivity.entries);

        // The first ImageButton in the card is the camera button, which opens the video.
        findView(list.getChildAt(0), ImageButton.class).performClick();
        assertEquals(SurveillancePopActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        assertTrue(fragment.onQueryTextSubmit("102"));
        // Submitting a search is handled asynchronously, so the test polls until only room 102
        // remains.
        TestSupport.waitFor(() -> fragment.items.size() == 1 && "102蚕室".equals(String.valueOf(fragment.items.get(0).orgName)));
    }

    /** Searching a room of the second building shows that building's header and room. */
    @Test
    public void roomsSearchShowsTheMatchingBuildingWithItsRoom() {
        MainTabPagerActivity main = Robolectric.buildActivity(MainTabPagerActivity.class).setup().get();
        SilkwormRoomListFragment rooms = showRooms(main);
        assertTrue(rooms.onQueryTextSubmit("202"));
        // The header must switch to the second building, which the seed gives the responsible
        // person 赵班长.
        TestSupport.waitFor(() -> rooms.items.size() == 1 && "202蚕室".equals(String.valueOf(rooms.items.get(0).orgName))
                && rooms.detail.get() != null && "赵班长".equals(String.valueOf(rooms.detail.get().responsible)));
    }

    /** A search that leaves no building keeps the building's camera button, whose tap then does nothing. */
    @Test
    public void roomsVideoWithNoBuildingLeftDoesNothing() {
        MainTabPagerActivity main = Robolectric.buildActivity(MainTabPagerActivity.class).setup().get();
        SilkwormRoomListFragment rooms = showRooms(main);
        TestSupport.waitFor(() -> rooms.detail.get() != null);
        assertTrue(rooms.onQueryTextSubmit("无此蚕室"));
        // After a search that matches nothing, no building is left in entries, but the old header
        // object is still set.
        TestSupport.waitFor(() -> rooms.entries.isEmpty() && rooms.detail.get() != null);
        // The camera button is the view whose tag is the header object itself; passing it to
        // willPopVideo must start nothing.
        rooms.willPopVideo(view(rooms.getView(), v -> v.getTag() == rooms.detail.get()));
        TestSupport.idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The detail shows period, variety, readings with the period's alert rule and today's tasks. */
    @Test
    public void roomDetailShowsPeriodReadingsAlertsAndTodaysTasks() throws Exception {
        // Room 0 of the service list is room 21.
        SilkwormRoomListItem room = room(0);
        SilkwormRoomDetailActivity activity = Robolectric.buildActivity(SilkwormRoomDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SilkwormRoomDetailActivity.class).putExtra("", room)).setup().get();
        // Two items are today's tasks; the devices and both alerts load separately, so the test
        // waits for all of them.
        TestSupport.waitFor(() -> activity.items.size() == 2 && activity.temperatureDevice.get() != null
                && activity.humidityDevice.get() != null && activity.temperatureAlert.get() != null && activity.humidityAlert.get() != null);
        assertEquals("三龄", String.valueOf(activity.data.get().getPeriodName()));
        assertEquals("菁松×皓月", String.valueOf(activity.data.get().getVarietyName()));
        // An alert prints as its operator followed by its value, for example >27.
        assertEquals(">27", String.valueOf(activity.temperatureAlert.get()));
        assertEquals("<70", String.valueOf(activity.humidityAlert.get()));
        TestSupport.idle();
        View root = activity.findViewById(android.R.id.content);
        // The task count appears in the header's hint, not in its text.
        assertTrue(view(root, v -> v instanceof TextView && "今日任务（2）".equals(String.valueOf(((TextView) v).getHint()))) != null);
        assertNotNull(text(root, ">27"));

        // The temperature reading's view carries its Device as the tag; a click opens that
        // device's chart.
        view(root, v -> v.getTag() == activity.temperatureDevice.get()).performClick();
        Intent chart = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceChartPopActivity.class.getName(), chart.getComponent().getClassName());
        // Only the deviceID is compared, because the chart receives its own parcelled copy of the
        // device.
        assertEquals(activity.temperatureDevice.get().deviceID, ((Device) chart.getParcelableExtra("")).deviceID);

        // These handlers take a view argument; the root stands in for the clicked view.
        activity.willShowMoreTask(root);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(SilkwormTaskPagerActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(21, ((SilkwormRoomListItem) more.getParcelableExtra("")).orgID);
        activity.willCreateTask(root);
        assertEquals(SilkwormManualTaskSubmitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Unfinished tasks grouped by day, a group expands, finished tasks and the log. */
    @Test
    public void taskPagerGroupsTasksByDayAndShowsTheLog() throws Exception {
        SilkwormTaskPagerActivity pager = Robolectric.buildActivity(SilkwormTaskPagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SilkwormTaskPagerActivity.class).putExtra("", room(0))).setup().get();
        List<Fragment> fragments = pager.getSupportFragmentManager().getFragments();
        // Fragment 0 lists unfinished tasks, fragment 1 finished tasks and fragment 2 the log; the
        // first two already exist after setup.
        TaskListAdapter unfinished = (TaskListAdapter) adapterOf(fragments.get(0));
        // The unfinished tasks fall into three day groups, and the first group is today.
        TestSupport.waitFor(() -> unfinished.getItemCount() == 3);
        TaskList today = unfinished.getList().get(0);
        assertEquals(2, today.getItems().size());
        assertEquals("101消毒", today.getItems().get(0).getTaskName());
        // A group starts collapsed, with its button reading 展开.
        assertFalse(today.isShow());

        TestSupport.idle();
        // SuperRecyclerView wraps the RecyclerView that holds the group rows.
        RecyclerView groups = ((SuperRecyclerView) fragments.get(0).getView().findViewById(R.id.recyclerView)).getRecyclerView();
        View expand = groups.getChildAt(0).findViewById(R.id.expand);
        assertEquals("展开", ((TextView) expand).getText().toString());
        // Clicking expands the group, so the button text turns to 收起 and the nested task list
        // becomes visible.
        expand.performClick();
        TestSupport.idle();
        assertTrue(today.isShow());
        assertEquals("收起", ((TextView) groups.getChildAt(0).findViewById(R.id.expand)).getText().toString());
        RecyclerView tasks = findView((ViewGroup) groups.getChildAt(0), RecyclerView.class);
        assertEquals(View.VISIBLE, tasks.getVisibility());
        assertEquals(2, tasks.getAdapter().getItemCount());

        TaskListAdapter finished = (TaskListAdapter) adapterOf(fragments.get(1));
        TestSupport.waitFor(() -> finished.getItemCount() == 2);
        assertTrue(finished.getList().get(0).getItems().get(0).isFinished());

        ((ViewPager) pager.findViewById(com.lanroza.sericulture.R.id.view_pager)).setCurrentItem(2);
        TestSupport.idle();
        // The log fragment is fetched again after the page change, because it exists only once its
        // page has been shown.
        TaskLogListAdapter log = (TaskLogListAdapter) adapterOf(pager.getSupportFragmentManager().getFragments().get(2));
        TestSupport.waitFor(() -> log.getItemCount() == 2);
        // The first log group's first entry is a note text from the seed.
        assertEquals("桑叶新鲜，蚕食桑良好", log.getList().get(0).getItems().get(0).getContent());

        // once the room's last open task is submitted, a refresh shows no unfinished task
        Entity open = Entity.withUserID().put("OrgID", 21).put("TaskType", TaskTypeEnum.SilkwormTask.value).put("PageNumber", 1).put("PageSize", 100);
        // Each open task is submitted straight through the service with both dates set to now, so
        // the server has no unfinished task left.
        for (GenericTaskListItem task : JSON.parseArray(JSON.parseObject(Server.taskService().getUnfinishedTaskList(open).blockingGet())
                .getString("Items"), GenericTaskListItem.class))
            Server.taskService().submitTaskExec(new SubmitTaskExec(task, room(0), new ObservableField<>(new Date()), new ObservableField<>(new Date()))).blockingGet();
        ((SwipeRefreshLayout.OnRefreshListener) fragments.get(0)).onRefresh();
        TestSupport.waitFor(() -> unfinished.getItemCount() == 0);
    }

    /** The room's readings drop their unit, and bad readings show blank; the parcel keeps every field. */
    @Test
    public void roomItemFormatsReadingsAndSurvivesParcel() {
        // Temperature "26.54°C" loses its unit and is rounded to 26.5, and Humidity "NaN" becomes
        // blank. ContactStatus 1 is expected to make the room online and DeviceID 9 its
        // surveillanceID.
        SilkwormRoomListItem room = JSON.parseObject("{\"OrgID\":7,\"OrgName\":\"r\",\"Temperature\":\"26.54°C\","
                + "\"Humidity\":\"NaN\",\"DeviceID\":9,\"ContactStatus\":1,\"CurrPeriodID\":3,\"PeriodName\":\"三龄\",\"BatchID\":4}",
                SilkwormRoomListItem.class);
        assertEquals("26.5", room.temperature.toString());
        assertEquals("", room.humidity.toString());
        Parcel parcel = Parcel.obtain();
        room.writeToParcel(parcel, 0);
        // The parcel is rewound to the start before it is read, so the read begins where
        // writeToParcel began.
        parcel.setDataPosition(0);
        SilkwormRoomListItem copy = SilkwormRoomListItem.CREATOR.createFromParcel(parcel);
        assertEquals(7, copy.orgID);
        // Each field is checked after the round trip so that a skipped or reordered write shows up
        // as a wrong value.
        assertEquals(9, copy.surveillanceID);
        assertTrue(copy.online);
        assertEquals(3, copy.getPeriodID());
        assertEquals(4, copy.batchID);
        assertEquals("三龄", copy.getPeriodName().toString());
        assertEquals("26.5", copy.temperature.toString());
    }

    /** A building adds the unit and rounds; blank readings stay blank; an alert with no value shows nothing. */
    @Test
    public void buildingReadingsAndAlertRulesFormat() {
        // The building adds a unit, so only the start of each text is checked: 25.36 rounds to
        // 25.4 and 60.6 to 61.
        SilkwormBuildingDetail building = JSON.parseObject("{\"Temperature\":\"25.36\",\"Humidity\":\"60.6\"}", SilkwormBuildingDetail.class);
        assertTrue(building.temperature.toString().startsWith("25.4"));
        assertTrue(building.humidity.toString().startsWith("61"));
        // With no ContactStatus in the JSON, the building is offline.
        assertFalse(building.online);
        assertEquals("", JSON.parseObject("{\"Temperature\":\"\"}", SilkwormBuildingDetail.class).temperature.toString());
        // An alert with an operator but no value prints as empty.
        assertEquals("", JSON.parseObject("{\"PropertyOperator\":\">\"}", SilkwormRoomDeviceAlert.class).toString());
    }

    private static SilkwormRoomListItem room(int index) throws Exception {
        // The room list of building 20 is fetched by blocking on the service. It then passes
        // through the same chain as the app: JSON parse, the Items string, then the typed list.
        String rooms = Server.silkwormService().getSilkwormRoomList(Entity.with("OrgID", 20)).blockingGet();
        return RxJava2.fromListOf(SilkwormRoomListItem.class)
                .apply(RxJava2.getItemsString.apply(RxJava2.fromStringToJSON.apply(rooms))).get(index);
    }

    /** Shows the 蚕室 page, wherever its tab landed, once it lists the first building's 3 rooms. */
    private static SilkwormRoomListFragment showRooms(MainTabPagerActivity main) {
        // A one-element array lets the lambda store the fragment it found, because locals used in
        // a lambda must be effectively final.
        SilkwormRoomListFragment[] tab = new SilkwormRoomListFragment[1];
        // Three rooms and three pages must both be loaded before the tab index is searched.
        TestSupport.waitFor(() -> (tab[0] = find(main.getSupportFragmentManager().getFragments(), SilkwormRoomListFragment.class)) != null
                && tab[0].items.size() == 3 && main.pages.size() == 3);
        for (int i = 0; i < main.pages.size(); i++)
            if (main.pages.get(i).page == tab[0]) ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(i);
        return tab[0];
    }

    private static RecyclerView.Adapter<?> adapterOf(Fragment fragment) {
        // SuperRecyclerView exposes the adapter of the list it wraps.
        return ((SuperRecyclerView) fragment.getView().findViewById(R.id.recyclerView)).getAdapter();
    }

    private static <T> T find(List<?> list, Class<T> type) {
        // Returns the first element that is an instance of the type, or null when the list has
        // none.
        for (Object item : list) if (type.isInstance(item)) return type.cast(item);
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T findView(View view, Class<T> type) {
        // The cast holds because the predicate only matches instances of the type.
        return (T) view(view, type::isInstance);
    }

    private static TextView text(View root, String text) {
        // Compares the exact text through toString, so styled text matches on its characters
        // alone.
        return (TextView) view(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private static View view(View view, Predicate<View> test) {
        // The search is depth-first in pre-order, so the view itself is tested before its
        // children; it returns the first match, or null.
        if (test.test(view)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = view(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        return null;
    }
}
