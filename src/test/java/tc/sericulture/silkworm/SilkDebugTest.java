package tc.sericulture.silkworm;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tc.TestSupport;
import tc.base.network.Entity;
import tc.sericulture.base.Server;
import tc.sericulture.silkworm.task.SilkwormTaskPagerActivity;

@RunWith(RobolectricTestRunner.class)
public class SilkDebugTest {
    @Test
    public void debug() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("admin", "123456");
        String rooms = Server.silkwormService().getSilkwormRoomList(Entity.with("OrgID", 20)).blockingGet();
        System.out.println("ROOMS " + rooms);
        System.out.println("UNF " + Server.taskService().GetUnfinishedTaskList(Entity.withUserID().put("OrgID", 21).put("TaskType", 9).put("PageNumber", 1).put("PageSize", 100)).execute().body());
        System.out.println("NOTES " + Server.taskService().getTaskExecNoteList(Entity.withUserID().put("OrgID", 21).put("PageNumber", 1).put("PageSize", 20)).execute().body());
        SilkwormTaskPagerActivity pager = Robolectric.buildActivity(SilkwormTaskPagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SilkwormTaskPagerActivity.class).putExtra("", (android.os.Parcelable) new SilkwormJobsTestAccess().room())).setup().get();
        for (int i = 0; i < 100; i++) { TestSupport.idle(); Thread.sleep(30); }
        for (android.support.v4.app.Fragment f : pager.getSupportFragmentManager().getFragments())
            System.out.println("FRAG " + f + " view=" + f.getView() + " " + (f.getView() == null ? "" : ((com.malinskiy.superrecyclerview.SuperRecyclerView) f.getView().findViewById(tc.sericulture.base.R.id.recyclerView)).getAdapter().getItemCount()));
    }
}
