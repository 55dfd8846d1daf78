package tc.sericulture.silkworm.ui;

import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import tc.base.OrgNode;
import tc.base.OrgType;
import tc.base.network.Entity;
import tc.base.utils.RxJava2;
import tc.sericulture.base.OrgListFragment;
import tc.sericulture.base.Server;
import tc.sericulture.base.SurveillancePopActivity;
import tc.sericulture.base.databinding.FragmentSilkwormRoomListBinding;
import tc.sericulture.base.databinding.ItemSilkwormRoomListBinding;
import tc.sericulture.silkworm.SilkwormBuildingDetail;
import tc.sericulture.silkworm.SilkwormRoomListItem;

/**
 * Lists the rooms of the buildings under one crop node. The spinner picks a building, and the list
 * shows that building's rooms, filtered by the search text.
 */
public final class SilkwormRoomListFragment extends OrgListFragment {
	/**
	 * The type filter is a comma-joined list of the CROP, BUILDING and ROOM values, so the server
	 * returns all three levels in one response.
	 */
	@NonNull
	private final Entity entity = Entity.withUserID().put("FunctionID",
	        220)
	        .put(OrgType.class.getSimpleName(), OrgType.CROP.value + ","
	                + OrgType.BUILDING.value + ',' + OrgType.ROOM.value);
	public final ObservableField<SilkwormBuildingDetail>
	        detail = new ObservableField<>();
	private transient FragmentSilkwormRoomListBinding binding;
	
	public SilkwormRoomListFragment() {
		super(ItemSilkwormRoomListBinding.class);
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater,
	        ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentSilkwormRoomListBinding.inflate(inflater, container,
		        false);
		return binding.getRoot();
	}
	
	@Override
	protected final FragmentSilkwormRoomListBinding getBinding() {
		return binding;
	}
	
	@Override
	protected final Single<String> newRequest() {
		return Server.silkwormService()
		        .getSilkwormBuildingList(entity.putUserID());
	}
	
	/**
	 * Sorts the streamed nodes by level: the CROP node becomes the root, buildings become spinner
	 * entries and rooms become their children. Any other type is dropped.
	 */
	@Override
	public final void onNext(OrgNode value) {
		switch (value.type) {
			case CROP:
				root = value;
				break;
			case BUILDING:
				addToOriginalEntries(value);
				break;
			case ROOM:
				addToOriginalChildren(value);
				break;
		}
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> spinner, View view,
	        int position, long id) {
		getRoomsAt(position);
	}
	
	/**
	 * Runs after the base class has finished the list; once the entries are on the main thread, the
	 * currently selected building's rooms load without waiting for a spinner event.
	 */
	@Override
	public final void onComplete() {
		super.onComplete();
		disposables.add(AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
			@Override
			public void run() {
				getRoomsAt(selectedIndex.get());
			}
		}));
	}
	
	/**
	 * Does nothing when position is outside the entries, for example when no building arrived or
	 * the spinner has no selection yet.
	 * Each call starts two independent requests, both tracked in disposables.
	 */
	private void getRoomsAt(int position) {
		if (position >= 0 && position < entries.size()) {
			OrgNode building = entries.get(position);
			// Detail errors are ignored; the earlier building's detail is cleared first, so on
			// failure none is shown.
			detail.set(null);
			disposables.add(Server.silkwormService()
			        .getSilkwormBuildingDetail(
			                Entity.with("OrgID", String.valueOf(building.orgID)))
			        .observeOn(Schedulers.computation())
			        .map(RxJava2
			                .fromStringTo(SilkwormBuildingDetail.class))
			        .subscribe(RxJava2.setTo(detail), RxJava2.ignoreError));
			disposables.add(Server.silkwormService()
			        .getSilkwormRoomList(
			                Entity.with("OrgID", building.orgID))
			        .observeOn(Schedulers.computation()).map(RxJava2.fromStringToJSON)
			        .map(RxJava2.getItemsString).flattenAsFlowable(RxJava2
			        .fromListOf(SilkwormRoomListItem.class))
			        .filter(new Predicate<SilkwormRoomListItem>() {
				        @Override
				        public boolean test(SilkwormRoomListItem item)
				                throws Exception {
					        return TextUtils.isEmpty(searchText) || TextUtils
					                .indexOf(item.orgName, searchText) >= 0;
				        }
			        })
			        .doOnSubscribe(RxJava2.set(isRefreshing, true))
			        .doAfterTerminate(RxJava2.set(isRefreshing, false))
			        .observeOn(AndroidSchedulers.mainThread())
			        .subscribeWith(RxJava2.setToList(items)));
		}
	}
	
	@SuppressWarnings("Convert2MethodRef")
	@Keep
	public final void willPopVideo(@NonNull View view) {
		// Like getRoomsAt, does nothing when no building is selected, for example when none arrived.
		if (selectedIndex.get() >= 0 && selectedIndex.get() < entries.size())
			SurveillancePopActivity.willPopVideoFromSilkwormBuilding(view,
			        entries.get(selectedIndex.get()));
	}
}
