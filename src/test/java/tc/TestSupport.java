package tc;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;

import stubserver.StubServer;
import tc.base.Application;
import tc.base.User;
import tc.base.network.AccountService;
import tc.base.network.Server;
import tc.base.utils.StringUtils;

/** What the app tests share: the stand-in server, a signed-in user, and waiting for answers. */
public final class TestSupport {
    private TestSupport() {
    }

    /** A fresh stand-in server from its seed, and no signed-in user. */
    public static StubServer startServer() {
        User.updateCurrentUser(User.GUEST);
        EventBus.getDefault().removeAllStickyEvents();
        return StubServer.start();
    }

    /** Signs in through the app's own InDoor call and keeps the account as the app does. */
    public static User signIn(String account, String password) throws IOException {
        final String base64Account = StringUtils.toBase64String(account);
        final String base64Password = StringUtils.toBase64String(password);
        final User user = Server.accountService()
                .signIn(new AccountService.SignIn(base64Account, base64Password)).execute().body();
        assertNotNull("sign-in refused", user);
        Application.sharedPreferences().edit()
                .putString(User.LastSignInAccount, base64Account)
                .putString(User.LastSignInPassword, base64Password).commit();
        User.updateCurrentUser(user);
        return user;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the network answers; fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        final long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
