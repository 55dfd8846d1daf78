/*
 * Robolectric tests that drive the mulberry screens, meaning the plots tab, the plot detail pages
 * and the surveillance tab, while the app talks to a stub server. Each test gets a new stub server
 * and an admin session, then polls with waitFor until the asynchronous loads reach the state under
 * test. Helpers find the main pager's page of a given type, walk view trees for a view type or a
 * shown text, and force a 480×1600 layout so RecyclerView rows exist. To simulate failures, a test
 * stops the stub and binds its own HttpServer on the same host and port that refuses requests.
 * Tests that watch for errors install a collecting RxJavaPlugins error handler and reset it to
 * null in finally, since the handler is global.
 */
package tc.sericulture.mulberry;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.RectF;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qozix.tileview.TileView;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.plugins.RxJavaPlugins;
import com.qozix.tileview.markers.MarkerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

import tc.TestSupport;
import tc.base.Device;
import tc.base.OrgNode;
import tc.base.network.Entity;
import tc.base.utils.UTCDateTimeFormat;
import tc.sericulture.MainTabPagerActivity;
import tc.sericulture.base.DeviceChartPopActivity;
import tc.sericulture.base.LayoutDiagram;
import tc.sericulture.base.R;
import tc.sericulture.base.Server;
import tc.sericulture.base.OrgListFragment;
import tc.sericulture.base.SurveillancePopActivity;
import tc.sericulture.base.databinding.ItemMulberryPlotIrrigationBinding;
import tc.sericulture.mulberry.task.MulberryTaskPagerActivity;
import tc.sericulture.mulberry.ui.MulberryPlotDetailPagerActivity;
import tc.sericulture.mulberry.ui.MulberryPlotIrrigationFragment;
import tc.sericulture.mulberry.ui.MulberryPlotListFragment;
import tc.sericulture.mulberry.ui.MulberryPlotMonitorFragment;
import tc.sericulture.mulberry.ui.OrgSurveillanceFragment;
import tc.sericulture.silkworm.ui.SilkwormRoomListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tc.TestSupport.idle;
import static tc.TestSupport.waitFor;

