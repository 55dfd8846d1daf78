/*
 * JSON key names and accessors for a room's current variety and period, shared by the room list
 * and room detail records.
 */
package tc.sericulture.silkworm;

public interface SilkwormRoomPeriodData {
    String PeriodID = "PeriodID";
    String PeriodName = "PeriodName";
    String VarietyID = "VarietyID";
    String VarietyName = "VarietyName";
    String BatchID = "BatchID";
    String SubscribeID = "SubscribeID";

    int getPeriodID();

    int getSubscribeID();

    CharSequence getPeriodName();

    CharSequence getVarietyName();
}
