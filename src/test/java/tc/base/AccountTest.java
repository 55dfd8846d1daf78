/*
 * Each test starts from a fresh StubServer and a guest user, signs in through TestSupport when it
 * needs an account, builds the activity under test with Robolectric and drives it by clicking
 * buttons found by their text. Network answers arrive while the main looper is idled, so tests
 * poll with waitFor until the screen or a field shows the expected state. Started activities and
 * services are read back from Robolectric's records. A test runs the next component itself only
 * where it has to follow the flow on.
 */
package tc.base;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import tc.TestSupport;
import tc.base.network.AccountService;
import tc.base.network.Entity;
import tc.base.network.Server;
import tc.base.network.SimpleResponse;
import tc.base.ui.ChangePasswordActivity;
import tc.base.ui.ChangePhoneNumberActivity;
import tc.base.ui.ChangeUserNameActivity;
import tc.base.ui.CheckUpdateActivity;
import tc.base.ui.NotificationDetailActivity;
import tc.base.ui.NotificationsPagerActivity;
import tc.base.ui.RecyclerViewFragment;
import tc.base.ui.SignInActivity;
import tc.base.ui.UserSettingsActivity;
import tc.base.updateapp.UpdateService;
import tc.base.utils.UTCDateTimeFormat;
import tc.sericulture.MainTabPagerActivity;
import tc.sericulture.base.OrgListFragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static tc.TestSupport.idle;
import static tc.TestSupport.waitFor;

