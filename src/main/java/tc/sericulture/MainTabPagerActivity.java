/*
 * Main screen: a tabbed pager whose tabs are added or removed at runtime by per-tab permission
 * checks against the server, plus a side-menu drawer and a double-press-to-exit back handler. The
 * logged-in User arrives as a sticky EventBus event. A guest is sent to sign-in; otherwise the
 * side menu shows the user and one permission request is sent for each of the three tabs. Each
 * reply edits the shared observable pages list on the main thread. Search text is offered to the
 * tab fragments in list order until one reports that it handled it.
 */
package tc.sericulture;

import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.databinding.adapters.SearchViewBindingAdapter;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.lanroza.sericulture.databinding.FragmentSideMenuBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tc.base.OrgType;
import tc.base.User;
import tc.base.network.Entity;
import tc.base.ui.NotificationsPagerActivity;
import tc.base.ui.SignInActivity;
import tc.base.ui.WelcomeScreenActivity;
import tc.base.utils.RxJava2;
import tc.databinding.FragmentTabsPagerAdapter;
import tc.sericulture.base.Server;
import tc.sericulture.base.databinding.ActivityMainTabPagerBinding;
import tc.sericulture.mulberry.ui.MulberryPlotListFragment;
import tc.sericulture.mulberry.ui.OrgSurveillanceFragment;
import tc.sericulture.silkworm.ui.SilkwormRoomListFragment;

/**
 * The activity handles both the SearchView listener and the data-binding search callbacks, and
 * forwards each query to the tab fragments.
 */
