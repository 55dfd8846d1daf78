/*
 * Shows a plot's flow and pressure readings and a list of switches. Devices arrive on the main
 * thread through the event bus: onEventMainThread stores flow and pressure in the binding and adds
 * or replaces switches of subType 18 in items. While started, a poll every 7 seconds (the first at
 * once) fetches the device list, keeps flow, pressure and the two switch types, and posts them
 * back to the bus, so polled data takes the same path as data from the host activity. Flow,
 * pressure and items survive through the instance state, and the request's OrgID comes from the
 * host intent's plot.
 */
package tc.sericulture.mulberry.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tc.base.Device;
import tc.base.OrgNode;
import tc.base.network.Entity;
import tc.base.ui.RecyclerViewFragment;
import tc.sericulture.base.databinding.FragmentMulberryPlotIrrigationBinding;
import tc.sericulture.mulberry.MulberryPlotIrrigationItemHolder;

import static io.reactivex.schedulers.Schedulers.computation;
import static tc.base.DeviceType.valueOf;
import static tc.base.utils.RxJava2.disposeAll;
import static tc.base.utils.RxJava2.fromListOf;
import static tc.base.utils.RxJava2.fromStringToJSON;
import static tc.base.utils.RxJava2.getItemsString;
import static tc.base.utils.RxJava2.ignoreError;
import static tc.base.utils.RxJava2.newEventBusConsumer;
import static tc.base.utils.RxJava2.set;
import static tc.sericulture.base.Server.mulberryService;

public final class MulberryPlotIrrigationFragment extends RecyclerViewFragment<Device> {

	/**
	 * Set in onCreateView. Events write to it, and registration in onStart comes after the view
	 * exists.
	 */
	private transient FragmentMulberryPlotIrrigationBinding binding;
	/**
	 * Latest flow and pressure devices, kept so they can be saved and restored.
	 */
	private transient Device flow, pressure;
	/**
	 * OrgID stays 0 until onActivityCreated sets it, which runs before onStart starts polling.
	 */
	private final Entity entity = Entity.with("OrgID", 0).allPages();
	private final Collection<Disposable> disposables = new ArrayList<>();

	private final Consumer<Device> postToEventBus = newEventBusConsumer();
	/**
	 * Turns each interval tick into a fresh device request.
	 */
	private final Function<Long, Flowable<Device>> timedUpdate = new Function<Long, Flowable<Device>>() {
		@Override public Flowable<Device> apply(Long aLong) throws Exception {
			return willRefreshDevices();
		}
	};

	public MulberryPlotIrrigationFragment() {
		super(MulberryPlotIrrigationItemHolder.CREATOR);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentMulberryPlotIrrigationBinding
				.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override protected FragmentMulberryPlotIrrigationBinding getBinding() {
		return binding;
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// On first creation there is no state to restore.
		if (savedInstanceState == null) return;
		binding.setFlow(flow = savedInstanceState.getParcelable("flow"));
		binding.setPressure(pressure = savedInstanceState.getParcelable("pressure"));
		final ArrayList<Device> items = savedInstanceState.getParcelableArrayList("items");
		if (items != null) {
			// Merges without duplicates. Given current [A, B] and saved [B, C]: retainAll leaves
			// [B], removeAll trims saved to [C], and addAll gives [B, C]. This depends on Device
			// equality.
			this.items.retainAll(items);
			items.removeAll(this.items);
			this.items.addAll(items);
		}
	}

	/**
	 * Accepts only the four types that onEventMainThread handles; all other devices are dropped
	 * before posting.
	 */
	private final Predicate<Device> byDeviceType = new Predicate<Device>() {
		@Override public boolean test(Device device) throws Exception {
			switch (valueOf(device.type)) {
			case Flow:
			case Pressure:
			case NormalSwitch:
			case PalsSwitch:
				return true;
			default:
				return false;
			}
		}
	};

	@Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final Activity activity = getActivity();
		// Replays a copy of the host's current devices through the same handler that bus events
		// use.
		if (activity instanceof MulberryPlotDetailPagerActivity) {
			final Collection<Device> devices = new ArrayList<>(((MulberryPlotDetailPagerActivity) activity).devices);
			for (Device device : devices)
				onEventMainThread(device);
		}
		// The plot is read without the instanceof check, so any host activity must carry an
		// OrgNode under the empty key, or the next line fails on a null plot.
		OrgNode plot = activity.getIntent().getParcelableExtra("");
		entity.put("OrgID", plot.parentID);
	}

	@Override public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
		// Flow.interval without a scheduler ticks on the computation scheduler: at 0 seconds, then
		// every 7. Errors are passed to ignoreError. Posted devices come back to this fragment
		// through onEventMainThread.
		disposables.add(Flowable.interval(0, 7, TimeUnit.SECONDS)
				.flatMap(timedUpdate)
				.subscribe(postToEventBus, ignoreError));
	}

	@Override public void onRefresh() {
		// Runs the same fetch once. isRefreshing is set on subscribe and cleared after either
		// success or error.
		disposables.add(willRefreshDevices().doOnSubscribe(set(isRefreshing, true))
				.doAfterTerminate(set(isRefreshing, false))
				.subscribe(postToEventBus, ignoreError));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(@NonNull Device event) {
		switch (valueOf(event.type)) {
		case Flow:
			binding.setFlow(flow = event);
			break;
		case Pressure:
			binding.setPressure(pressure = event);
			break;
		case NormalSwitch:
		case PalsSwitch:
			// Only subType 18 switches are listed. A device already present, found with indexOf,
			// keeps its position; otherwise it is appended. The missing break falls into default,
			// which does nothing.
			if (event.subType == 18) {
				final int i = items.indexOf(event);
				if (i >= 0) items.set(i, event);
				else items.add(event);
			}
		default:
			break;
		}
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("flow", flow);
		outState.putParcelable("pressure", pressure);
		outState.putParcelableArrayList("items", new ArrayList<>(items));
	}

	@Override public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
		// Unregistering and disposing together stop both bus delivery and polling after onStop.
		disposeAll(disposables);
	}

	private Flowable<Device> willRefreshDevices() {
		// A single request with the shared entity, parsed on the computation scheduler and
		// flattened into Device objects, then filtered by type.
		return mulberryService().getMulberryPlotDeviceList(entity)
				.observeOn(computation())
				.map(fromStringToJSON)
				.map(getItemsString)
				.flattenAsFlowable(fromListOf(Device.class))
				.filter(byDeviceType);
	}
}
