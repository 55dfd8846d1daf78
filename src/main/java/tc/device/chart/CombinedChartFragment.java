package tc.device.chart;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.lanroza.sericulture.databinding.FragmentCombinedChartBinding;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Date;

import tc.base.Device;
import tc.device.chart.implementation.ChartDataBaseImplementation;
import tc.device.chart.implementation.LineChartDataImplementation;

/**
 * The chart of one device, the Device of the host activity's extra "" (with its "OrgID").
 * Successor of DeprecatedCombinedChartFragment, whose chart set-up and data setter it reuses; the
 * loading is left to the ChartDataBaseImplementation that fits the device type.
 */
public final class CombinedChartFragment extends Fragment {

    @Keep
    public final @NonNull ObservableField<Date> startDate;
    @Keep
    public final @NonNull ObservableField<Date> endAtDate;
    @Keep
    public final @NonNull ObservableField<CombinedData> data;

    private @NonNull Reference<IAxisValueFormatter> xValueFormatter;
    private final Observable.OnPropertyChangedCallback getChartData;
    private ChartDataBaseImplementation impl;

    private transient FragmentCombinedChartBinding binding;

    public CombinedChartFragment() {
        // The same default window as the older fragment: the last six hours.
        startDate = new ObservableField<>(new Date(System.currentTimeMillis() - 6 * 3600000));
        endAtDate = new ObservableField<>(new Date());
        data = new ObservableField<>();
        xValueFormatter = new WeakReference<>(null);
        getChartData = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                getChartData();
            }
        };
    }

    public final void setXValueFormatter(@NonNull IAxisValueFormatter formatter) {
        if (binding != null) {
            binding.chart.getXAxis().setValueFormatter(formatter);
        }
        xValueFormatter = new WeakReference<>(formatter);
    }

    /**
     * The line implementation, whose flags the hosts bind; null for bar, wind and evaporation
     * charts. Set in onCreate, so it is ready by the host's onStart.
     */
    @Nullable
    public final LineChartDataImplementation getImpl() {
        return impl instanceof LineChartDataImplementation ? (LineChartDataImplementation) impl : null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Device device = getActivity().getIntent().getParcelableExtra("");
        impl = ChartDataBaseImplementation.forDeviceType(device.type, data);
        startDate.addOnPropertyChangedCallback(getChartData);
        endAtDate.addOnPropertyChangedCallback(getChartData);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCombinedChartBinding.inflate(inflater, container, false);
        binding.setFragment(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DeprecatedCombinedChartFragment.setup(binding.chart, xValueFormatter);
        impl.setupChart(binding.chart);
    }

    @Override
    public void onStart() {
        super.onStart();
        impl.onStart();
        getChartData();
    }

    @Override
    public void onStop() {
        super.onStop();
        impl.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        startDate.removeOnPropertyChangedCallback(getChartData);
        endAtDate.removeOnPropertyChangedCallback(getChartData);
    }

    private void getChartData() {
        Date start = startDate.get(), end = endAtDate.get();
        // As before, a start after the end fetches nothing and keeps the current data.
        if (!start.after(end)) {
            Intent intent = getActivity().getIntent();
            impl.getChartData(intent.getIntExtra("OrgID", 0), intent.getParcelableExtra(""), start, end);
        }
    }

    public static final void setData(@NonNull CombinedChart chart, CombinedData data) {
        DeprecatedCombinedChartFragment.setData(chart, data);
    }
}