public class MainTabPagerActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchViewBindingAdapter.OnQueryTextChange, SearchViewBindingAdapter.OnQueryTextSubmit {
    /**
     * Starts empty and only holds tabs the server has granted. The layout reaches it through
     * binding.setActivity(this).
     */
    @NonNull
    public final ObservableList<FragmentTabsPagerAdapter.FragmentPage> pages = new ObservableArrayList<>();
    /**
     * The leading number is the tab's preferred position in pages. Each fragment is created once,
     * together with the activity.
     */
    private final FragmentTabsPagerAdapter.FragmentPage mulberryPlotList = FragmentTabsPagerAdapter.FragmentPage.page(0, new MulberryPlotListFragment(), "桑地");
    private final FragmentTabsPagerAdapter.FragmentPage silkwormRoomList = FragmentTabsPagerAdapter.FragmentPage.page(1, new SilkwormRoomListFragment(), "蚕室");
    private final FragmentTabsPagerAdapter.FragmentPage surveillanceList = FragmentTabsPagerAdapter.FragmentPage.page(2, new OrgSurveillanceFragment(), "监控");
    /**
     * Collects the subscriptions created by checkPermissionFor so they can be disposed in onStop.
     */
    private final Collection<Disposable> disposables = new ArrayList<>();
    /**
     * Keeps isBackPressed true only while the exit Snackbar is visible. A second back press
     * therefore exits only if it comes before the Snackbar is dismissed.
     */
    private final Snackbar.Callback toggleBackPressed = new Snackbar.Callback() {
        @Override
        public void onDismissed(Snackbar snackbar, int event) {
            super.onDismissed(snackbar, event);
            isBackPressed = false;
        }

        @Override
        public void onShown(Snackbar snackbar) {
            super.onShown(snackbar);
            isBackPressed = true;
        }
    };
    private transient ActivityMainTabPagerBinding binding;
    private transient FragmentSideMenuBinding sideMenu;
    private transient boolean isBackPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WelcomeScreenActivity.finishActivity();
        super.onCreate(savedInstanceState);
        setContentView((binding = ActivityMainTabPagerBinding.inflate(getLayoutInflater())).getRoot());
        setSupportActionBar(binding.toolbar);
        // A limit of 3 covers every other tab of the three, so switching tabs does not drop the
        // fragments.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.setActivity(this);
        // The side menu is inflated straight into the drawer layout, because attachToParent is
        // true.
        sideMenu = FragmentSideMenuBinding.inflate(getLayoutInflater(), binding.drawerLayout, true);
        // Registration comes last because EventBus delivers a sticky User on register. onEvent
        // then calls sideMenu.setUser, so sideMenu must already exist.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // First press shows the Snackbar, which sets the flag. A press while it is shown clears
        // the flag and exits.
        if (isBackPressed) {
            isBackPressed = false;
            super.onBackPressed();
        } else {
            Snackbar.make(binding.getRoot(), "再点一次退出", Snackbar.LENGTH_SHORT).setCallback(toggleBackPressed).show();
        }
    }

    /**
     * Sticky, so a User posted before this activity registered is still delivered. Every non-guest
     * event re-runs all three permission checks. The contains check in checkPermissionFor stops a
     * granted tab from being added twice.
     */
    @Subscribe(sticky = true)
    public void onEvent(@NonNull User user) {
        if (User.GUEST.equals(user)) {
            startActivity(new Intent(this, SignInActivity.class));
        } else {
            sideMenu.setUser(user);
            checkPermissionFor(OrgType.PLOT, mulberryPlotList);
            checkPermissionFor(OrgType.ROOM, silkwormRoomList);
            checkPermissionFor(OrgType.SURVEILLANCE, surveillanceList);
        }
    }

    @Keep
    public void willToggleDrawer(View view) {
        // Toggles the start-side drawer with animation.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START, true);
        } else {
            binding.drawerLayout.openDrawer(GravityCompat.START, true);
        }
    }

    @Keep
    public void willSegueToAlerts(View view) {
        startActivity(new Intent(this, NotificationsPagerActivity.class));
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Stops at the first page whose fragment implements the callback and returns true. If
        // pages is empty or no fragment handles the query, the method returns false.
        for (FragmentTabsPagerAdapter.FragmentPage page : pages)
            if (page.page instanceof SearchViewBindingAdapter.OnQueryTextSubmit && ((SearchViewBindingAdapter.OnQueryTextSubmit) page.page).onQueryTextSubmit(query)) return true;
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        for (FragmentTabsPagerAdapter.FragmentPage page : pages)
            if (page.page instanceof SearchViewBindingAdapter.OnQueryTextChange && ((SearchViewBindingAdapter.OnQueryTextChange) page.page).onQueryTextChange(newText)) return true;
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any permission requests still pending when the activity stops are handed over for
        // disposal. Tabs already placed in pages stay where they are.
        RxJava2.disposeAll(disposables);
    }

    /**
     * Asks the server whether the user may see the menu for type, sending the user ID plus the
     * type under the key "OrgType". The page is inserted or removed by the reply, on the main
     * thread. The order of pages depends on reply order. For example, if ROOM is granted first,
     * index 1 is greater than size 0, so it is appended at position 0. A later PLOT grant has
     * index 0, which is at most size 1, so it is inserted in front, giving plot, room.
     */
    private void checkPermissionFor(@NonNull OrgType type, @NonNull FragmentTabsPagerAdapter.FragmentPage page) {
        disposables.add(Server.mulberryService()
                .getMenuPermission(Entity.withUserID().put(OrgType.class.getSimpleName(), type))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer code) throws Exception {
                        // The null check must come first, because comparing a null Integer with 1
                        // would throw. A code of 0 or less hides the tab, and removing a page that
                        // is absent does nothing.
                        if (code == null || code < 1) {
                            pages.remove(page);
                        } else if (!pages.contains(page)) {
                            // A negative index, or one past the current end, appends the page
                            // instead of calling add(index), which would throw
                            // IndexOutOfBoundsException.
                            if (page.index < 0) {
                                pages.add(page);
                            } else if (page.index > pages.size()) {
                                pages.add(page);
                            } else {
                                pages.add(page.index, page);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any request error hides the tab, the same as a denial.
                        pages.remove(page);
                    }
                }));
    }
}
