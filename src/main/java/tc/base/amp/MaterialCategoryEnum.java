/*
 * Material categories, each owning an observable list of MaterialBase entries that views can bind
 * to. getEntries returns that live list at once and fills it asynchronously from two sources. One
 * is a server fetch of all materials, throttled to one per three minutes. The other is the
 * category's JSON cached in shared preferences, kept only for items under ten minutes old. Both
 * routes end in Helper.accept, which hands each material to its own category's update on the main
 * thread, and after a completed server fetch Helper.run writes the fertilizer and pesticide lists
 * back to preferences.
 */
package tc.base.amp;

import android.databinding.ObservableArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import tc.base.Application;
import tc.base.network.Entity;
import tc.base.network.Server;
import tc.base.utils.RxJava2;

public enum MaterialCategoryEnum implements Parcelable {

    @SuppressWarnings("unused")
    CATEGORY_ANY(10, "全部"),
    PESTICIDES(100, "农药"),
    FERTILIZER(200, "肥料"),
    ;

    @NonNull
    public static final Creator<MaterialCategoryEnum> CREATOR = new Creator<MaterialCategoryEnum>() {
        @Override
        public MaterialCategoryEnum createFromParcel(Parcel in) {
            return valueOf(in.readInt());
        }

        @Override
        public MaterialCategoryEnum[] newArray(int size) {
            return new MaterialCategoryEnum[size];
        }
    };
    /**
     * Filled in the static block once all constants exist, mapping each id to its constant for
     * valueOf(int).
     */
    @NonNull
    private static final SparseArray<MaterialCategoryEnum> reverseMap = new SparseArray<>(values().length);
    @NonNull
    private static final Helper helper;

    static {
        for (MaterialCategoryEnum categoryEnum : values())
            reverseMap.append(categoryEnum.id, categoryEnum);
        helper = new Helper();
    }

    public final int id;
    @NonNull
    public final CharSequence name;
    @NonNull
    private final List<MaterialBase> entries = new ObservableArrayList<>();

    MaterialCategoryEnum(int id, @NonNull CharSequence name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Unmapped ids return CATEGORY_ANY: valueOf(200) is FERTILIZER, valueOf(300) is CATEGORY_ANY.
     */
    @NonNull
    public static final MaterialCategoryEnum valueOf(int id) {
        return reverseMap.get(id, CATEGORY_ANY);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Only the id is parceled; CREATOR rebuilds the constant through valueOf(int).
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
    }

    @Override
    public final String toString() {
        return String.valueOf(id);
    }

    @NonNull
    public final List<MaterialBase> getEntries() {
        getAllFromService();
        // The cache is read only while the list is still empty; its preferences key is the
        // constant's name(), e.g. "PESTICIDES", and a missing key parses as an empty array.
        if (entries.isEmpty()) {
            Single.just(this)
                    .subscribeOn(Schedulers.computation())
                    .map(helper)
                    .flattenAsFlowable(RxJava2.fromStringToListOf(MaterialBase.class))
                    .filter(helper)
                    .filter(RxJava2.notIn(entries))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(helper, RxJava2.ignoreError);
        }
        return entries;
    }

    /**
     * Keeps one entry per MaterialID. A match is replaced only by a strictly newer copy: old
     * timestamp 5000 and new 7000 replaces it, while equal timestamps keep the old one.
     */
    @MainThread
    final synchronized void update(@NonNull MaterialBase m) {
        int position = entries.indexOf(m);
        if (position >= 0) {
            final MaterialBase oldValue = entries.get(position);
            if (oldValue.timestamp < m.timestamp)
                entries.set(position, m);
        } else
            entries.add(m);
    }

    /**
     * Starts at 0, so the first call fetches unless the device booted less than three minutes ago.
     */
    private static long lastUpdate;

    private static void getAllFromService() {
        // Integer division in whole minutes: 179999 ms gives 2 and skips, 180000 gives 3 and
        // fetches. lastUpdate is set before the request, so a failed fetch still waits three
        // minutes before the next try.
        if ((SystemClock.elapsedRealtime() - lastUpdate) / 60_000 >= 3) {
            lastUpdate = SystemClock.elapsedRealtime();
            Server.baseService()
                    .getMaterialNameList(Entity.withUserID())
                    .observeOn(Schedulers.computation())
                    .map(RxJava2.fromStringToJSON)
                    .flattenAsFlowable(RxJava2.asEntityCollectionOf(MaterialBase.class))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(helper, RxJava2.ignoreError, helper);
        }
    }

    private static final class Helper implements Function<MaterialCategoryEnum, String>,
            Predicate<MaterialBase>, Consumer<MaterialBase>, Action {

        @Override
        public String apply(MaterialCategoryEnum typeEnum) throws Exception {
            final String jsonString = Application
                    .sharedPreferences()
                    .getString(typeEnum.name(), "[]");
            assert null != jsonString;
            return jsonString;
        }

        /**
         * Same whole-minute arithmetic with a ten-minute limit: an entry 599999 ms old is kept,
         * one 600000 ms old is dropped.
         */
        @Override
        public boolean test(MaterialBase m) throws Exception {
            return ((SystemClock.elapsedRealtime() - m.timestamp) / 60_000) < 10;
        }

        @Override
        public void accept(MaterialBase m) throws Exception {
            m.CategoryID.update(m);
        }

        /**
         * Runs as onComplete of the server fetch, on the main thread after every entry has gone
         * through accept; the list of CATEGORY_ANY is not saved.
         */
        @Override
        public void run() throws Exception {
            final String allFertilizer = JSON.toJSONString(FERTILIZER.entries);
            final String allPesticides = JSON.toJSONString(PESTICIDES.entries);
            //noinspection AlibabaUndefineMagicConstant
            Application
                    .sharedPreferences()
                    .edit()
                    .putString(FERTILIZER.name(), allFertilizer)
                    .putString(PESTICIDES.name(), allPesticides)
                    .apply();
        }
    }
}
