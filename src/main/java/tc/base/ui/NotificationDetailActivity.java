/*
 * Shows one notification passed in the launching intent. When that notification has an org, it can
 * open the screen for the app's main action with that org.
 */
package tc.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lanroza.sericulture.databinding.ActivityNotificationDetailBinding;

import tc.base.Notification;

public final class NotificationDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private Notification notification;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityNotificationDetailBinding binding = ActivityNotificationDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        // Reads the notification from the same extra key that
        // NotificationsPagerActivity.willShowNotificationDetail writes, and keeps it for
        // willSegueToDetail.
        binding.setData(notification = getIntent().getParcelableExtra(""));
        binding.toolbar.setNavigationOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    public void willSegueToDetail(final View view) {
        // Does nothing without a notification or its org. Otherwise it starts an intent whose
        // action is the package name followed by WelcomeScreenActivity.ACTION_MAIN, with CLEAR_TOP
        // so activities above an existing target are closed.
        if (notification!=null&&notification.org!=null){
            startActivity(new Intent(getPackageName() + WelcomeScreenActivity.ACTION_MAIN).addCategory(Intent.CATEGORY_DEFAULT)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("", notification.org));
        }
    }
}
