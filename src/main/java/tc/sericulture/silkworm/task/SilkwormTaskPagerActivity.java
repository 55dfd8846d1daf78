/*
 * Hosts a room's silkworm task screens as three tabs: unfinished, finished and task log. The
 * screen title is the room's orgName.
 */
package tc.sericulture.silkworm.task;

import android.os.Bundle;

import tc.base.ui.FragmentPagerActivity;
import tc.databinding.FragmentTabsPagerAdapter;
import tc.sericulture.silkworm.SilkwormRoomListItem;

public final class SilkwormTaskPagerActivity extends FragmentPagerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Pages are added before super.onCreate so they are in place when the base activity's
        // onCreate runs.
        pages.add(FragmentTabsPagerAdapter.FragmentPage.page(new SilkwormTaskUnFinishedFragment(), "未完成的"));
        pages.add(FragmentTabsPagerAdapter.FragmentPage.page(new SilkwormTaskFinishedFragment(), "已完成的"));
        pages.add(FragmentTabsPagerAdapter.FragmentPage.page(new SilkwormTaskLogFragment(), "任务日志"));

        super.onCreate(savedInstanceState);

        SilkwormRoomListItem room = getIntent().getParcelableExtra("");
        setTitle(room.orgName);

    }

}