/**
 * On the stand-in server, signed in as admin: the plots tab, the plot detail with
 * its map, video and irrigation tabs, and the surveillance tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MulberryTest {

	/**
	 * Kept so that a test can stop the stub and free its host and port for a refusing HttpServer.
	 */
	private StubServer server;

	/**
	 * Runs before every test, so each one starts from the stub's seed data with a fresh stub
	 * server and an admin session.
	 */
	@Before public void setUp() throws Exception {
		server = TestSupport.startServer();
		TestSupport.signIn("admin", "123456");
	}

	@Test public void plotsTabShowsFarmPlotsWeatherAndSearchAndOpensDetail() {
		final MulberryPlotListFragment list = showPage(MulberryPlotListFragment.class);
		final FragmentActivity main = list.getActivity();
		// entries holds the farms shown in the spinner and items holds the plots of the selected
		// farm; the seed gives the first farm three plots.
		waitFor(() -> list.items.size() == 3);
		assertEquals("东湖桑园", String.valueOf(list.entries.get(0).orgName));
		assertEquals("一号桑地", String.valueOf(list.items.get(0).orgName));
		// weather readings of the selected farm
		waitFor(() -> list.temperature.get() != null && list.rainfall.get() != null && list.evaporation.get() != null);
		// The temperature reading comes from device 101, which is the first farm's weather station
		// in the seed.
		assertEquals(101, list.temperature.get().deviceID);
		// a card opens the plot detail with its plot
		final RecyclerView recycler = find(list.getView(), RecyclerView.class);
		// Measuring and laying out the list forces the RecyclerView to create its rows; without
		// this, getChildAt(0) has no card to click.
		layout(recycler);
		recycler.getChildAt(0).performClick();
		// getNextStartedActivity returns the intent the click recorded and removes it, so a later
		// call sees only intents started after this one.
		final Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MulberryPlotDetailPagerActivity.class.getName(), next.getComponent().getClassName());
		// The detail receives the whole plot node as a parcelable extra; 11 is the first plot's
		// orgID.
		assertEquals(11, ((OrgNode) next.getParcelableExtra("")).orgID);
		// search keeps the farm of a matching plot and lists only that plot
		assertTrue(list.onQueryTextSubmit("二号"));
		// Submitting a search is handled asynchronously, so the test polls until the list has
		// shrunk to the single matching plot.
		waitFor(() -> list.items.size() == 1 && "二号桑地".contentEquals(list.items.get(0).orgName));
	}

	@Test public void plotCardShowsItsLastTaskReportAndPestReport() {
		final MulberryPlotListFragment list = showPage(MulberryPlotListFragment.class);
		waitFor(() -> list.items.size() == 3);
		final RecyclerView recycler = find(list.getView(), RecyclerView.class);
		// plot 11's newest finished task is the pest count 1005, which found 23 桑螟
		waitFor(() -> layout(recycler) && shows(recycler.getChildAt(0), "管理员发现桑螟23头")
				&& shows(recycler.getChildAt(0), "管理员于" + UTCDateTimeFormat.format(new Date(System.currentTimeMillis() - 86400000L),
				"yyyy/MM/dd") + "完成了虫情监测任务"));
	}

	@Test public void plotsTabShowsTodaysRainfallTotal() {
		final MulberryPlotListFragment list = showPage(MulberryPlotListFragment.class);
		// Computes the expected total by calling the rainfall service directly and blocking, then
		// reading TotalValue from the JSON reply. This happens before the list's own total request
		// has been waited for.
		final String total = JSON.parseObject(Server.mulberryService().getRainfallDeviceValue(Entity.with("DeviceID", 103)
				.put("Hour", -1).put("TableID", 7)).blockingGet()).getString("TotalValue");
		// the last reading shows first; today's total, fetched after it, replaces it
		waitFor(() -> list.rainfall.get() != null);
		// Advances the main looper by 100 ms so that updates posted after the first reading get to
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		waitFor(() -> total.equals(list.rainfall.get().value));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The shown text must match the reading's getDeviceValue, which checks the view as well as
		// the model.
		assertTrue(shows(list.getView(), list.rainfall.get().getDeviceValue()));
	}

	@Test public void plotsSearchWithTheSecondFarmPickedShowsTheMatchingFarm() {
		final MulberryPlotListFragment list = showPage(MulberryPlotListFragment.class);
		waitFor(() -> list.entries.size() == 2 && list.items.size() == 3);
		final Spinner farms = find(list.getView(), Spinner.class);
		// Index 1 is the second farm; the polling below expects its only plot to be 四号桑地.
		farms.setSelection(1);
		waitFor(() -> list.items.size() == 1 && "四号桑地".contentEquals(list.items.get(0).orgName));
		// only the first farm has a matching plot: the spinner shrinks to it and its plot is listed
		assertTrue(list.onQueryTextSubmit("一号"));
		// Layout is repeated on each poll so the spinner rebinds to its shrunken adapter before
		// getSelectedItem is read.
		waitFor(() -> layout(farms) && list.items.size() == 1 && "一号桑地".contentEquals(list.items.get(0).orgName));
		// 10 is the first farm's orgID, the same value that openPlotDetail gives plot 11 as its
		// pId.
		assertEquals(10, ((OrgNode) farms.getSelectedItem()).orgID);
	}

	/** A search that matches nothing, then cleared: each page lists its first entry's rows again, and nothing throws. */
	@Test public void clearingASearchThatMatchedNothingListsTheFirstEntryAgain() {
		// Errors reach this list only if an Rx stream fails with no error handler of its own;
		// printing the list as "[]" means none arrived.
		final List<Throwable> errors = new ArrayList<>();
		RxJavaPlugins.setErrorHandler(errors::add);
		// One main activity serves both pages, so both searches run in the same tab pager.
		final ActivityController<MainTabPagerActivity> main = Robolectric.buildActivity(MainTabPagerActivity.class).setup();
		try {
			for (Class<? extends OrgListFragment> type : Arrays.asList(MulberryPlotListFragment.class, SilkwormRoomListFragment.class)) {
				final OrgListFragment page = showPage(main.get(), type);
				// The page must be the visible tab and have loaded both its entries and its rows
				// before the first row's name is recorded.
				waitFor(() -> page.getUserVisibleHint() && page.entries.size() > 0 && page.items.size() > 0);
				final String first = String.valueOf(page.items.get(0).orgName);
				assertTrue(page.onQueryTextSubmit("不存在"));
				// A search that matches nothing empties the entries and leaves selectedIndex below
				// zero, meaning nothing is selected. Laying out the spinner on each poll makes it
				// rebind to the empty adapter.
				waitFor(() -> layout(find(page.getView(), Spinner.class)) && page.entries.isEmpty() && page.selectedIndex.get() < 0);
				// Passing an empty query through onQueryTextChange is how the search gets cleared.
				assertTrue(page.onQueryTextChange(""));
				// The row recorded before the search must come back first.
				waitFor(() -> page.items.size() > 0 && first.contentEquals(page.items.get(0).orgName));
			}
			idle();
			assertEquals("[]", errors.toString());
		} finally {
			// The activity is torn down and the global handler reset even when an assertion fails,
			// so no later test inherits either of them.
			main.pause().stop().destroy();
			RxJavaPlugins.setErrorHandler(null);
		}
	}

	/** A search cleared while it still loads: only the newest load fills the lists, so each farm and plot shows once. */
	@Test public void searchClearedWhileItLoadsListsEachFarmAndPlotOnce() {
		final MulberryPlotListFragment list = showPage(MulberryPlotListFragment.class);
		waitFor(() -> list.entries.size() == 2 && list.items.size() == 3);
		// The clear arrives right after the submit, so the search load is still running when the
		// full reload begins.
		assertTrue(list.onQueryTextSubmit("二号"));
		assertTrue(list.onQueryTextChange(""));
		// The test waits a fixed 1.5 s of wall-clock time so that any stale load has time to
		// append its rows before the counts are checked.
		final long settled = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > settled);
		// Two farms and three plots are the seed's full counts; duplicates from a stale load would
		// make these numbers larger.
		assertEquals(2, list.entries.size());
		assertEquals(3, list.items.size());
	}

	/** Rainfall and evaporation totals failing, on the plots tab and the plot's map, throw nothing. */
	@Test public void failedRainfallAndEvaporationTotalsThrowNothing() throws Exception {
		final List<Throwable> errors = new ArrayList<>();
		final MulberryPlotListFragment list = showPage(MulberryPlotListFragment.class);
		waitFor(() -> list.rainfall.get() != null && list.evaporation.get() != null);
		// The plot's map is opened as a second receiver of the same weather devices.
		final MulberryPlotMonitorFragment monitor = fragment(openPlotDetail(), MulberryPlotMonitorFragment.class);
		// The number of rxjava log lines is recorded as a baseline before anything fails.
		final int logged = ShadowLog.getLogsForTag("rxjava").size();
		// With no endpoint given, the replacement server answers every request with 500.
		final HttpServer refusing = refusingAllBut(null, null);
		RxJavaPlugins.setErrorHandler(errors::add);
		try {
			// Each of the two devices goes to both screens, so four total requests are sent and
			// each one fails.
			for (Device device : Arrays.asList(list.rainfall.get(), list.evaporation.get())) {
				list.accept(device);
				monitor.onEventMainThread(device);
			}
			// The test stops waiting either when an error reaches the handler or when four new
			// rxjava log lines appear, matching two devices on two screens.
			waitFor(() -> !errors.isEmpty() || ShadowLog.getLogsForTag("rxjava").size() >= logged + 4);
			assertEquals("[]", errors.toString());
		} finally {
			// A delay of 0 stops the refusing server at once, so the port is free again.
			refusing.stop(0);
			RxJavaPlugins.setErrorHandler(null);
		}
	}

	/** The surveillance map's device list failing on the network throws nothing. */
	@Test public void surveillanceDeviceListFailingThrowsNothing() throws Exception {
		final List<Throwable> errors = new ArrayList<>();
		final OrgSurveillanceFragment surveillance = showPage(OrgSurveillanceFragment.class);
		waitFor(() -> surveillance.entries.size() == 1 && markers(surveillance).getChildCount() == 1);
		// The plot graph of org 15 is fetched from the stub before it stops. Its bytes are then
		// replayed so that only the device list fails.
		final byte[] graph = Server.mulberryService().getMulberryPlotGraph(Entity.with("OrgID", 15)).blockingGet().getBytes(StandardCharsets.UTF_8);
		final int logged = ShadowLog.getLogsForTag("rxjava").size();
		// Only requests whose path ends in GetParkAllGraph get the graph; every other request,
		// including the device list, gets 500.
		final HttpServer graphOnly = refusingAllBut("GetParkAllGraph", graph);
		RxJavaPlugins.setErrorHandler(errors::add);
		try {
			// Selecting entry 0 again reloads the map, which sends the requests that will fail.
			surveillance.onItemSelected(null, null, 0, 0);
			// A single failure is expected, so one extra rxjava log line is enough.
			waitFor(() -> !errors.isEmpty() || ShadowLog.getLogsForTag("rxjava").size() > logged);
			assertEquals("[]", errors.toString());
		} finally {
			graphOnly.stop(0);
			RxJavaPlugins.setErrorHandler(null);
		}
	}

	/** A plot's graph away from the origin is bounded by its own points only. */
	@Test public void graphBoundsHoldOnlyItsPoints() {
		// The two points are (0.01, 0.02) and (0.03, 0.05). Their bounds are therefore left 0.01,
		// top 0.02, right 0.03, bottom 0.05, and the origin (0, 0) does not stretch them.
		final LayoutDiagram.Graph graph = JSON.parseObject("{\"Shape\":\"polygon\",\"Color\":\"4caf50\",\"LatLngs\":[],"
				+ "\"OriginalPoints\":[{\"PointX\":0.01,\"PointY\":0.02},{\"PointX\":0.03,\"PointY\":0.05}]}", LayoutDiagram.Graph.class);
		assertEquals(new RectF(0.01f, 0.02f, 0.03f, 0.05f), graph.getBounds());
	}

	@Test public void plotDetailShowsFarmDevicesOnMapsAndMoreTasksMenu() {
		final MulberryPlotDetailPagerActivity detail = openPlotDetail();
		assertEquals("一号桑地", String.valueOf(detail.getTitle()));
		// Below, page 1 is the video tab, page 2 the irrigation tab and page 3 the tasks tab; the
		// monitor page is found by its type.
		assertEquals(4, detail.pages.size());
		final MulberryPlotMonitorFragment monitor = fragment(detail, MulberryPlotMonitorFragment.class);
		// the farm's weather and the soil sensors of its plots (3 in plot 11, one each in 12 and 13)
		waitFor(() -> monitor.temperature.get() != null && markers(monitor).getChildCount() == 5);
		// Device 113 is one of the soil sensors, and tapping its marker opens its chart.
		final View soil = markerOf(monitor, 113);
		monitor.onMarkerTap(soil, 0, 0);
		assertEquals(DeviceChartPopActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// the video tab marks the cameras; an online one opens the video, an offline one does not
		final Fragment video = detail.pages.get(1).page;
		// Each camera is one marker; 123 is expected offline and 118 online.
		waitFor(() -> markers(video).getChildCount() == 3);
		((MarkerLayout.MarkerTapListener) video).onMarkerTap(markerOf(video, 123), 0, 0);
		// A null result means tapping the offline camera started no activity.
		assertNull(shadowOf(detail).getNextStartedActivity());
		((MarkerLayout.MarkerTapListener) video).onMarkerTap(markerOf(video, 118), 0, 0);
		final Intent videoIntent = shadowOf(detail).getNextStartedActivity();
		assertEquals(SurveillancePopActivity.class.getName(), videoIntent.getComponent().getClassName());
		// the tasks tab's menu opens the plot's full task lists
		pager(detail).setCurrentItem(3);
		// Runs the page switch so that the tasks page's menu is in place before its item is
		// clicked.
		idle();
		// The menu item is clicked through the activity's shadow, without a real toolbar.
		shadowOf(detail).clickMenuItem(R.id.action_show_more_task);
		final Intent more = shadowOf(detail).getNextStartedActivity();
		assertEquals(MulberryTaskPagerActivity.class.getName(), more.getComponent().getClassName());
		// The task pager receives the same plot node, orgID 11.
		assertEquals(11, ((OrgNode) more.getParcelableExtra("")).orgID);
	}

	@Test public void irrigationSwitchOpensValveAndFailedCommandFlipsBack() throws Exception {
		final MulberryPlotDetailPagerActivity detail = openPlotDetail();
		pager(detail).setCurrentItem(2);
		// The irrigation fragment exists only after its page has been selected, so the test polls
		// for it.
		waitFor(() -> fragment(detail, MulberryPlotIrrigationFragment.class) != null);
		final MulberryPlotIrrigationFragment irrigation = fragment(detail, MulberryPlotIrrigationFragment.class);
		// only the farm's valves with subType 18 are rows; flow and pressure are readings
		waitFor(() -> irrigation.items.size() == 3);
		for (Device device : irrigation.items)
			assertTrue(device.subType == 18 && (device.type == 100 || device.type == 104));
		final RecyclerView recycler = find(irrigation.getView(), RecyclerView.class);
		// valve 122 is running: its switch is on
		waitFor(() -> layout(recycler) && switchOf(recycler, "二号地灌溉阀门").isChecked());
		// the switch of valve 116 opens it on the server
		final Switch valve = switchOf(recycler, "一号地灌溉阀门");
		assertFalse(valve.isChecked());
		valve.performClick();
		// running asks the server directly, so this checks that the command reached the server and
		// not only the switch state.
		waitFor(() -> running(116));
		// with the server refusing, closing it fails and the switch goes back on, sending nothing more
		waitFor(() -> layout(recycler) && switchOf(recycler, "一号地灌溉阀门").isChecked());
		// Once the stub stops, a server that refuses everything takes its place and counts
		// requests whose path ends in ControllController.
		server.stop();
		final AtomicInteger commands = new AtomicInteger();
		final HttpServer refusing = HttpServer.create(new InetSocketAddress(StubServer.HOST, StubServer.PORT), 0);
		refusing.createContext("/", exchange -> {
			if (exchange.getRequestURI().getPath().endsWith("ControllController")) commands.incrementAndGet();
			// A length of -1 sends the 500 status with no body.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		refusing.start();
		try {
			switchOf(recycler, "一号地灌溉阀门").performClick();
			// The switch turns off at once, before the server replies.
			assertFalse(switchOf(recycler, "一号地灌溉阀门").isChecked());
			// After the command fails, the switch goes back on.
			waitFor(() -> layout(recycler) && switchOf(recycler, "一号地灌溉阀门").isChecked());
			// Advancing the main looper 2 s more lets any delayed resend run. The switch must stay
			// on and the count must stay at one command.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertTrue(switchOf(recycler, "一号地灌溉阀门").isChecked());
			assertEquals(1, commands.get());
		} finally {
			refusing.stop(0);
		}
	}

	/** A running valve's row, once recycled, no longer has its elapsed time written by its timer. */
	@Test public void recycledIrrigationRowStopsItsTimer() {
		final MulberryPlotDetailPagerActivity detail = openPlotDetail();
		pager(detail).setCurrentItem(2);
		waitFor(() -> fragment(detail, MulberryPlotIrrigationFragment.class) != null);
		final RecyclerView recycler = find(fragment(detail, MulberryPlotIrrigationFragment.class).getView(), RecyclerView.class);
		waitFor(() -> layout(recycler) && switchOf(recycler, "二号地灌溉阀门").isChecked());
		// The switch's containing item view is the row root, whose data binding exposes the
		// elapsed time.
		final ItemMulberryPlotIrrigationBinding row = DataBindingUtil.getBinding(recycler.findContainingItemView(switchOf(recycler, "二号地灌溉阀门")));
		// The running valve's timer writes a time in minutes; waiting for it proves the timer was
		// running before the row is recycled.
		waitFor(() -> String.valueOf(row.getTime()).contains("分钟"));
		// Removing the adapter recycles every row, including this one.
		recycler.setAdapter(null);
		// The time is blanked by hand, so any later write by a still-running timer would show up.
		row.setTime("");
		// 1.5 s of wall-clock time gives a timer that is still running the chance to overwrite the
		// blank.
		final long later = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > later);
		assertEquals("", String.valueOf(row.getTime()));
	}

	@Test public void surveillanceTabShowsOrgCamerasAndOpensVideo() {
		final OrgSurveillanceFragment surveillance = showPage(OrgSurveillanceFragment.class);
		final FragmentActivity main = surveillance.getActivity();
		// The seed gives the org one camera, which appears both as the single entry and as the
		// single marker.
		waitFor(() -> surveillance.entries.size() == 1 && markers(surveillance).getChildCount() == 1);
		assertEquals("桑园大门监控", String.valueOf(surveillance.entries.get(0).orgName));
		// 151 is that camera's deviceID.
		surveillance.onMarkerTap(markerOf(surveillance, 151), 0, 0);
		final Intent video = shadowOf(main).getNextStartedActivity();
		assertEquals(SurveillancePopActivity.class.getName(), video.getComponent().getClassName());
	}

	@Test public void deviceIconFollowsSurveillanceThenType() {
		// A null device and an unmapped type such as 8 both get the error icon. The other three
		// cases each check one type's icon.
		assertEquals(R.drawable.ic_error_device, MulberryPlotMonitorFragment.getDeviceIcon(null));
		assertEquals(R.drawable.ic_camera, MulberryPlotMonitorFragment.getDeviceIcon(device(99)));
		assertEquals(R.drawable.ic_tension, MulberryPlotMonitorFragment.getDeviceIcon(device(54)));
		assertEquals(R.drawable.ic_humidity, MulberryPlotMonitorFragment.getDeviceIcon(device(4)));
		assertEquals(R.drawable.ic_error_device, MulberryPlotMonitorFragment.getDeviceIcon(device(8)));
	}

	/** In the server's place, one that gives the answer to that endpoint (none if null) and refuses the rest. */
	private HttpServer refusingAllBut(String endpoint, byte[] answer) throws Exception {
		// The stub must stop first, because the new server binds the same host and port.
		server.stop();
		final HttpServer refusing = HttpServer.create(new InetSocketAddress(StubServer.HOST, StubServer.PORT), 0);
		refusing.createContext("/", exchange -> {
			// Endpoints are matched by path suffix, and a null endpoint matches nothing. A
			// non-null endpoint therefore needs a non-null answer, whose length is sent.
			final boolean answers = endpoint != null && exchange.getRequestURI().getPath().endsWith(endpoint);
			// A length of -1 sends no body with the 500 status; a length of answer.length
			// announces the body written next.
			exchange.sendResponseHeaders(answers ? 200 : 500, answers ? answer.length : -1);
			if (answers) exchange.getResponseBody().write(answer);
			exchange.close();
		});
		refusing.start();
		return refusing;
	}

	/**
	 * Builds a device with only its type set, which is all the icon lookup is given here.
	 */
	private static Device device(int type) {
		final Device device = new Device();
		device.type = type;
		return device;
	}

	/** Opens plot 11 as its card does: the plot node under the empty-string extra. */
	private static MulberryPlotDetailPagerActivity openPlotDetail() {
		// Parses the plot as the card's own item type: plot 11, named 一号桑地, under farm 10.
		final OrgNode plot = JSON.parseObject("{\"OrgID\":11,\"OrgName\":\"一号桑地\",\"pId\":10,\"OrgType\":90}", MulberryPlotItem.class);
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), MulberryPlotDetailPagerActivity.class).putExtra("", plot);
		// setup takes the activity through create, start and resume, so its pages exist on return.
		return Robolectric.buildActivity(MulberryPlotDetailPagerActivity.class, intent).setup().get();
	}

	private static boolean running(int deviceID) {
		// The call blocks on the service, and the result is true when the plot's irrigation action
		// for that device comes back non-null.
		return Server.mulberryService().getMulberryPlotIrrigationAction(Entity.with("DeviceID", deviceID)).blockingGet() != null;
	}

	/** The main screen with the page of that type shown, wherever its tab landed: the tabs come in reply order. */
	private static <F extends Fragment> F showPage(Class<F> type) {
		return showPage(Robolectric.buildActivity(MainTabPagerActivity.class).setup().get(), type);
	}

	private static <F extends Fragment> F showPage(MainTabPagerActivity main, Class<F> type) {
		// The tabs arrive from the server, so the test waits until the adapter holds all three.
		waitFor(() -> pager(main).getAdapter() != null && pager(main).getAdapter().getCount() == 3);
		// Each of the three slots is checked, because the position of a page type can change from
		// run to run.
		for (int i = 0; i < 3; i++) if (type.isInstance(main.pages.get(i).page)) pager(main).setCurrentItem(i);
		// Runs the page change so that the selected fragment is attached before it is looked up.
		idle();
		return fragment(main, type);
	}

	private static <F> F fragment(FragmentActivity activity, Class<F> type) {
		// Returns the first attached fragment of the type, or null when none is attached; callers
		// poll on that null.
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
			if (type.isInstance(fragment)) return type.cast(fragment);
		return null;
	}

	private static ViewPager pager(FragmentActivity activity) {
		// The pager is found by type anywhere under the window's decor view.
		return find(activity.getWindow().getDecorView(), ViewPager.class);
	}

	private static ViewGroup markers(Fragment fragment) {
		// Markers are the children of the first TileView's marker layout.
		return find(fragment.getView(), TileView.class).getMarkerLayout();
	}

	private static View markerOf(Fragment fragment, int deviceID) {
		final ViewGroup markers = markers(fragment);
		for (int i = 0; i < markers.getChildCount(); i++)
			if (((Device) markers.getChildAt(i).getTag()).deviceID == deviceID) return markers.getChildAt(i);
		throw new AssertionError("no marker for " + deviceID);
	}

	private static boolean layout(View view) {
		// Both dimensions are EXACTLY 480×1600, so the result does not depend on the Robolectric
		// window size.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 1600);
		// Always returns true, so the call can sit inside a waitFor condition and run on each
		// poll.
		return true;
	}

	/** The switch of the row that shows the name. */
	private static Switch switchOf(RecyclerView recycler, String name) {
		for (int i = 0; i < recycler.getChildCount(); i++)
			if (shows(recycler.getChildAt(i), name)) return find(recycler.getChildAt(i), Switch.class);
		throw new AssertionError("no row for " + name);
	}

	private static <V extends View> V find(View view, Class<V> type) {
		// The search is depth-first in pre-order, so the view itself wins, then its children in
		// index order; null means no match.
		if (type.isInstance(view)) return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				final V found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		return null;
	}

	private static boolean shows(View view, String text) {
		// contentEquals compares against any CharSequence, so styled text matches as well as plain
		// strings.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
		return false;
	}
}
