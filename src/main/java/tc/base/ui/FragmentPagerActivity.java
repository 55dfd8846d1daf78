/*
 * Base activity that puts a toolbar and tabs over a ViewPager. onCreate inflates the layout
 * returned by inflateBinding and links the TabLayout to the ViewPager. It then hands this activity
 * to the layout as its activity variable, from which the layout can read the pages list. A
 * subclass fills pages before calling super.onCreate, as NotificationsPagerActivity does.
 */
package tc.base.ui;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lanroza.sericulture.BR;
import com.lanroza.sericulture.R;
import com.lanroza.sericulture.databinding.ActivityFragmentPagerBinding;

import tc.databinding.FragmentTabsPagerAdapter;

public abstract class FragmentPagerActivity extends AppCompatActivity implements ViewDataBindingInflater {
    @NonNull
    public final ObservableList<FragmentTabsPagerAdapter.FragmentPage> pages = new ObservableArrayList<>();

    @Override
    @NonNull
    public ActivityFragmentPagerBinding inflateBinding() {
        return ActivityFragmentPagerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ViewDataBinding binding = inflateBinding();
        setContentView(binding.getRoot());
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Passing true makes the tabs follow later changes to the pager's adapter.
        tabLayout.setupWithViewPager(viewPager, true);
        binding.setVariable(BR.activity, this);
    }

    @SuppressWarnings("unused")
    @Keep
    public void onNavigationClick(View v) {
        onBackPressed();
    }
}
