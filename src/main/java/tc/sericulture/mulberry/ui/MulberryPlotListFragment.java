/*
 * Loads the user's farm and plot tree and shows the weather readings of the selected farm.
 * newRequest asks for crop, farm and plot nodes. onNext sorts them: the crop becomes the root,
 * farms become entries and plots become children. Selecting a farm writes it into the host intent,
 * and onComplete reapplies the current selection after loading. While started, the selected farm's
 * device list is polled, and accept routes each device by numeric type into six observable fields;
 * rainfall and evaporation are then updated from a second request for their total value.
 */
package tc.sericulture.mulberry.ui;

import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import tc.base.Device;
import tc.base.OrgNode;
import tc.base.OrgType;
import tc.base.network.Entity;
import tc.base.utils.RxJava2;
import tc.sericulture.base.OrgListFragment;
import tc.sericulture.base.databinding.FragmentMulberryPlotListBinding;
import tc.sericulture.mulberry.MulberryPlotItem;
import tc.sericulture.mulberry.MulberryPlotItemHolder;

import static io.reactivex.android.schedulers.AndroidSchedulers.mainThread;
import static io.reactivex.schedulers.Schedulers.computation;
import static io.reactivex.schedulers.Schedulers.io;
import static tc.base.utils.RxJava2.fromListOf;
import static tc.base.utils.RxJava2.fromStringToJSON;
import static tc.base.utils.RxJava2.getItemsString;
import static tc.base.utils.RxJava2.ignoreError;
import static tc.sericulture.base.Server.mulberryService;

public final class MulberryPlotListFragment extends OrgListFragment implements Consumer<Device> {

	/**
	 * Extracts the "TotalValue" string from a parsed response.
	 */
	private static final Function<JSONObject, String> getTotalValue = RxJava2.getString("TotalValue");

	private FragmentMulberryPlotListBinding binding;

	/**
	 * The OrgType key, the enum's simple class name, carries the crop, farm and plot type values
	 * joined by commas, so the server returns all three levels.
	 */
	@NonNull private final Entity entity = Entity.withUserID()
			.put("FunctionID", 210)
			.put(OrgType.class.getSimpleName(), OrgType.CROP.value + "," + OrgType.FARM.value + "," + OrgType.PLOT.value);

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentMulberryPlotListBinding
				.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override protected final FragmentMulberryPlotListBinding getBinding() {
		return binding;
	}

	public MulberryPlotListFragment() {
		super(MulberryPlotItemHolder.CREATOR, MulberryPlotItem.class);
	}

	@Override protected Single<String> newRequest() {
		// putUserID refreshes the user ID in the shared entity before each request.
		return mulberryService().getMulberryPlotList(entity.putUserID());
	}

	@Override public void onNext(OrgNode node) {
		// Node types other than these three are ignored.
		switch (node.type) {
		case CROP:
			root = node;
			break;
		case FARM:
			addToOriginalEntries(node);
			break;
		case PLOT:
			addToOriginalChildren(node);
			break;
		}
	}

	@Override public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
		super.onItemSelected(spinner, view, position, id);
		final OrgNode farm = entries.get(position);
		// Spinner position indexes entries directly. The chosen farm is stored in the host intent
		// under the empty key.
		getActivity().getIntent().putExtra("", farm);
	}

	/**
	 * Runs after the base class has finished the list, so the selected farm's plots are filtered
	 * again, by the search text too, without waiting for a spinner event. Posted to the main
	 * thread after the entries update.
	 */
	@Override public void onComplete() {
		super.onComplete();
		disposables.add(mainThread().scheduleDirect(new Runnable() {
			@Override public void run() {
				// Spinner and view are null here; only the position from selectedIndex is used by
				// this override.
				onItemSelected(null, null, selectedIndex.get(), 0);
			}
		}));
	}

	@Override public void onStart() {
		super.onStart();
		// First tick after 3 seconds, then every 31 seconds. Each tick asks for the currently
		// selected farm's devices, so a new selection affects the next request. Parsing runs on
		// the computation scheduler, and accept runs on the main thread.
		disposables.add(Flowable.interval(3, 31, TimeUnit.SECONDS, io())
				.flatMapSingle(getMulberryPlotDeviceList)
				.observeOn(computation())
				.map(fromStringToJSON)
				.map(getItemsString)
				.flatMapIterable(fromListOf(Device.class))
				.observeOn(mainThread())
				.subscribe(this, ignoreError));
	}

	private final Function<Long, Single<String>> getMulberryPlotDeviceList = new Function<Long, Single<String>>() {
		@Override public Single<String> apply(Long aLong) throws Exception {
			return mulberryService().getMulberryPlotDeviceList(Entity.with("OrgID", orgID()).allPages());
		}

		private int orgID() {
			// Any exception from the lookup, such as an index past the end of an empty entries
			// list, leaves OrgID at 0.
			int orgID = 0;
			try {
				orgID = entries.get(selectedIndex.get()).orgID;
			} catch (Exception ignored) {
				// no farm selected yet
			}
			return orgID;
		}
	};

	/**
	 * Requests the total with Hour -1 and TableID set to the device's type; the returned string
	 * goes through setValue on the same device.
	 */
	static final Single<Device> getRainfallDeviceValue(@NonNull Device device) {
		return mulberryService().getRainfallDeviceValue(toEntityFrom(device))
				.map(fromStringToJSON)
				.map(getTotalValue)
				.map(setTo(device));
	}

	static final Single<Device> getEvaporationDeviceValue(@NonNull Device device) {
		return mulberryService().getEvaporationDeviceValue(toEntityFrom(device))
				.map(fromStringToJSON)
				.map(getTotalValue)
				.map(setTo(device));
	}

	private static Entity toEntityFrom(@NonNull Device device) {
		return Entity.with("DeviceID", device.deviceID)
				.put("Hour", -1)
				.put("TableID", device.type);
	}

	private static Function<String, Device> setTo(@NonNull final Device device) {
		return new Function<String, Device>() {
			@Override public Device apply(String value) throws Exception {
				// Emits whatever setValue returns for the received string.
				return device.setValue(value);
			}
		};
	}

	public final ObservableField<Device> temperature = new ObservableField<>();
	public final ObservableField<Device> humidity = new ObservableField<>();
	public final ObservableField<Device> windSpeed = new ObservableField<>();
	public final ObservableField<Device> windDirection = new ObservableField<>();
	public final ObservableField<Device> rainfall = new ObservableField<>();
	public final ObservableField<Device> evaporation = new ObservableField<>();

	/**
	 * Routes by numeric type. Types 7 and 24 are set at once and set again with the result of the
	 * total-value request. Unlisted types are ignored.
	 */
	@Override public void accept(Device device) throws Exception {
		switch (device.type) {
		case 1:
			temperature.set(device);
			break;
		case 2:
			humidity.set(device);
			break;
		case 8:
			windSpeed.set(device);
			break;
		case 10:
			windDirection.set(device);
			break;
		case 7:
			rainfall.set(device);
			disposables.add(getRainfallDeviceValue(device)
					.subscribe(RxJava2.setTo(rainfall), ignoreError));
			break;
		case 24:
			evaporation.set(device);
			disposables.add(getEvaporationDeviceValue(device)
					.subscribe(RxJava2.setTo(evaporation), ignoreError));
			break;
		default:
			break;
		}
	}
}
