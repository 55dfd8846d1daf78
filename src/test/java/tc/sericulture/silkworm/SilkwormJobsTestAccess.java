package tc.sericulture.silkworm;
import tc.base.network.Entity;
import tc.base.utils.RxJava2;
import tc.sericulture.base.Server;
class SilkwormJobsTestAccess {
    SilkwormRoomListItem room() throws Exception {
        String rooms = Server.silkwormService().getSilkwormRoomList(Entity.with("OrgID", 20)).blockingGet();
        return RxJava2.fromListOf(SilkwormRoomListItem.class).apply(RxJava2.getItemsString.apply(RxJava2.fromStringToJSON.apply(rooms))).get(0);
    }
}
