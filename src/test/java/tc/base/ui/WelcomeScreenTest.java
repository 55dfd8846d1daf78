/*
 * Checks where the welcome screen leads two seconds after it opens: the sign-in screen when no
 * sign-in is stored, and the main screen once a stored sign-in has been replayed against the test
 * server started before each test. The stored-sign-in tests first sign in and then drop back to
 * the guest user, so only the screen's own sign-in can bring back user 1.
 */
package tc.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tc.TestSupport;
import tc.base.User;

@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenTest {

    @Before
    public void startServer() {
        TestSupport.startServer();
    }

    /**
     * Idles the main looper 1.9 s and requires that nothing has started yet, then idles 0.2 s more
     * (2.1 s in total), so the launch must fall between those two points; it returns the intent
     * started in that window.
     */
    private static Intent nextAfterTwoSeconds(WelcomeScreenActivity welcome) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void withoutStoredSignInOpensSignInAfterTwoSeconds() {
        final WelcomeScreenActivity welcome = Robolectric.setupActivity(WelcomeScreenActivity.class);
        final Intent next = nextAfterTwoSeconds(welcome);
        // The intent names only an action, so resolving it through the package manager checks that
        // this action leads to SignInActivity.
        assertEquals("tc.sericulture.SignIn", next.getAction());
        assertEquals(SignInActivity.class.getName(),
                next.resolveActivity(welcome.getPackageManager()).getClassName());
    }

    @Test
    public void storedSignInSignsInAgainAndOpensMain() throws Exception {
        TestSupport.signIn("admin", "123456");
        User.updateCurrentUser(User.GUEST);
        final WelcomeScreenActivity welcome = Robolectric.setupActivity(WelcomeScreenActivity.class);
        TestSupport.waitFor(() -> User.currentUser().userID == 1);
        final Intent next = nextAfterTwoSeconds(welcome);
        assertEquals("tc.sericulture.MAIN", next.getAction());
        assertEquals("tc.sericulture.MainTabPagerActivity",
                next.resolveActivity(welcome.getPackageManager()).getClassName());
    }

    @Test
    public void aPauseBeforeTheAnswerSignsInAgainOnResume() throws Exception {
        TestSupport.signIn("admin", "123456");
        User.updateCurrentUser(User.GUEST);
        // Pausing and resuming right after the first resume, before the server answers, must still
        // end with the stored user signed in again.
        final WelcomeScreenActivity welcome = Robolectric.buildActivity(WelcomeScreenActivity.class)
                .create().start().resume().pause().resume().visible().get();
        TestSupport.waitFor(() -> User.currentUser().userID == 1);
        assertEquals("tc.sericulture.MAIN", nextAfterTwoSeconds(welcome).getAction());
    }
}