/**
 * On the stand-in server: sign in, main tabs and side menu, notifications, settings, account
 * changes, update check, sign out and the session's background repairs.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Reseeds the server and resets the user for every test, so changes one test makes to names or
     * passwords are not seen by the next.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    // ---- sign in ----

    @Test
    public void signInChecksEmptyFieldsThenOpensMain() throws Exception {
        // Each empty field blocks the request with its own message, checked before the next field
        // is filled. Only the full pair reaches the server.
        final ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class).setup();
        final SignInActivity activity = controller.get();
        click(activity, "登录");
        assertTrue(shows(activity, "请输入用户名"));
        activity.username.set("admin");
        click(activity, "登录");
        assertTrue(shows(activity, "请输入密码"));
        activity.password.set("123456");
        click(activity, "登录");
        waitFor(activity::isFinishing);
        // The main screen is started by its action string, not by an explicit class, so the action
        // is what gets checked.
        assertEquals("tc.sericulture.MAIN", lastStartedActivity().getAction());
        assertEquals(1, User.currentUser().userID);
        // The password is stored under LastSignInPassword in the same encoded form that
        // TestSupport.signIn writes.
        assertEquals("MTIzNDU2", Application.sharedPreferences().getString(User.LastSignInPassword, null));
        controller.destroy();
    }

    @Test
    public void refusedSignInShowsTheServersText() throws Exception {
        // A refusal must show the server's text and re-enable the inputs (canInput) without
        // leaving the screen.
        final ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class).setup();
        final SignInActivity activity = controller.get();
        activity.username.set("admin");
        activity.password.set("wrong");
        click(activity, "登录");
        waitFor(() -> shows(activity, "用户名或密码错误"));
        assertTrue(activity.canInput.get());
        assertFalse(activity.isFinishing());
        controller.destroy();
    }

    // ---- main tabs, search, back, side menu ----

    @Test
    public void workerGetsOnlyTheRoomsTabAndTheSideMenuOpensSettings() throws Exception {
        // This account is offered a single page, so the tab pager holds only one entry.
        TestSupport.signIn("worker", "654321");
        final ActivityController<MainTabPagerActivity> controller = Robolectric.buildActivity(MainTabPagerActivity.class).setup();
        final MainTabPagerActivity activity = controller.get();
        // Pages come from a server reply, so the test waits for their count before reading titles.
        waitFor(() -> activity.pages.size() == 1);
        assertEquals("蚕室", activity.pages.get(0).title.toString());
        // The side menu shows the text 蚕房工人 for this account.
        assertNotNull(find(activity.getWindow().getDecorView(), TextView.class, "蚕房工人"));
        click(activity, "设置");
        assertEquals(UserSettingsActivity.class.getName(), lastStartedActivity().getComponent().getClassName());
        controller.destroy();
    }

    @Test
    public void adminGetsAllTabsSearchFiltersTheVisiblePageAndBackTwiceExits() throws Exception {
        TestSupport.signIn("admin", "123456");
        final ActivityController<MainTabPagerActivity> controller = Robolectric.buildActivity(MainTabPagerActivity.class).setup();
        final MainTabPagerActivity activity = controller.get();
        // An admin gets three pages once the reply arrives.
        waitFor(() -> activity.pages.size() == 3);
        final TabLayout tabs = find(activity.getWindow().getDecorView(), TabLayout.class, null);
        assertEquals(3, tabs.getTabCount());
        int plotsTab = -1;
        // Tabs follow the reply's order, so the plots tab's index is found by its title.
        for (int i = 0; i < 3; i++) if ("桑地".equals(activity.pages.get(i).title.toString())) plotsTab = i;

        // the visible page takes the search; the tabs came in reply order, so show the plots first:
        // no farm or plot matches, so no farm is left
        tabs.getTabAt(plotsTab).select();
        final OrgListFragment plots = (OrgListFragment) activity.pages.get(plotsTab).page;
        // The plots list starts with two farms. A query that matches nothing empties it, and
        // setting the query back to "" without submitting still restores both, so filtering
        // follows the text as it changes.
        waitFor(() -> plots.entries.size() == 2);
        final SearchView search = find(activity.getWindow().getDecorView(), SearchView.class, null);
        search.setQuery("不存在", true);
        waitFor(() -> plots.entries.isEmpty());
        search.setQuery("", false);
        waitFor(() -> plots.entries.size() == 2);

        // The first back press only shows the 再点一次退出 prompt. 500 ms of looper time lets it appear,
        // and a second press right after finishes the activity.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(activity.isFinishing());
        assertTrue(shows(activity, "再点一次退出"));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    // ---- notifications ----

    @Test
    public void notificationsPageLoadMoreAndOpenOneOnTheMainScreen() throws Exception {
        TestSupport.signIn("admin", "123456");
        final NotificationsPagerActivity activity = Robolectric.buildActivity(NotificationsPagerActivity.class).setup().get();
        // The notifications pager has three tabs; page 0 is the warnings list.
        assertEquals(3, find(activity.getWindow().getDecorView(), TabLayout.class, null).getTabCount());
        final RecyclerViewFragment<?> warnings = (RecyclerViewFragment<?>) activity.pages.get(0).page;
        // the first page holds 5; showing its last rows loads the next page, which holds the 6th
        waitFor(() -> warnings.items.size() == 6);

        // Rows exist only after the RecyclerView has laid out, so the test waits for the first
        // view holder before clicking it.
        final RecyclerView list = find(warnings.getView(), RecyclerView.class, null);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        final Intent detail = lastStartedActivity();
        assertEquals(NotificationDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The recorded intent is built into a real detail activity so the flow can be followed to
        // its 查看 button.
        final NotificationDetailActivity detailActivity = Robolectric.buildActivity(NotificationDetailActivity.class, detail).setup().get();
        assertNotNull(find(detailActivity.getWindow().getDecorView(), TextView.class, "102蚕室温度过高"));
        click(detailActivity, "查看");
        final Intent main = lastStartedActivity();
        assertEquals("tc.sericulture.MAIN", main.getAction());
        // MAIN's readers take the org under the key ""
        assertEquals(22, ((OrgNode) main.getParcelableExtra("")).orgID);
    }

    @Test
    public void offlineAndSystemTabsListTheirOwnMessages() throws Exception {
        TestSupport.signIn("admin", "123456");
        final NotificationsPagerActivity activity = Robolectric.buildActivity(NotificationsPagerActivity.class).setup().get();
        final TabLayout tabs = find(activity.getWindow().getDecorView(), TabLayout.class, null);
        // Pages 1 and 2 are the offline and system lists, and each tab is selected before its list
        // is waited on.
        @SuppressWarnings("unchecked") final RecyclerViewFragment<tc.base.Notification> offline =
                (RecyclerViewFragment<tc.base.Notification>) activity.pages.get(1).page, system =
                (RecyclerViewFragment<tc.base.Notification>) activity.pages.get(2).page;
        tabs.getTabAt(1).select();
        waitFor(() -> offline.items.size() == 3);
        assertEquals("二号地摄像头已掉线", String.valueOf(offline.items.get(0).content));
        tabs.getTabAt(2).select();
        waitFor(() -> system.items.size() == 2);
        assertEquals("新版本发布", String.valueOf(system.items.get(0).title));
        assertEquals("系统升级通知", String.valueOf(system.items.get(1).title));
    }

    @Test
    public void timesParsedOnTwoThreadsKeepTheirOwnPatterns() throws Exception {
        // Two threads parse the same stamp 20000 times each, with different patterns, and compare
        // the results with ones made earlier on this thread. A mismatch means one thread's parse
        // came out in the other's pattern.
        final String stamp = "/Date(1500000000000+0800)/";
        final String withTime = UTCDateTimeFormat.parse(stamp, "yyyy/MM/dd HH:mm"), dateOnly = UTCDateTimeFormat.parse(stamp, "yyyy/MM/dd");
        // Synchronized because both threads may add to it.
        final List<String> wrong = java.util.Collections.synchronizedList(new ArrayList<>());
        final Thread other = new Thread(() -> {
            for (int i = 0; i < 20000; i++)
                if (!dateOnly.equals(UTCDateTimeFormat.parse(stamp, "yyyy/MM/dd"))) wrong.add("date");
        });
        other.start();
        for (int i = 0; i < 20000; i++)
            if (!withTime.equals(UTCDateTimeFormat.parse(stamp, "yyyy/MM/dd HH:mm"))) wrong.add("time");
        // join comes before the assertion, so every mismatch from the other thread is counted.
        other.join();
        assertTrue(wrong.toString(), wrong.isEmpty());
    }

    // ---- settings and sign out ----

    @Test
    public void settingsOpenEachScreenAndSignOutReturnsToSignIn() throws Exception {
        TestSupport.signIn("admin", "123456");
        // A main screen is kept alive while the settings screen signs out, and it is destroyed at
        // the end.
        final ActivityController<MainTabPagerActivity> main = Robolectric.buildActivity(MainTabPagerActivity.class).setup();
        final UserSettingsActivity settings = Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
        final String[][] screens = {{"修改昵称", ChangeUserNameActivity.class.getName()},
                {"修改手机号", ChangePhoneNumberActivity.class.getName()},
                {"修改密码", ChangePasswordActivity.class.getName()},
                {"检查更新", CheckUpdateActivity.class.getName()}};
        // Each settings button must start its own screen. lastStartedActivity drains the record,
        // so each check sees only the start that its own click made.
        for (String[] screen : screens) {
            click(settings, screen[0]);
            assertEquals(screen[1], lastStartedActivity().getComponent().getClassName());
        }
        // Signing out must finish settings, reset the user to GUEST, forget the stored password
        // and open sign-in.
        click(settings, "退出登录");
        assertTrue(settings.isFinishing());
        assertEquals(User.GUEST, User.currentUser());
        assertNull(Application.sharedPreferences().getString(User.LastSignInPassword, null));
        assertEquals(SignInActivity.class.getName(), lastStartedActivity().getComponent().getClassName());
        main.destroy();
    }

    // ---- name and phone ----

    @Test
    public void changeNameShowsSuccessAndUpdatesTheUser() throws Exception {
        TestSupport.signIn("admin", "123456");
        final ChangeUserNameActivity activity = Robolectric.buildActivity(ChangeUserNameActivity.class).setup().get();
        // The first MaterialEditText on the screen is the nickname field.
        find(activity.getWindow().getDecorView(), MaterialEditText.class, null).setText("大管家");
        click(activity, "修改昵称");
        waitFor(() -> shows(activity, "成功"));
        // A successful change also updates the in-memory current user.
        assertEquals("大管家", User.currentUser().name);
    }

    @Test
    public void changePhoneShowsTheServersRefusal() throws Exception {
        TestSupport.signIn("admin", "123456");
        final ChangePhoneNumberActivity activity = Robolectric.buildActivity(ChangePhoneNumberActivity.class).setup().get();
        // A single space reaches the server, which refuses it. The user's phone keeps its seeded
        // value and the input is enabled again.
        find(activity.getWindow().getDecorView(), MaterialEditText.class, null).setText(" ");
        click(activity, "修改手机号");
        waitFor(() -> shows(activity, "内容不能为空"));
        assertEquals("13800000001", User.currentUser().phone);
        assertTrue(activity.canInput.get());
    }

    // ---- password ----

    @Test
    public void passwordRulesBlockTheRequest() throws Exception {
        TestSupport.signIn("admin", "123456");
        final ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Old, new and confirm fields, in view-tree order.
        final List<MaterialEditText> fields = all(activity.getWindow().getDecorView(), MaterialEditText.class);
        final MaterialEditText old = fields.get(0), fresh = fields.get(1), confirm = fields.get(2);
        fresh.setText("123456");
        confirm.setText("123456");
        // First click: the old password is empty and the new one has only 6 characters, while
        // confirm matches, so confirm shows no error.
        click(activity, "修改密码");
        assertEquals("请输入旧密码", String.valueOf(old.getError()));
        assertEquals("新密码必须多于6位", String.valueOf(fresh.getError()));
        assertNull(confirm.getError());

        old.setText("123456");
        fresh.setText("1234567890123456");
        // Second click: 16 characters is too long, and confirm no longer matches. A valid new
        // password has 7 to 15 characters. canRequest stays true because no request was sent.
        click(activity, "修改密码");
        assertNull(old.getError());
        assertEquals("新密码必须少于16位", String.valueOf(fresh.getError()));
        assertEquals("两次输入的新密码不一致", String.valueOf(confirm.getError()));
        assertTrue(activity.canRequest.get());
    }

    @Test
    public void wrongOldPasswordShowsTheServersTextAndAGoodOneFinishes() throws Exception {
        TestSupport.signIn("admin", "123456");
        final ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        final List<MaterialEditText> fields = all(activity.getWindow().getDecorView(), MaterialEditText.class);
        // The old password 654321 is wrong for this account, so the server refuses and canRequest
        // comes back on for a retry.
        fields.get(0).setText("654321");
        fields.get(1).setText("1234567");
        fields.get(2).setText("1234567");
        click(activity, "修改密码");
        waitFor(() -> shows(activity, "原密码错误"));
        assertTrue(activity.canRequest.get());

        fields.get(0).setText("123456");
        click(activity, "修改密码");
        waitFor(() -> shows(activity, "密码修改成功"));
        // Five seconds of looper time runs the delayed finish after the success message.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(activity.isFinishing());
        // Signing in again with the new password proves the server stored it.
        assertEquals(1, TestSupport.signIn("admin", "1234567").userID);
    }

    @Test
    public void aPasswordChangeTheServerRefusesShowsItsError() throws Exception {
        // no signed-in session: the server answers with an HTTP error and no body
        final ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        final List<MaterialEditText> fields = all(activity.getWindow().getDecorView(), MaterialEditText.class);
        fields.get(0).setText("123456");
        fields.get(1).setText("1234567");
        fields.get(2).setText("1234567");
        click(activity, "修改密码");
        // The activity shows the server's own error text even though the reply is an HTTP error.
        waitFor(() -> shows(activity, "Sorry.But please sent requests after you have logined."));
        assertTrue(activity.canRequest.get());
        assertFalse(activity.isFinishing());
    }

    // ---- update ----

    @Test
    public void checkUpdateShowsTheNewestVersionAndDownloadsTheApk() throws Exception {
        TestSupport.signIn("admin", "123456");
        final CheckUpdateActivity activity = Robolectric.buildActivity(CheckUpdateActivity.class).setup().get();
        click(activity, "检查更新");
        // 1.1 is the newest version in the server's update reply.
        waitFor(() -> shows(activity, "1.1"));
        click(activity, "下载更新");
        // Robolectric only records the service start, so the test builds and runs the service
        // itself.
        final Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), intent.getComponent().getClassName());

        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
        waitFor(() -> "下载完成".equals(lastNotificationText()));
        final File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app-1.1.apk");
        // The downloaded file must have as many bytes as the server's resource file.
        assertEquals(StubServer.class.getResourceAsStream("/files/apk/app-1.1.apk").available(), apk.length());
    }

    @Test
    public void versionsCompareAsNumbersAndAMissingOneNeverOffersAnUpdate() {
        final Context context = RuntimeEnvironment.getApplication();
        // The installed versionName is forced to 1.9. 1.10 must count as newer, which a plain text
        // comparison of "1.10" and "1.9" would not give.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.9";
        assertTrue(JSON.parseObject("{\"VersionNo\":\"1.10\"}", UpdateInfo.class).hasNewerVersion);
        assertFalse(JSON.parseObject("{\"VersionNo\":\"1.8\"}", UpdateInfo.class).hasNewerVersion);

        final UpdateInfo none = JSON.parseObject("{\"Description\":\"\"}", UpdateInfo.class); // no version known
        // With no VersionNo, the flag must stay false directly, after a JSON round trip and after
        // a Parcel round trip.
        assertFalse(JSON.parseObject(JSON.toJSONString(none), UpdateInfo.class).hasNewerVersion); // as cached
        final Parcel parcel = Parcel.obtain();
        none.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start of what was written.
        parcel.setDataPosition(0);
        assertFalse(UpdateInfo.CREATOR.createFromParcel(parcel).hasNewerVersion);
        parcel.recycle();
    }

    @Test
    public void aMissingApkReportsAnError() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // The Builder starts UpdateService for a file the server does not have. A failed download
        // must report 下载失败 and leave no file behind.
        UpdateService.Builder.create(Application.toAbsoluteWebfileURL("files/apk/none.apk")).build(context);
        final Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
        waitFor(() -> "下载失败".equals(lastNotificationText()));
        assertFalse(new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "none.apk").exists());
    }

    // ---- background repairs ----

    @Test
    public void aForgottenTokenIsRefreshedAndTheRequestResent() throws Exception {
        TestSupport.signIn("admin", "123456");
        final String token = User.currentUser().token;
        // Reseeding the server after sign-in makes it forget the session. The call still has to
        // succeed, and the user must end up with a different token, which shows a new sign-in
        // happened in between.
        TestSupport.startServer();
        final SimpleResponse response = Server.accountService()
                .UpdateUserNickName(Entity.with("NickName", "新管理员").putUserID()).execute().body();
        assertTrue(response.isSucceed());
        assertNotEquals(token, User.currentUser().token);
    }

    @Test
    public void aRefusedConnectionReResolvesTheServiceHost() throws Exception {
        // The server is started and stopped, and SERVICE_HOST is set to localhost. The request
        // must then throw IOException, and the stored host must become 127.0.0.1.
        StubServer.start().stop();
        Application.sharedPreferences().edit().putString("SERVICE_HOST", "localhost").commit();
        try {
            Server.accountService().signIn(new AccountService.SignIn("YWRtaW4=", "MTIzNDU2")).execute();
            fail();
        } catch (IOException expected) {
            assertEquals("127.0.0.1", Application.sharedPreferences().getString("SERVICE_HOST", null));
        }
    }

    // ---- helpers ----

    /** Lets any earlier Snackbar time out first, so the one the click shows is on screen. */
    private static void click(Activity activity, String text) {
        // The four seconds also run any other delayed work first. When no button has the text,
        // find returns null and performClick throws.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        find(activity.getWindow().getDecorView(), Button.class, text).performClick();
        idle();
    }

    private static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), TextView.class, text) != null;
    }

    /**
     * Returns the first match in depth-first pre-order, or null. When text is given, every
     * candidate is cast to TextView, so type must be TextView or a subclass of it.
     */
    private static <V extends View> V find(View root, Class<V> type, String text) {
        final List<V> found = all(root, type);
        for (V view : found)
            if (text == null || text.equals(String.valueOf(((TextView) view).getText()))) return view;
        return null;
    }

    /**
     * Includes the root itself, parents before their children.
     */
    private static <V extends View> List<V> all(View view, Class<V> type) {
        final List<V> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
        return found;
    }

    private static Intent lastStartedActivity() {
        // Drains every recorded start and returns the latest, or null when none was recorded.
        // Later calls only see starts made after this one.
        Intent last = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            last = next;
        return last;
    }

    private static String lastNotificationText() {
        final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        final List<Notification> all = shadowOf(manager).getAllNotifications();
        // Content text of the last notification in the manager's list, or null when none has been
        // posted.
        return all.isEmpty() ? null : String.valueOf(shadowOf(all.get(all.size() - 1)).getContentText());
    }
}
