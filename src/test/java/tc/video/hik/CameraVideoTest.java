/*
 * Robolectric tests of a camera's preview popup and its fullscreen video, run against the server
 * and the camera SDK. They check the settings held by VideoPreviewFragment and the SDK calls
 * through their messages in ShadowLog. open starts the popup the way a map marker does, openPopup
 * waits for playback, segueToFullscreen clicks the popup's fullscreen view and returns the intent
 * it started, and openFullscreen closes the popup and plays that intent fullscreen. The popup and
 * fullscreen fields hold the open controllers so tearDown can close them. A test that closes one
 * itself sets its field to null so it is not closed twice.
 */
package tc.video.hik;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.hikvision.netsdk.HCNetSDK;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import tc.TestSupport;
import tc.base.Device;
import tc.sericulture.base.SurveillancePopActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tc.TestSupport.waitFor;

/**
 * On the stand-in server and the camera SDK stand-in: a camera's preview popup, the
 * fullscreen video with its PTZ buttons, and a capture.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraVideoTest {
	/**
	 * The controllers still open in the running test; null means closed or never opened.
	 */
	private ActivityController<?> popup, fullscreen;

	@Before public void setUp() throws Exception {
		TestSupport.startServer();
		TestSupport.signIn("admin", "123456");
	}

	@After public void tearDown() {
		// stops the previews, so no stream outlives its test
		for (ActivityController<?> controller : Arrays.asList(fullscreen, popup))
			if (controller != null) controller.pause().stop().destroy();
	}

	@Test public void popupLogsInWithServerSettingsPlaysAndOpensFullscreen() {
		// Device 118: the popup fetches the camera's settings from the server, logs in and plays.
		final VideoPreviewFragment preview = openPopup(118, "一号地摄像头");
		assertEquals("一号地摄像头", String.valueOf(popup.get().getTitle()));
		assertEquals(StubServer.HOST, preview.server);
		assertEquals(8000, preview.sdkPort);
		assertEquals("admin", preview.username);
		assertEquals("cam12345", preview.password);
		// A userID of 0 or more means the SDK log-in succeeded.
		assertTrue(preview.userID() >= 0);
		// the popup hands the settings to fullscreen and closes
		final Intent next = segueToFullscreen();
		assertEquals(FullscreenVideoActivity.class.getName(), next.getComponent().getClassName());
		// The settings travel to fullscreen as a hik URI that carries the credentials, host, SDK
		// port, channel and PTZ flag.
		assertEquals("hik://admin:cam12345@" + StubServer.HOST + ":8000/?c=1&ptz=true", String.valueOf(next.getData()));
		assertTrue(popup.get().isFinishing());
	}

	@Test public void fullscreenShowsPTZForPTZCameraAndSendsPressedCommand() {
		final FullscreenVideoActivity activity = openFullscreen(118, "一号地摄像头");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ptz).getVisibility());
		final View up = activity.findViewById(R.id.action_ptz_up);
		assertEquals(View.VISIBLE, up.getVisibility());
		ShadowLog.clear();
		// Pressing the button starts a tilt on channel 1, and releasing it stops that same motion.
		touch(up, MotionEvent.ACTION_DOWN);
		waitFor(() -> logged("NET_DVR_PTZControl(1) started TILT_UP"));
		touch(up, MotionEvent.ACTION_UP);
		waitFor(() -> logged("NET_DVR_PTZControl(1) stopped TILT_UP"));
		// the stop button ends the running motion
		touch(activity.findViewById(R.id.action_zoom_in), MotionEvent.ACTION_DOWN);
		waitFor(() -> logged("NET_DVR_PTZControl(1) started ZOOM_IN"));
		activity.findViewById(R.id.action_ptz_stop).performClick();
		waitFor(() -> logged("NET_DVR_PTZControl(1) stopped ZOOM_IN"));
		// Closed here and set to null, so tearDown does not destroy it a second time.
		fullscreen.pause().stop().destroy();
		fullscreen = null;
		// a camera without PTZ, on channel 3, shows no PTZ buttons
		final FullscreenVideoActivity plain = openFullscreen(201, "蚕房走廊摄像头");
		assertEquals(View.GONE, plain.findViewById(R.id.ptz).getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.action_ptz_up).getVisibility());
	}

	@Test public void captureWritesPictureOnlyOncePlaying() {
		final FullscreenVideoActivity activity = openFullscreen(118, "一号地摄像头");
		final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		activity.findViewById(R.id.action_capture).performClick();
		// The capture must leave exactly one jpg in the public Pictures directory, 320 pixels
		// wide.
		final File[] files = pictures.listFiles((dir, name) -> name.endsWith(".jpg"));
		assertEquals(1, files.length);
		assertEquals(320, BitmapFactory.decodeFile(files[0].getPath()).getWidth());
		// once the preview has stopped, a capture is refused
		final VideoPreviewFragment preview = (VideoPreviewFragment) activity.getFragmentManager().findFragmentById(R.id._the_frame);
		// Once playback stops, isPlaying is false, and a capture only shows a toast.
		preview.stopPlay();
		assertFalse(preview.isPlaying.get());
		activity.findViewById(R.id.action_capture).performClick();
		assertEquals("请等到播放开始后再截图", ShadowToast.getTextOfLatestToast());
	}

	/** A popup that went to the background and came back logs in and plays again. */
	@Test public void popupStoppedAndStartedAgainPlaysAgain() {
		final VideoPreviewFragment preview = openPopup(118, "一号地摄像头");
		// Stopping the popup logs out and stops the stream: userID drops below 0.
		popup.pause().stop();
		waitFor(() -> preview.userID() < 0 && !preview.isPlaying.get());
		// A restart logs in again and plays.
		popup.restart().start().resume();
		waitFor(() -> preview.isPlaying.get());
		assertTrue(preview.userID() >= 0);
	}

	/** A user name or password with a colon, at-sign, slash or hash mark reaches the fullscreen video whole. */
	@Test public void fullscreenGetsCredentialsWithUriCharactersWhole() throws Exception {
		final VideoPreviewFragment preview = openPopup(118, "一号地摄像头");
		// accept takes the camera settings directly, here with a user name and password full of
		// URI characters; they must come out of the fullscreen intent unchanged.
		preview.accept(JSON.parseObject("{\"ServiceIP\":\"" + StubServer.HOST + "\",\"SdkPort\":8000,\"UserName\":\"ad:m@in\",\"Password\":\"p:a@s/s#1\",\"RouteNo\":1,\"IsPTZ\":1}"));
		fullscreen = Robolectric.buildActivity(FullscreenVideoActivity.class, segueToFullscreen()).setup();
		final VideoPreviewFragment full = (VideoPreviewFragment) fullscreen.get().getFragmentManager().findFragmentById(R.id._the_frame);
		assertEquals("ad:m@in", full.username);
		assertEquals("p:a@s/s#1", full.password);
		assertEquals(StubServer.HOST, full.server);
		assertEquals(8000, full.sdkPort);
	}

	/** A PTZ stop that the camera refuses is tried again three times, a second apart, and then left. */
	@Test public void refusedPTZStopIsTriedAgainOnlyAFewTimes() throws Exception {
		// Clears the log so the counts below start at zero.
		ShadowLog.clear();
		final FullscreenVideoActivity activity = openFullscreen(213, "101摄像头");
		final VideoPreviewFragment preview = (VideoPreviewFragment) activity.getFragmentManager().findFragmentById(R.id._the_frame);
		final View up = activity.findViewById(R.id.action_ptz_up);
		// the popup's stream on the same channel has stopped
		waitFor(() -> ShadowLog.getLogs().stream().anyMatch(item -> item.msg.startsWith("SDK.NET_DVR_StopRealPlay(")));
		touch(up, MotionEvent.ACTION_DOWN);
		waitFor(() -> logged("NET_DVR_PTZControl(4) started TILT_UP"));
		// the camera drops the stream, so it refuses the stop
		assertTrue(HCNetSDK.getInstance().NET_DVR_StopRealPlay(preview.session_id));
		touch(up, MotionEvent.ACTION_UP);
		// Each poll moves the clock 500 ms ahead. Four refused stops are the first try plus three
		// retries.
		waitFor(() -> {
			ShadowSystemClock.advanceBy(Duration.ofMillis(500));
			return refusedStops() >= 4;
		});
		// The sleeps and a further 5 seconds give any extra retry time to run; the count must stay
		// at 4.
		Thread.sleep(200);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
		Thread.sleep(200);
		assertEquals(4, refusedStops());
	}

	private static long refusedStops() {
		// Counts the exact refused-stop message for channel 4.
		return ShadowLog.getLogs().stream().filter(item -> "NET_DVR_PTZControl(4) stop TILT_UP".equals(item.msg)).count();
	}

	/** A popup closed while its camera still logs in: the stream that the start opens is stopped, and nothing throws. */
	@Test public void popupClosedDuringItsStartStopsTheStream() {
		final List<Throwable> errors = new CopyOnWriteArrayList<>();
		final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Errors thrown on background threads are collected instead of ending the run.
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> errors.add(error));
		try {
			ShadowLog.clear();
			// the SDK is held busy, so the start waits inside the log-in while the popup closes
			synchronized (HCNetSDK.getInstance()) {
				open(118, "一号地摄像头");
				// Waits for a thread blocked with loginNVR in its stack, so the popup closes
				// mid-start.
				waitFor(() -> Thread.getAllStackTraces().entrySet().stream().anyMatch(thread ->
						thread.getKey().getState() == Thread.State.BLOCKED && Arrays.toString(thread.getValue()).contains("loginNVR")));
				popup.pause().stop().destroy();
				popup = null;
			}
			// After the monitor is released, the blocked start goes on. The wait ends on an error
			// or on the stream's stop call, and no error is allowed.
			waitFor(() -> !errors.isEmpty() || ShadowLog.getLogs().stream().anyMatch(item -> item.msg.startsWith("SDK.NET_DVR_StopRealPlay(")));
			assertEquals("[]", errors.toString());
		} finally {
			// Puts back the handler that was in place before the test.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	/** Opens a camera's popup as a camera marker opens it. */
	private void open(int deviceID, String name) {
		// A plain activity hosts the marker, and its started intent opens the popup.
		final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		final View marker = new View(host);
		// The marker's tag holds the Device that the popup reads, parsed from JSON with the given
		// ID and name.
		marker.setTag(JSON.parseObject("{\"DeviceID\":" + deviceID + ",\"DeviceTypeID\":99,\"ContactStatus\":1,\"DeviceName\":\"" + name + "\"}", Device.class));
		SurveillancePopActivity.willPopVideoFromMulberryPlot(marker);
		popup = Robolectric.buildActivity(SurveillancePopActivity.class, shadowOf(host).getNextStartedActivity()).setup();
	}

	private VideoPreviewFragment openPopup(int deviceID, String name) {
		open(deviceID, name);
		// The preview sits in the popup's container, found through the other package's R.
		final VideoPreviewFragment preview = (VideoPreviewFragment) popup.get().getFragmentManager().findFragmentById(tc.sericulture.base.R.id.fragment);
		waitFor(() -> preview.isPlaying.get());
		return preview;
	}

	private Intent segueToFullscreen() {
		// The content root's second child is the view that opens fullscreen, so this click depends
		// on that layout order.
		final ViewGroup content = popup.get().findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
		return shadowOf(popup.get()).getNextStartedActivity();
	}

	private FullscreenVideoActivity openFullscreen(int deviceID, String name) {
		openPopup(deviceID, name);
		final Intent intent = segueToFullscreen();
		popup.pause().stop().destroy();
		popup = null;
		fullscreen = Robolectric.buildActivity(FullscreenVideoActivity.class, intent).setup();
		final FullscreenVideoActivity activity = (FullscreenVideoActivity) fullscreen.get();
		final VideoPreviewFragment preview = (VideoPreviewFragment) activity.getFragmentManager().findFragmentById(R.id._the_frame);
		waitFor(() -> preview.isPlaying.get());
		return activity;
	}

	private static void touch(View view, int action) {
		// Down and event times are both now, at point (1, 1) with no meta state.
		final long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
	}

	private static boolean logged(String message) {
		// Only an exact message match counts.
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			if (message.equals(item.msg)) return true;
		return false;
	}
}
