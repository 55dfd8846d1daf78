/*
 * Lets the signed-in user change their password. The layout gets this activity through
 * binding.setData(this) and reads its observable fields, and the validators attached in onCreate
 * check the three MaterialEditText fields. willChangePassword runs every validator and sends both
 * passwords only if none of them fails. It clears canRequest while the call is in flight. The
 * Retrofit callbacks restore canRequest on any failure and show the server's message; after a
 * success canRequest stays false and the activity finishes once the Snackbar with the status text
 * is dismissed.
 */
package tc.base.ui;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import java.io.IOException;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.METValidator;
import com.lanroza.sericulture.R;
import com.lanroza.sericulture.databinding.ActivityChangePasswordBinding;

import retrofit2.Call;
import retrofit2.Response;

import tc.base.network.Entity;
import tc.base.network.Server;
import tc.base.network.SimpleResponse;
import tc.base.utils.StringUtils;

public final class ChangePasswordActivity extends AppCompatActivity implements retrofit2.Callback<SimpleResponse> {

    /*validations*/
    public static final int PASSWORD_MIN_LENGTH = 6;
    public static final int PASSWORD_MAX_LENGTH = 16;

    @NonNull
    public final ObservableField<CharSequence> oldPassword = new ObservableField<>();

    @NonNull
    public final ObservableField<CharSequence> newPassword = new ObservableField<>();

    @NonNull
    public final ObservableField<CharSequence> confirmPass = new ObservableField<>();

    /**
     * Exposed to the layout through setData(this); false from the moment a request is sent, and
     * left false after a successful change.
     */
    @NonNull
    public final ObservableBoolean canRequest = new ObservableBoolean(true);

    private transient ActivityChangePasswordBinding binding;

    public void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChangePasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        binding.setData(this);

        // Each validator's message is the error text that hasError later shows; here only an empty
        // old password fails.
        binding.oldPassword.addValidator(new METValidator(getString(R.string.hint_input_old_password)) {
            public boolean isValid(@NonNull CharSequence valString, boolean isEmpty) {
                return !isEmpty;
            }
        });

        // Two chained validators on the new password: length strictly above PASSWORD_MIN_LENGTH
        // and strictly below PASSWORD_MAX_LENGTH. For example, 6 characters fails the first, 16
        // fails the second, and 10 passes both.
        binding.newPassword.addValidator(new METValidator(getString(R.string.error_password_too_short, PASSWORD_MIN_LENGTH)) {
            public boolean isValid(@NonNull CharSequence valString, boolean isEmpty) {
                return valString.length() > PASSWORD_MIN_LENGTH;
            }
        }).addValidator(new METValidator(getString(R.string.error_password_too_long, PASSWORD_MAX_LENGTH)) {
            public boolean isValid(@NonNull CharSequence valString, boolean isEmpty) {
                return valString.length() < PASSWORD_MAX_LENGTH;
            }
        });

        // Compares with the newPassword field's current value at validation time, so the
        // confirmation is valid only when it matches exactly.
        binding.confirmPass.addValidator(new METValidator(getString(R.string.error_confirm_new_password)) {
            public boolean isValid(@NonNull CharSequence valString, boolean isEmpty) {
                return TextUtils.equals(valString, newPassword.get());
            }
        });
    }

    /**
     * Runs the field's validators and returns true when the field then carries an error, after
     * showing that error in a Snackbar anchored to the field.
     */
    private boolean hasError(@NonNull final MaterialEditText editText) {
        editText.validate();
        final CharSequence error = editText.getError();
        if (error == null) return false;
        Snackbar.make(editText, error, Snackbar.LENGTH_LONG).show();
        return true;
    }

    public void willChangePassword(final View view) {
        // hasError sits before the || on each line so all three fields are validated and report
        // their errors even after an earlier one fails; swapping the operands would short-circuit
        // the later checks.
        boolean error = hasError(binding.oldPassword);
        error = hasError(binding.newPassword) || error;
        error = hasError(binding.confirmPass) || error;
        if (error) return;
        // Cleared before sending so another request cannot start while this one is pending; every
        // failure path in the callbacks sets it back.
        canRequest.set(false);
        // Both passwords pass through StringUtils.toBase64String before going into the request
        // entity, and putUserID adds the user id.
        final Entity entity = Entity.with("OldPassword", StringUtils.toBase64String(oldPassword.get()))
                .put("NewPassword", StringUtils.toBase64String(newPassword.get()))
                .putUserID();
        Server.accountService().ChangePassword(entity).enqueue(this);
    }

    @Override
    public void onResponse(Call<SimpleResponse> call, final Response<SimpleResponse> response) {
        final SimpleResponse res = response.body();
        if (res == null) {
            // An HTTP error status has no parsed body: shows the raw error body text, or a fixed
            // message if that cannot be read.
            CharSequence message;
            try {
                message = response.errorBody().string();
            } catch (IOException unused) {
                message = "失败";
            }
            canRequest.set(true);
            Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
            return;
        }
        // A successful status keeps the form locked until the activity closes; any other status
        // unlocks it for another try.
        canRequest.set(!res.isSucceed());
        Snackbar.make(binding.getRoot(), res.statusText, Snackbar.LENGTH_SHORT)
                .setCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                        // Finishing waits for the Snackbar to be dismissed, so the status text is
                        // shown before the screen closes.
                        if (res.isSucceed()) ChangePasswordActivity.this.finish();
                    }
                }).show();
    }

    @Override
    public void onFailure(Call<SimpleResponse> call, Throwable t) {
        // Call or conversion failure: unlock the form and show the throwable's localized message.
        canRequest.set(true);
        Snackbar.make(binding.getRoot(), t.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
    }
}
