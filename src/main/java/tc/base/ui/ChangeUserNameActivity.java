/*
 * Edits the signed-in user's nickname in the same way the phone-number screen edits the phone. The
 * nickname field is pre-filled from User.currentUser().name, and willChangeName sends it with the
 * user id. A successful response saves it locally through User.updateCurrentUserName. canInput
 * marks a pending request, which a pause or a Back press cancels.
 */
package tc.base.ui;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lanroza.sericulture.databinding.ActivityChangeUserNameBinding;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import tc.base.User;
import tc.base.network.Entity;
import tc.base.network.Server;
import tc.base.network.SimpleResponse;

public final class ChangeUserNameActivity extends AppCompatActivity implements retrofit2.Callback<SimpleResponse> {
    @NonNull
    public final ObservableField<CharSequence> nickName = new ObservableField<>();

    @NonNull
    public final ObservableBoolean canInput = new ObservableBoolean(true);

    ActivityChangeUserNameBinding binding;

    /**
     * Set by willChangeName and cancelled only while canInput is false, so it is never read before
     * the first send.
     */
    Call<SimpleResponse> request;

    public void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((binding = ActivityChangeUserNameBinding.inflate(getLayoutInflater())).getRoot());
        setSupportActionBar(binding.toolbar);
        binding.setData(this);
        nickName.set(User.currentUser().name);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pending rename is cancelled when the activity pauses, and the form is unlocked again.
        if (!canInput.get()) {
            request.cancel();
            this.canInput.set(true);
        }
    }

    @Override
    public void onBackPressed() {
        // The first Back during a request cancels it; only a press with no request pending closes
        // the screen.
        if (canInput.get()) {
            super.onBackPressed();
        } else {
            request.cancel();
            this.canInput.set(true);
        }
    }

    public void willChangeName(final View view) {
        canInput.set(false);
        // Locks the form before sending; the nickName field object goes in as NickName with the
        // user id.
        final Entity entity = Entity.with("NickName", nickName)
                .putUserID();
        request = Server.accountService().UpdateUserNickName(entity);
        request.enqueue(this);
    }

    @Override
    public void onResponse(final Call<SimpleResponse> call,@NonNull final Response<SimpleResponse> response) {
        @NonNull CharSequence message;
        final SimpleResponse res = response.body();
        if (res == null) {
            try {
                message = response.errorBody().string();
            } catch (IOException unused) {
                message = "失败";
            }
        } else if (res.isSucceed()) {
            // Only on success is the current user's stored name replaced with the entered
            // nickname.
            message = "成功";
            User.updateCurrentUserName(nickName.get());
        } else {
            message = res.statusText;
        }
        // Success, server status and error bodies all unlock the form and show their message the
        // same way.
        canInput.set(true);
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(final Call<SimpleResponse> call,@NonNull final Throwable t) {
        // Failure also unlocks the form, then shows the throwable's localized message.
        canInput.set(true);
        Snackbar.make(binding.getRoot(), t.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
    }
}
