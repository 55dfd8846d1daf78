/*
 * Sign-in screen that checks the typed username and password and sends them to the account service
 * asynchronously, with this activity as the Retrofit callback. canInput is false while a request
 * is in flight, and both callbacks reset it. On success the user becomes current and the screen
 * finishes. The username is then added to a set of past sign-ins in the activity's private
 * preferences, and encoded forms of the account and password go to the application-wide
 * preferences. The activity also listens on the default EventBus for User events and opens the
 * main action when one with a nonzero ID arrives.
 */
package tc.base.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.lanroza.sericulture.R;
import com.lanroza.sericulture.databinding.ActivitySignInBinding;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import tc.base.Application;
import tc.base.User;
import tc.base.network.AccountService;
import tc.base.network.Server;
import tc.base.utils.StringUtils;

public final class SignInActivity extends AppCompatActivity
        implements retrofit2.Callback<User> {

    /**
     * Suffix that callers prefix with the package name to build the implicit intent action that
     * opens this screen.
     */
    @NonNull
    public static final String ACTION_SIGN_IN = ".SignIn";
    /**
     * Preference key for the string set of every username that has signed in successfully.
     */
    @NonNull
    public static final String USER_LOGS = "userLogs";
    /**
     * Preference key for the most recent successful username, used to prefill the form.
     */
    @NonNull
    public static final String lastSignInUser = "lastSignInUser";
    @NonNull
    public final ObservableList<CharSequence> userLogs = new ObservableArrayList<>();
    @NonNull
    public final ObservableField<CharSequence> username = new ObservableField<>();
    @NonNull
    public final ObservableField<CharSequence> password = new ObservableField<>();
    @NonNull
    public final ObservableBoolean canInput = new ObservableBoolean(true);
    private ActivitySignInBinding binding;
    /**
     * Most recently enqueued call, kept so onBackPressed can cancel it.
     */
    private Call<User> request;

    @Keep
    public final void willSignIn(@NonNull View v) {

        CharSequence username = this.username.get();
        // Each empty field stops the sign-in with a hint snackbar, so the request is sent only
        // when both fields hold text.
        if (TextUtils.isEmpty(username)) {
            Snackbar.make(v, R.string.hint_input_user_name, Snackbar.LENGTH_SHORT).show();
            return;
        }

        CharSequence password = this.password.get();
        if (TextUtils.isEmpty(password)) {
            Snackbar.make(v, R.string.hint_input_password, Snackbar.LENGTH_SHORT).show();
            return;
        }

        // Locks the form before enqueueing so it stays locked until onResponse or onFailure sets
        // canInput back to true.
        this.canInput.set(false);

        Call<User> request = Server.accountService()
                .signIn(new AccountService.SignIn(username, password));
        request.enqueue(this);

        this.request = request;
    }

    // ################ Lifecycle ################ //

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ActivitySignInBinding binding = this.binding = ActivitySignInBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.setData(this);
        // Paired with the unregister in onDestroy so events stop reaching a destroyed activity.
        EventBus.getDefault().register(this);

        SharedPreferences preferences = this.getPreferences(Context.MODE_PRIVATE);
        Set<String> userLogs = preferences.getStringSet(USER_LOGS, null);
        if (userLogs != null) {
            // removeAll before addAll keeps each stored name only once, even if the list already
            // held some of them.
            this.userLogs.removeAll(userLogs);
            this.userLogs.addAll(userLogs);
        }

        this.username.set(preferences.getString(lastSignInUser, null));
        // When a name was remembered, focus goes straight to the password field.
        if (!TextUtils.isEmpty(this.username.get())) {
            binding.editPassword.requestFocus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {

        // Only cancels the pending call, and a cancelled Retrofit call reports through onFailure,
        // which unlocks the form. super.onBackPressed is never called, so back does not close this
        // screen.
        if (!this.canInput.get()) {
            this.request.cancel();
        }
    }

    // ################ Callback ################ //

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@NonNull User user) {

        // A userID of 0 is treated as no signed-in user, so only a real user opens the main
        // screen.
        if (user.userID != 0) {
            this.startActivity(new Intent(getPackageName() + WelcomeScreenActivity.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_DEFAULT)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }

    @Override
    public void onResponse(Call<User> call, Response<User> response) {

        // Reads and encodes the typed values before the body is checked; they are only stored on
        // the success path below.
        String userName = String.valueOf(this.username.get());
        String base64user = StringUtils.toBase64String(userName);
        String base64pass = StringUtils.toBase64String(this.password.get());

        User user = response.body();
        this.canInput.set(true);
        // A null body (for example, a non-2xx reply) or a userID of 0 counts as failure. The error
        // body text is shown, and the generic message is used when errorBody is null or cannot be
        // read, since both throw into the catch.
        if (user == null || user.userID == 0) {
            try {
                CharSequence error = response.errorBody().string();
                Snackbar.make(this.binding.getRoot(), error, Snackbar.LENGTH_LONG).show();
            } catch (Exception ignored) {
                Snackbar.make(this.binding.getRoot(), "登录失败", Snackbar.LENGTH_LONG).show();
            }
            return;
        }

        User.updateCurrentUser(user);
        // finish only schedules closing the screen, so the preference writes below still run.
        this.finish();

        SharedPreferences preferences = this.getPreferences(Context.MODE_PRIVATE);
        Set<String> userLogs = preferences.getStringSet(USER_LOGS, null);
        if (userLogs == null) {
            userLogs = new HashSet<>(1);
        } else {
            // the set returned by SharedPreferences must not be modified
            userLogs = new HashSet<>(userLogs);
        }
        // Set semantics mean signing in twice as the same name still stores it once.
        userLogs.add(userName);

        preferences.edit()
                .putString(lastSignInUser, userName)
                .putStringSet(USER_LOGS, userLogs)
                .apply();

        // Uses a different store from the activity's own preferences above.
        Application.sharedPreferences().edit()
                .putString(User.LastSignInAccount, base64user)
                .putString(User.LastSignInPassword, base64pass)
                .apply();
    }

    @Override
    public void onFailure(Call<User> call, Throwable t) {

        // Also reached after onBackPressed cancels the call, so the form is unlocked in that case
        // too.
        this.canInput.set(true);
        Snackbar.make(this.binding.getRoot(), t.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
    }
}
