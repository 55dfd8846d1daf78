/*
 * Room detail record built by fastjson from the JSON keys named by the SilkwormRoomPeriodData
 * constants, exposing variety and period through that interface. Missing numbers become 0 and
 * missing names become empty text, so no getter returns null.
 */
package tc.sericulture.silkworm;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public final class SilkwormRoomDetailData implements SilkwormRoomPeriodData {
    @JSONField
    public final int varietyID;
    @JSONField
    public final CharSequence varietyName;
    @JSONField
    public final int periodID;
    @JSONField
    public final CharSequence periodName;

    @JSONField
    public final int subscribeID;

    @JSONField
    public final int batchID;

    /**
     * Each key is an interface constant, so VarietyName maps to the JSON key "VarietyName". The
     * constructor is protected, so code outside this package gets instances only from fastjson,
     * which calls it by reflection.
     */
    @JSONCreator
    protected SilkwormRoomDetailData(@JSONField(name = VarietyName) String varietyName,
                                     @JSONField(name = PeriodName) String periodName,
                                     @JSONField(name = PeriodID) Integer periodID,
                                     @JSONField(name = VarietyID) Integer varietyID,
                                     @JSONField(name = BatchID) Integer batchID,
                                     @JSONField(name = SubscribeID) Integer subscribeID) {
        this.varietyID = varietyID == null ? 0 : varietyID;
        this.varietyName = varietyName == null ? "" : varietyName;
        this.periodID = periodID == null ? 0 : periodID;
        this.periodName = periodName == null ? "" : periodName;
        this.subscribeID = subscribeID == null ? 0 : subscribeID;
        // batchID and varietyID have no interface getters; callers read them through the public
        // fields.
        this.batchID = batchID == null ? 0 : batchID;
    }

    @Override
    public CharSequence getVarietyName() {
        return varietyName;
    }

    @Override
    public CharSequence getPeriodName() {
        return periodName;
    }

    @Override
    public int getSubscribeID() {
        return subscribeID;
    }

    @Override
    public int getPeriodID() {
        return periodID;
    }
}
