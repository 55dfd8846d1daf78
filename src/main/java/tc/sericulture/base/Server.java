/*
 * Sets up the app's network server and hands out lazily built, cached service proxies for tasks,
 * silkworm and mulberry data. Each accessor creates its proxy through Server.create on first use
 * and reuses it afterwards. When the base URL changes, all three caches are cleared, so the next
 * call builds proxies against the new URL.
 */
package tc.sericulture.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import tc.sericulture.mulberry.MulberryService;
import tc.sericulture.silkworm.SilkwormService;
import tc.sericulture.task.TaskService;

public class Server extends tc.base.network.Server {

    static {
        server = new Server();
    }

    @Nullable
    private static transient TaskService taskService;
    @Nullable
    private static transient SilkwormService silkwormService;
    @Nullable
    private static transient MulberryService mulberryService;

    /**
     * Dropping the cached proxies makes each accessor rebuild its proxy against the new base URL.
     */
    @Override
    protected void refreshedBaseURL(String oldValue) {
        super.refreshedBaseURL(oldValue);
        taskService = null;
        silkwormService = null;
        mulberryService = null;
    }

    /**
     * The same lazy pattern is used by all three accessors: build on the first call or after a URL
     * change, then return the cached proxy.
     */
    @NonNull
    public static TaskService taskService() {
        final TaskService result;
        if (taskService == null)
            taskService = result = Server.create(TaskService.class);
        else
            result = taskService;
        return result;
    }

    @NonNull
    public static final SilkwormService silkwormService() {
        final SilkwormService result;
        if (silkwormService == null)
            silkwormService = result = Server.create(SilkwormService.class);
        else
            result = silkwormService;
        return result;
    }

    @NonNull
    public static final MulberryService mulberryService() {
        final MulberryService result;
        if (mulberryService == null)
            mulberryService = result = Server.create(MulberryService.class);
        else
            result = mulberryService;
        return result;
    }

}
