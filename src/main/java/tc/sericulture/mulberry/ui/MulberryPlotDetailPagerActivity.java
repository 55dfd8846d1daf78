/*
 * Hosts four tab pages for one plot (monitor, video, irrigation, tasks) and, while resumed, polls
 * the server for that plot's device list. The plot arrives as a Parcelable extra under the empty
 * key, which start writes from a view's tag, and its parentID becomes the OrgID of the shared
 * request entity. Each polled device is posted to the event bus and passed to updateList for the
 * devices list. The device and irrigation fragments copy that list when their activity is created.
 * Polling starts in onResume and is disposed in onPause.
 */
package tc.sericulture.mulberry.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import io.reactivex.Flowable;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import tc.base.Device;
import tc.base.OrgNode;
import tc.base.network.Entity;
import tc.base.ui.FragmentPagerActivity;
import tc.sericulture.mulberry.task.MulberryUnfinishedTaskListFragment;

import static io.reactivex.schedulers.Schedulers.computation;
import static io.reactivex.schedulers.Schedulers.io;
import static tc.base.DeviceType.valueOf;
import static tc.base.utils.RxJava2.disposeAll;
import static tc.base.utils.RxJava2.fromListOf;
import static tc.base.utils.RxJava2.fromStringToJSON;
import static tc.base.utils.RxJava2.getItemsString;
import static tc.base.utils.RxJava2.newEventBusConsumer;
import static tc.base.utils.RxJava2.updateList;
import static tc.databinding.FragmentTabsPagerAdapter.FragmentPage.page;
import static tc.sericulture.base.Server.mulberryService;

public final class MulberryPlotDetailPagerActivity extends FragmentPagerActivity
		implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Shared by all instances; hands each parsed device to the event bus so fragments subscribed
	 * to Device events receive it.
	 */
	private static final Consumer<Device> postToEventBus = newEventBusConsumer();

	private transient boolean isResumed;
	/**
	 * Read from the intent in onCreate; onRefresh dereferences it, so it is only usable after
	 * onCreate.
	 */
	private transient OrgNode plot;

	/**
	 * Package-private so fragments in this package can read it; they iterate over a copy, not over
	 * this list.
	 */
	@NonNull final List<Device> devices = new ArrayList<>();
	@NonNull private final Collection<Disposable> disposables = new ArrayList<>();
	/**
	 * OrgID starts at 0 and is overwritten in onCreate, which always runs before onResume starts
	 * polling.
	 */
	@NonNull private final Entity entity = Entity.with("OrgID", 0).allPages();

	@Override protected void onCreate(Bundle savedInstanceState) {
		pages.add(page(new MulberryPlotMonitorFragment(), "监控"));
		pages.add(page(new MulberryPlotSurveillanceFragment(), "视频"));
		pages.add(page(new MulberryPlotIrrigationFragment(), "灌溉"));
		pages.add(page(new MulberryUnfinishedTaskListFragment(), "任务"));
		super.onCreate(savedInstanceState);
		// Reads the extra that start wrote; if it is missing, plot is null and the next line
		// throws.
		plot = getIntent().getParcelableExtra("");
		setTitle(plot.orgName);

		entity.put("OrgID", plot.parentID);
	}

	@Override protected void onResume() {
		super.onResume();

		// First request after 3 seconds, then every 31 seconds, on the io scheduler, each reusing
		// the shared entity. Responses are parsed on the computation scheduler, split into Device
		// objects, posted to the bus and fed to the devices list. The subscription goes into
		// disposables so onPause can stop it.
		disposables.add(Flowable.interval(3L, 31L, TimeUnit.SECONDS, io())
				.flatMapSingle(new Function<Long, SingleSource<String>>() {
					@Override public SingleSource<String> apply(Long aLong) throws Exception {
						return mulberryService().getMulberryPlotDeviceList(entity);
					}
				})
				.observeOn(computation())
				.map(fromStringToJSON)
				.map(getItemsString)
				.flatMapIterable(fromListOf(Device.class))
				.doOnNext(postToEventBus)
				.subscribeWith(updateList(devices)));

		isResumed = true;
	}

	@Subscribe public void onEvent(@NonNull Device device) {
		// Acts only while resumed; every device type currently reaches the default branch and
		// nothing happens.
		if (isResumed) switch (valueOf(device.type)) {
		default:
			break;
		}
	}

	@Override protected void onPause() {
		super.onPause();
		isResumed = false;
		// Disposing stops the interval, so no requests are made while paused.
		disposeAll(disposables);
	}

	public static final void start(@NonNull View view) {
		final Object tag = view.getTag();
		final Context context = view.getContext();
		// The view's tag must be a Parcelable plot node; any other non-null tag makes the cast
		// throw ClassCastException.
		context.startActivity(new Intent(context, MulberryPlotDetailPagerActivity.class).putExtra("", (Parcelable) tag));
	}

	@Deprecated @Override public void onRefresh() {
		// A one-shot form of the poll: it builds a fresh entity from the same parentID and uses
		// flattenAsFlowable because there is a single response.
		final Entity entity = Entity.with("OrgID", plot.parentID)
				.allPages();
		disposables.add(mulberryService().getMulberryPlotDeviceList(entity)
				.observeOn(computation())
				.map(fromStringToJSON)
				.map(getItemsString)
				.flattenAsFlowable(fromListOf(Device.class))
				.doOnNext(postToEventBus)
				.subscribeWith(updateList(devices)));
	}
}
