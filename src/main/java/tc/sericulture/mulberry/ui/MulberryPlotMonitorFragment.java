/*
 * Shows a plot map with live weather readings: device events either fill one of six observable
 * fields that the layout binds to, or, for soil devices, place a marker on the inherited tile map.
 * The tile view is looked up before the base class's onViewCreated runs, and the binding gets this
 * fragment only after that. The six fields are saved to and restored from the instance state
 * bundle under fixed keys. Rainfall and evaporation events also start a request for a further
 * value, and onStop disposes every request started since the fragment was created.
 */
package tc.sericulture.mulberry.ui;

import android.databinding.BindingConversion;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qozix.tileview.TileView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;

import tc.base.Device;
import tc.base.DeviceType;
import tc.base.utils.RxJava2;
import tc.sericulture.base.DeviceChartPopActivity;
import tc.sericulture.base.R;
import tc.sericulture.base.databinding.FragmentMulberryPlotMonitorBinding;

public final class MulberryPlotMonitorFragment
        extends MulberryPlotDeviceFragment
        implements View.OnClickListener {

    /**
     * Each field holds the latest device of one kind; the layout reads them through the binding
     * and converts them to icons with getDeviceIcon.
     */
    public final ObservableField<Device> temperature = new ObservableField<>();
    public final ObservableField<Device> humidity = new ObservableField<>();
    public final ObservableField<Device> windSpeed = new ObservableField<>();
    public final ObservableField<Device> windDirection = new ObservableField<>();
    public final ObservableField<Device> rainfall = new ObservableField<>();
    public final ObservableField<Device> evaporation = new ObservableField<>();

    private FragmentMulberryPlotMonitorBinding binding;
    private TileView tileView;

    /**
     * Grows by one entry per rainfall or evaporation event and is handed to RxJava2.disposeAll in
     * onStop.
     */
    private Collection<Disposable> disposables = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMulberryPlotMonitorBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected TileView getTileView() {
        return tileView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Assigned before the super call so that getTileView already returns the map if the base
        // class asks for it during onViewCreated.
        tileView = (TileView) binding.getRoot().findViewById(R.id.tile_view);
        super.onViewCreated(view, savedInstanceState);

        binding.setFragment(this);

        // The keys must match those written in onSaveInstanceState; a key that is missing gives
        // null, which leaves that field empty.
        if (savedInstanceState != null) {
            temperature.set(savedInstanceState.getParcelable("temperature"));
            humidity.set(savedInstanceState.getParcelable("humidity"));
            windSpeed.set(savedInstanceState.getParcelable("windSpeed"));
            windDirection.set(savedInstanceState.getParcelable("windDirection"));
            rainfall.set(savedInstanceState.getParcelable("rainfall"));
            evaporation.set(savedInstanceState.getParcelable("evaporation"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("temperature", temperature.get());
        outState.putParcelable("humidity", humidity.get());
        outState.putParcelable("windSpeed", windSpeed.get());
        outState.putParcelable("windDirection", windDirection.get());
        outState.putParcelable("rainfall", rainfall.get());
        outState.putParcelable("evaporation", evaporation.get());
    }

    @Override
    public void onEventMainThread(@NonNull Device device) {
        // Enum valueOf throws IllegalArgumentException when the type string is not a constant
        // name, so an unknown device type fails here instead of being skipped.
        switch (DeviceType.valueOf(device.type)) {
            case AirTemperature:
                temperature.set(device);
                break;
            case AirHumidity:
                humidity.set(device);
                break;
            case WindSpeed:
                windSpeed.set(device);
                break;
            case WindDirect:
                windDirection.set(device);
                break;
            // The field shows the device at once; the follow-up request sends what it emits to
            // RxJava2.setTo(rainfall), and its errors go to ignoreError, so a failed request keeps
            // the device set here.
            case Rainfall:
                rainfall.set(device);
                disposables.add(
                        MulberryPlotListFragment.getRainfallDeviceValue(device).
                                subscribe(RxJava2.setTo(rainfall), RxJava2.ignoreError));
                break;
            case Evaporation:
                evaporation.set(device);
                disposables.add(
                        MulberryPlotListFragment.getEvaporationDeviceValue(device).
                                subscribe(RxJava2.setTo(evaporation), RxJava2.ignoreError));
                break;

            // Soil devices are not shown in fields but placed as markers on the map.
            case SoilTemperature:
            case SoilHumidity:
            case SoilTension:
                setMarker(device);
                break;
        }
    }

    /**
     * Data binding calls this wherever a layout expression gives a Device but the view attribute
     * needs a drawable. A null device gives the error icon, and surveillance devices get the
     * camera icon whatever their type. Air and soil temperature share an icon, as do air and soil
     * humidity; wind, rainfall and evaporation have no case and fall through to the error icon.
     */
    @BindingConversion
    @DrawableRes
    public static final int getDeviceIcon(Device device) {
        if (device == null) {
            return R.drawable.ic_error_device;
        } else if (device.isSurveillance()) {
            return R.drawable.ic_camera;
        }

        switch (DeviceType.valueOf(device.type)) {
            case AirTemperature:
                return R.drawable.ic_temperature;
            case AirHumidity:
                return R.drawable.ic_humidity;
            case SoilTemperature:
                return R.drawable.ic_temperature;
            case SoilHumidity:
                return R.drawable.ic_humidity;
            case SoilTension:
                return R.drawable.ic_tension;
        }

        return R.drawable.ic_error_device;
    }

    @Override
    @Deprecated
    public void onClick(View view) {
    }

    /**
     * Only the tapped marker view is passed on; the tap coordinates are not used.
     */
    @Override
    public void onMarkerTap(View view, int x, int y) {
        DeviceChartPopActivity.willPopChart(view);
    }

    @Override
    public void onStop() {
        super.onStop();
        RxJava2.disposeAll(disposables);
    }
}
