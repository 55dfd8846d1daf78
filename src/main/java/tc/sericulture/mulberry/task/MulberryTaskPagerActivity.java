/*
 * Two-tab screen for one plot: unfinished tasks first, then finished ones. The title is the plot
 * name, read from the same empty-key extra that both tab fragments read from this activity's
 * intent.
 */
package tc.sericulture.mulberry.task;

import android.os.Bundle;

import tc.base.OrgNode;
import tc.base.ui.FragmentPagerActivity;
import tc.databinding.FragmentTabsPagerAdapter;

public final class MulberryTaskPagerActivity extends FragmentPagerActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Pages are added before super.onCreate, so they exist when the base class runs.
        pages.add(FragmentTabsPagerAdapter.FragmentPage.page(new MulberryUnfinishedTaskListFragment(), "未完成的"));
        pages.add(FragmentTabsPagerAdapter.FragmentPage.page(new MulberryFinishedTaskListFragment(), "已完成的"));
        super.onCreate(savedInstanceState);
        final OrgNode plot = getIntent().getParcelableExtra("");
        // A missing extra leaves plot null and makes this line throw.
        setTitle(plot.orgName);
    }
}
