/*
 * Edits the signed-in user's phone number. The field is pre-filled from User.currentUser(), and
 * willChangePhone sends it together with the user id. The callbacks report the outcome, and only a
 * success stores the new number through User.updateCurrentUserPhone. canInput is false from
 * willChangePhone until a callback, a pause or a Back press. In that state onPause and
 * onBackPressed cancel the pending call, so the first Back only cancels and a second press leaves
 * the screen.
 */
package tc.base.ui;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lanroza.sericulture.databinding.ActivityChangePhoneNumberBinding;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import tc.base.User;
import tc.base.network.Entity;
import tc.base.network.Server;
import tc.base.network.SimpleResponse;

public final class ChangePhoneNumberActivity extends AppCompatActivity
        implements retrofit2.Callback<SimpleResponse> {
    @NonNull
    public final ObservableField<CharSequence> phoneNumber = new ObservableField<>();

    @NonNull
    public final ObservableBoolean canInput = new ObservableBoolean(true);

    /**
     * Pending call, kept so it can be cancelled; it is read only while canInput is false, which
     * only willChangePhone sets after assigning it.
     */
    Call<SimpleResponse> request;
    private transient ActivityChangePhoneNumberBinding binding;

    public void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((binding = ActivityChangePhoneNumberBinding.inflate(getLayoutInflater())).getRoot());
        setSupportActionBar(binding.toolbar);
        binding.setData(this);
        phoneNumber.set(User.currentUser().phone);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen with an update pending cancels the call and unlocks the form.
        if (!canInput.get()) {
            request.cancel();
            this.canInput.set(true);
        }
    }

    @Override
    public void onBackPressed() {
        // While a request is pending, Back cancels it instead of closing the screen.
        if (canInput.get()) {
            super.onBackPressed();
        } else {
            request.cancel();
            this.canInput.set(true);
        }
    }

    public void willChangePhone(final View view) {
        canInput.set(false);
        // The phoneNumber field object itself is passed as the Mobile value, along with the user
        // id.
        final Entity entity = Entity.with("Mobile", phoneNumber)
                .putUserID();
        request = Server.accountService().UpdateUserPhoneNumber(entity);
        request.enqueue(this);
    }


    @Override
    public void onResponse(Call<SimpleResponse> call,final Response<SimpleResponse> response) {
        CharSequence message;
        final SimpleResponse res = response.body();
        if (res == null) {
            try {
                message = response.errorBody().string();
            } catch (IOException unused) {
                message = "失败";
            }
        } else if (res.isSucceed()) {
            message = "成功";
            User.updateCurrentUserPhone(phoneNumber.get());
        } else {
            message = res.statusText;
        }
        // Every response outcome unlocks the form; the screen stays open after a success.
        canInput.set(true);
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Call<SimpleResponse> call, Throwable t) {
        canInput.set(true);
        Snackbar.make(binding.getRoot(), t.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
    }
}
