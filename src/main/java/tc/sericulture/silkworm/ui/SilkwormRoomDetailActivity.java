/*
 * Shows one silkworm room: the room parcel from the launching intent seeds the observable fields
 * that the data-binding layout reads, and the activity passes itself to that binding. On each
 * start it loads the first five tasks, loads the room info into data, and polls the room's device
 * list every ten seconds to pick out the temperature and humidity devices. Every change of data
 * triggers a device refresh and one alert lookup for each of those two types. All subscriptions
 * are collected in disposables and disposed in onStop, so work runs only between onStart and
 * onStop.
 */
package tc.sericulture.silkworm.ui;

import android.content.Context;
import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Spinner;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import tc.base.Device;
import tc.base.DeviceType;
import tc.base.network.Entity;
import tc.base.utils.RxJava2;
import tc.sericulture.MainTabPagerActivity;
import tc.sericulture.base.DeviceChartPopActivity;
import tc.sericulture.base.Server;
import tc.sericulture.base.databinding.ActivitySilkwormRoomDetailBinding;
import tc.sericulture.base.databinding.ItemSilkwormTaskListBinding;
import tc.sericulture.silkworm.SilkwormRoomDetailData;
import tc.sericulture.silkworm.SilkwormRoomDeviceAlert;
import tc.sericulture.silkworm.SilkwormRoomListItem;
import tc.sericulture.silkworm.SilkwormRoomPeriodData;
import tc.sericulture.silkworm.task.SilkwormManualTaskSubmitActivity;
import tc.sericulture.silkworm.task.SilkwormTaskPagerActivity;
import tc.sericulture.task.GenericTaskListItem;
import tc.sericulture.task.TaskListItem;
import tc.sericulture.task.TaskTypeEnum;
import tc.video.hik.VideoPreviewFragment;

public final class SilkwormRoomDetailActivity extends AppCompatActivity implements Consumer<Device>, Function<Long, SingleSource<String>>, VideoPreviewFragment.VideoActivity {
    /**
     * Static, so every instance shares it; start writes it from the main pager's house spinner
     * before launching.
     */
    @Keep
    public static int                                             selectedItemPosition;

    /**
     * Static and kept across launches: onCreate takes the intent extra only while this is still
     * null, so a value set earlier by start or by a previous instance wins.
     */
    @Keep
    public static Object entries = null;
    @Keep
    public final        ObservableField<SilkwormRoomListItem>     room             = new ObservableField<>();
    @Keep
    public final        ObservableField<SilkwormRoomPeriodData>   data             = new ObservableField<>();
    @Keep
    public final        ObservableField<Device>                   temperatureDevice= new ObservableField<>();
    @Keep
    public final        ObservableField<Device>                   humidityDevice   = new ObservableField<>();
    @Keep
    public final        ObservableField<CharSequence>             temperatureAlert = new ObservableField<>();
    @Keep
    public final        ObservableField<CharSequence>             humidityAlert    = new ObservableField<>();
    @Keep
    public final Class<ItemSilkwormTaskListBinding> bindingClass     = ItemSilkwormTaskListBinding.class;
    @Keep
    public final ObservableList<TaskListItem> items = new ObservableArrayList<>();
    @NonNull
    private final Collection<Disposable>                          disposables      = new ArrayList<>();
    /**
     * Shared request body for the task list, device list and room info calls. OrgID starts at 0
     * and onCreate replaces it with the room's orgID. PageSize 5 and PageNumber 1 limit the task
     * list to its first five entries.
     */
    @NonNull
    private final Entity                                          entity           = Entity.with("TaskType", TaskTypeEnum.SilkwormTask.value).put("OrgID", 0).put("PageSize", 5).put("PageNumber", 1);
    @NonNull
    private final Observable.OnPropertyChangedCallback onDataChanged   = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(final Observable observable, final int propertyId) {
            updateDeviceState();
            refreshTemperatureAlert();
            refreshHumidityAlert();
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(entries == null) {
            entries = getIntent().getSerializableExtra("entries");
        }
        // Registered before data.set below, so the initial room value already fires the callback
        // and starts the first device and alert requests.
        data.addOnPropertyChangedCallback(onDataChanged);
        // The room parcel is read from the empty-string extra key, which is the same key that
        // start and the two task screens use.
        final SilkwormRoomListItem room = getIntent().getParcelableExtra("");
        entity.putUserID().put("OrgID", room.orgID);
        this.room.set(room);
        // The list item itself is stored as the period data, so alerts can be requested before
        // refreshRoomState's result replaces it with the full room details.
        data.set(room);
        final ActivitySilkwormRoomDetailBinding binding = ActivitySilkwormRoomDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        setTitle(room.orgName);
        binding.setActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        data.removeOnPropertyChangedCallback(onDataChanged);
    }

    @Keep
    public void onBackPressed(@SuppressWarnings("unused") @NonNull final View view) {
        onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getTaskList();
        startPeriodUpdate();
        refreshRoomState();
    }

    private void startPeriodUpdate() {
        // Ticks at once and then every ten seconds. Each tick goes through apply, the reply is
        // parsed into Device objects, and each device reaches accept; errors go to
        // RxJava2.ignoreError.
        disposables.add(Flowable
            .interval(0L, 10L, TimeUnit.SECONDS)
            .flatMapSingle(this)
            .flatMapIterable(RxJava2.fromListOf(Device.class))
            .subscribe(this, RxJava2.ignoreError)
        );
    }

