/*
 * User settings screen whose toolbar navigation button acts as back. Each action method takes a
 * View, matching a click-handler signature, and starts a separate activity for changing the name,
 * phone number or password, or for checking for updates. Signing out removes the stored password,
 * makes the guest user current and closes the screen.
 */
package tc.base.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lanroza.sericulture.R;

import tc.base.Application;
import tc.base.User;

public final class UserSettingsActivity extends AppCompatActivity
        implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_settings);

        // This activity is the toolbar's navigation listener, so onClick below handles only that
        // button.
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        this.onBackPressed();
    }

    // ################ Menu actions ################ //

    public final void willChangeName(View v) {

        this.startActivity(new Intent(this, ChangeUserNameActivity.class));
    }

    public final void willChangePhone(View v) {

        this.startActivity(new Intent(this, ChangePhoneNumberActivity.class));
    }

    public final void willChangePassword(View v) {

        this.startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    public final void willCheckUpdate(View v) {

        this.startActivity(new Intent(this, CheckUpdateActivity.class));
    }

    @SuppressLint("CommitPrefEdits")
    public final void willSignOut(View v) {

        // commit writes synchronously, so the password is gone before the current user changes;
        // the stored account name is kept.
        Application.sharedPreferences().edit().remove(User.LastSignInPassword)
                .commit();
        User.updateCurrentUser(User.GUEST);
        this.finish();
    }

    /**
     * Uses the clicked view's context, so any screen that has a view can open settings.
     */
    public static final void start(@NonNull View v) {

        Context context = v.getContext();
        context.startActivity(new Intent(context, UserSettingsActivity.class));
    }
}
