/*
 * Base for map pages that put one marker per device on a tile map and keep the view centred on the
 * box around all markers. Subclasses receive devices in onEventMainThread, which the event bus
 * calls between onStart and onStop, and then call setMarker or clearMarkers. Markers are keyed by
 * deviceID, and devices are kept in a set that is saved to the instance state. When the activity
 * is created, the saved devices and then the host activity's current list are replayed through
 * onEventMainThread.
 */
package tc.sericulture.mulberry.ui;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;

import com.qozix.tileview.TileView;
import com.qozix.tileview.markers.MarkerLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tc.base.Device;
import tc.sericulture.base.TileMapFragment;
import tc.sericulture.base.databinding.ItemMulberryPlotDeviceBinding;

public abstract class MulberryPlotDeviceFragment extends TileMapFragment
		implements MarkerLayout.MarkerTapListener {

	/**
	 * Zoom scale used for every recentring.
	 */
	private static final float DEFAULT_SCALE = 7;

	/**
	 * clearMarkers and moveMarkers look up entries here without a null check, so every device in
	 * the set needs a binding here.
	 */
	@NonNull private final SparseArray<ItemMulberryPlotDeviceBinding> markers = new SparseArray<>();
	@NonNull private final Set<Device> devices = new HashSet<>();
	/**
	 * Union of the boxes around all placed devices, in map coordinates; emptied by clearMarkers
	 * and rebuilt by moveMarkers.
	 */
	@NonNull private final RectF bounds = new RectF();

	public MulberryPlotDeviceFragment() {}

	/**
	 * Each marker view is removed while markers is still filled, because the removal needs the
	 * lookup; the three clears come last.
	 */
	protected final void clearMarkers() {
		final TileView tileView = getTileView();
		for (Device device : devices) {
			final ItemMulberryPlotDeviceBinding binding = markers.get(device.deviceID);
			tileView.removeMarker(binding.getRoot());
		}
		markers.clear();
		devices.clear();
		bounds.setEmpty();
	}

	protected final void setMarker(@NonNull Device device) {
		devices.add(device);

		final TileView layout = getTileView();
		// An existing binding is reused, so a device seen again updates its marker instead of
		// adding a second one.
		ItemMulberryPlotDeviceBinding binding = markers.get(device.deviceID);
		if (binding == null) {
			binding = ItemMulberryPlotDeviceBinding
					.inflate(getLayoutInflater(null), layout.getMarkerLayout(), false);
			markers.append(device.deviceID, binding);
			// Anchor offsets are fractions of the marker's size: it shifts left by a tenth of its
			// width and by half its height.
			layout.addMarker(binding.getRoot(), device.x, device.y, -0.1f, -0.5f);
		}
		binding.setDevice(device);
		binding.executePendingBindings();

		final View marker = binding.getRoot();
		// Moving is needed even for a reused binding, because the device's x and y may have
		// changed.
		layout.moveMarker(marker, device.x, device.y);
		unionBounds(device);
		layout.slideToAndCenterWithScale(bounds.centerX(), bounds.centerY(), DEFAULT_SCALE);
	}

	private void unionBounds(Device device) {
		final float x = (float) device.x;
		final float y = (float) device.y;
		// The box is asymmetric: 0.007 toward smaller x and y, 0.010 toward larger x and 0.005
		// toward larger y. For a device at (120.000, 30.000) the box is 119.993,29.993 to
		// 120.010,30.005, and its centre is 120.0015,29.999.
		bounds.union(x - 0.007F, y - 0.007F, x + 0.010F, y + 0.005F);
	}

	private void moveMarkers(@NonNull TileView layout) {
		// Bounds are rebuilt from scratch so old positions do not widen the box; the view
		// recentres once, after the loop.
		bounds.setEmpty();
		for (Device device : devices) {
			final View marker = markers.get(device.deviceID).getRoot();
			layout.moveMarker(marker, device.x, device.y);
			unionBounds(device);
		}
		layout.slideToAndCenterWithScale(bounds.centerX(), bounds.centerY(), DEFAULT_SCALE);
	}

	@Override protected void onTileViewUpdated() {
		super.onTileViewUpdated();
		moveMarkers(getTileView());
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Bindings from an earlier view are dropped here, and devices is cleared in
		// onActivityCreated, so the two start empty together.
		markers.clear();
	}

	@Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getTileView().setMarkerTapListener(this);
		devices.clear();
		// Replay goes through onEventMainThread, which does nothing here; only a subclass override
		// turns these devices into markers.
		if (savedInstanceState != null) {
			final Collection<Device> devices = savedInstanceState.getParcelableArrayList("devices");
			if (devices != null) for (Device device : devices)
				onEventMainThread(device);
		}
		final Activity activity = getActivity();
		if (activity instanceof MulberryPlotDetailPagerActivity) {
			// The activity's list is copied first, so a change to it during the replay cannot
			// disturb the loop.
			final Collection<Device> devices = new ArrayList<>(
					((MulberryPlotDetailPagerActivity) activity).devices);
			for (Device device : devices)
				onEventMainThread(device);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(@NonNull Device event) {
		// subclasses handle device updates
	}

	@Override public abstract void onMarkerTap(View view, int x, int y);

	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList("devices", new ArrayList<>(devices));
	}

	@Override public void onStart() {
		super.onStart();
		// Bus delivery is limited to the started state; onStop unregisters.
		EventBus.getDefault().register(this);
	}

	@Override public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}
}