    /**
     * Fetches the devices once, outside the interval, by calling apply directly with 0. The catch
     * is needed because apply declares a checked exception.
     */
    private void updateDeviceState() {
        try {
            disposables.add(apply(0L)
                .flattenAsFlowable(RxJava2.fromListOf(Device.class))
                .subscribe(this, RxJava2.ignoreError)
            );
        } catch (final Exception error) {
        }
    }

    // fetches the room's device list; also the mapper for the 10-second interval
    @Override
    public Single<String> apply(final Long aLong) throws Exception {
        // The tick value is not used. Every call sends the shared entity, so the request carries
        // the OrgID and user ID set in onCreate.
        return Server.silkwormService()
            .getSilkwormRoomDeviceList(entity)
            .map(RxJava2.fromStringToJSON)
            .map(RxJava2.getItemsString);
    }

    @Override
    public void accept(final Device device) throws Exception {
        // Keeps only air temperature and air humidity devices and ignores any other type. When
        // several devices share a type, the last one accepted stays.
        switch (DeviceType.valueOf(device.type)) {
        case AirTemperature:
            temperatureDevice.set(device);
            break;
        case AirHumidity:
            humidityDevice.set(device);
            break;
        default:
        }
    }

    private void getTaskList() {
        // Parsing runs on the computation scheduler, and the switch back to the main thread comes
        // before updateList touches items, which the layout observes.
        disposables.add(Server.silkwormService()
                .getSilkwormTaskList(entity)
                .observeOn(Schedulers.computation())
                .map(RxJava2.fromStringToJSON)
                .map(RxJava2.getItemsString)
                .flattenAsFlowable(RxJava2.fromListOf(GenericTaskListItem.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(RxJava2.updateList(items))
        );
    }

    private void refreshRoomState() {
        // Setting the parsed room details into data fires onDataChanged, which then refreshes the
        // devices and both alerts.
        disposables.add(Server.silkwormService()
            .getSilkwormRoomInfo(entity)
            .observeOn(Schedulers.computation())
            .map(RxJava2.fromStringTo(SilkwormRoomDetailData.class))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RxJava2.setTo(data), RxJava2.ignoreError)
        );
    }

    private Maybe<SilkwormRoomDeviceAlert> refreshDeviceAlert(final int type) {
        // Builds its own request from the current period data's subscribe and period IDs rather
        // than from the shared entity. The device type travels as a string, for example 1 becomes
        // "1".
        final SilkwormRoomPeriodData data = this.data.get();
        final Entity entity = Entity.with("SubscribeID", data.getSubscribeID())
            .put("PeriodID", data.getPeriodID())
            .put("DeviceTypeList", Integer.toString(type));

        // Only the first alert is taken. An empty list completes the Maybe without a value, so the
        // bound alert field keeps its previous text.
        return Server.silkwormService()
            .getSilkwormRoomDeviceAlert(entity)
            .observeOn(Schedulers.computation())
            .map(RxJava2.fromStringToJSON)
            .map(RxJava2.getItemsString)
            .flattenAsFlowable(RxJava2.fromListOf(SilkwormRoomDeviceAlert.class))
            .firstElement();
    }

    private void refreshTemperatureAlert() {
        // Type 1 is the temperature request; the first alert goes through RxJava2.toValueOfString
        // and is stored in temperatureAlert.
        disposables.add(refreshDeviceAlert(1)
            .map(RxJava2.toValueOfString())
            .subscribe(RxJava2.setTo(temperatureAlert), RxJava2.ignoreError)
        );
    }

    private void refreshHumidityAlert() {
        disposables.add(refreshDeviceAlert(2)
            .map(RxJava2.toValueOfString())
            .subscribe(RxJava2.setTo(humidityAlert), RxJava2.ignoreError)
        );
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disposing here stops the ten-second polling and any pending requests while the activity
        // is stopped; onStart builds them again.
        RxJava2.disposeAll(disposables);
    }

    @Keep
    public static final void start(@NonNull final View view) {
        // The clicked view's tag must be the room Parcelable, because it becomes the extra that
        // onCreate reads back.
        final Object tag = view.getTag();
        final Context context = view.getContext();
        // The spinner's tag and selection are captured only when the launching context is the main
        // tab pager and the view it finds is a Spinner.
        if (context instanceof MainTabPagerActivity) {
            final MainTabPagerActivity mainTabPagerActivity = (MainTabPagerActivity) context;
            final View spinner = mainTabPagerActivity.findViewById(tc.sericulture.base.R.id.spinnerHouse);
            if (spinner instanceof Spinner) {
                SilkwormRoomDetailActivity.entries = ((Spinner) spinner).getTag();
                SilkwormRoomDetailActivity.selectedItemPosition = ((Spinner) spinner).getSelectedItemPosition();
            }
        }
        context.startActivity(new Intent(context, SilkwormRoomDetailActivity.class).putExtra("", (Parcelable) tag));
    }

    @Keep
    public void willCreateTask(@SuppressWarnings("unused") @NonNull final View view) {
        final SilkwormRoomListItem room = getIntent().getParcelableExtra("");
        startActivity(new Intent(this, SilkwormManualTaskSubmitActivity.class).putExtra("", room));
    }

    @Keep
    public void willShowMoreTask(@NonNull final View view) {
        final SilkwormRoomListItem room = getIntent().getParcelableExtra("");
        startActivity(new Intent(this, SilkwormTaskPagerActivity.class).putExtra("", room));
    }

    @Keep
    public void willPopChart(@NonNull final View view) {
        DeviceChartPopActivity.willPopChart(view);
    }

    @Override
    public boolean delayedPlay() {
        return true;
    }
}
