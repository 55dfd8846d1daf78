/*
 * Shows version information and lets the user check for and download an update. onCreate binds the
 * info cached by UpdateInfo.from. willCheckUpdate asks the server for the latest version of the
 * VerType from the app meta-data, and onResponse binds and caches the answer. The info field is
 * nulled in onStart and after each response, and willDownloadUpdate acts only when it is null. At
 * that point it reloads the cached info and starts UpdateService when that info has a path.
 */
package tc.base.ui;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.lanroza.sericulture.databinding.ActivityCheckUpdateBinding;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import tc.base.Application;
import tc.base.UpdateInfo;
import tc.base.network.Entity;
import tc.base.network.Server;
import tc.base.updateapp.UpdateService;

public final class CheckUpdateActivity extends AppCompatActivity implements retrofit2.Callback<UpdateInfo>,View.OnClickListener {

    private ActivityCheckUpdateBinding binding;
    private UpdateInfo info;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((binding = ActivityCheckUpdateBinding.inflate(getLayoutInflater())).getRoot());
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this);
        info = UpdateInfo.from(this);
        binding.setData(info);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the copy loaded in onCreate, so the next download tap reloads the info from the
        // cache.
        info = null;
    }

    @Override
    public void onClick(View view) {
        onBackPressed();
    }

    public void willCheckUpdate(final View view) {
        // Falls back to 200 when the VerType meta-data entry is missing.
        int verType = Application.getMetaInt("VerType", 200);
        Server.baseService().getLatestVersion(Entity.with("VerType", verType)).enqueue(this);
    }

    public void willDownloadUpdate(final View view) {
        // Acts only while info is null; it then reads the latest cached info and downloads only
        // when that info is non-null and has a non-empty path.
        if (info == null) {
            info = UpdateInfo.from(this);
            if (info != null && !TextUtils.isEmpty(info.path))
                update();
        }
    }

    private void update() {
        // The cached path is made absolute with Application.toAbsoluteWebfileURL before it is
        // handed to UpdateService, and all three notification flags are set to -1.
        final String path = Application.toAbsoluteWebfileURL(info.path);
        UpdateService.Builder.create(path)
                .setDownloadNotificationFlag(-1)
                .setDownloadSuccessNotificationFlag(-1)
                .setDownloadErrorNotificationFlag(-1)
                .build(this);
    }

    @Override
    public void onResponse(final Call<UpdateInfo> call,final Response<UpdateInfo> response) {

        final UpdateInfo info = response.body();
        if (info == null)
            try {
                Snackbar.make(binding.getRoot(), response.errorBody().string(), Snackbar.LENGTH_LONG).show();
            } catch (IOException e) {
                Snackbar.make(binding.getRoot(), "失败", Snackbar.LENGTH_LONG).show();
            }
        else {
            // A received version replaces the bound data and is cached. The field is then nulled
            // so the download button reads this newly cached info.
            binding.setData(info);
            info.cacheTo(this);
            this.info = null;
        }
    }

    @Override
    public void onFailure(final Call<UpdateInfo> call,final Throwable t) {
        Snackbar.make(binding.getRoot(), t.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
    }
}
