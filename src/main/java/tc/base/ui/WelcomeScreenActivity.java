/*
 * Splash screen that starts an automatic sign-in when it is created. Two seconds after each resume
 * it launches an implicit action. The action is the package-prefixed sign-in action unless the
 * auto sign-in has already returned a non-guest user, in which case it is the main action. onPause
 * removes the pending launch and cancels the request, and onResume resends a cancelled request. A
 * static reference lets finishActivity close the screen from elsewhere.
 */
package tc.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.lanroza.sericulture.R;

import retrofit2.Call;
import retrofit2.Response;

import tc.base.User;

public final class WelcomeScreenActivity extends AppCompatActivity
        implements Runnable, retrofit2.Callback<User> {

    /**
     * Suffix appended to the package name to form the main-screen action; SignInActivity uses it
     * too.
     */
    @NonNull
    public static final String ACTION_MAIN = ".MAIN";
    /**
     * Set in onCreate and cleared in onDestroy, so finishActivity does nothing when no screen is
     * alive.
     */
    private static WelcomeScreenActivity instance;
    @NonNull
    private String action;
    @Nullable
    private transient Call request;

    public WelcomeScreenActivity() {

        // onCreate replaces this value before run can be posted, so this bare suffix is never
        // launched.
        this.action = ACTION_MAIN;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        instance = this;
        setContentView(R.layout.activity_welcome_screen);

        this.action = getPackageName() + SignInActivity.ACTION_SIGN_IN;
        // Keeps the call so onPause can cancel it and onResume can tell whether it needs
        // resending.
        this.request = User.autoSignIn(this);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // A sign-in that onPause cancelled is sent again.
        if (this.request != null && this.request.isCanceled()) {
            this.request = User.autoSignIn(this);
        }
        // Each resume restarts the two-second countdown, because onPause removed the previous one.
        findViewById(android.R.id.content)
                .postDelayed(this, 2000L);
    }

    @Override
    protected void onPause() {

        super.onPause();
        findViewById(android.R.id.content).removeCallbacks(this);

        if (this.request != null) {
            this.request.cancel();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        instance = null;
    }

    @Override
    public void run() {

        // Launches whichever action is set when the delay ends; a response that arrives later no
        // longer changes the destination.
        this.startActivity(new Intent(this.action).addCategory(Intent.CATEGORY_DEFAULT));
    }

    @Override
    public void onResponse(Call<User> call, Response<User> response) {

        this.request = null; // answered, so onPause has nothing to cancel and onResume nothing to resend
        User user = response.body();
        // A null body or the guest user leaves the sign-in action in place.
        if (user != null && !User.GUEST.equals(user)) {
            this.action = getPackageName() + ACTION_MAIN;
            User.updateCurrentUser(user);
        }
    }

    @Override
    public void onFailure(Call<User> call, Throwable t) {

        // Only logs the error; action stays the sign-in action, so the delayed launch opens the
        // sign-in screen.
        Log.d("auto sign in", t.getLocalizedMessage(), t);
    }

    public static void finishActivity() {

        if (instance != null) {
            instance.finish();
        }
    }
}
