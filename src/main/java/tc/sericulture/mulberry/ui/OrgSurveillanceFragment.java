/*
 * Lists the organisations of the surveillance type, filters them by a search query and shows the
 * selected one's map with its devices as markers. onStart refreshes the user ID in the fixed
 * request entity and loads the list; submitting a query or clearing the search box reloads it.
 * When loading ends, the entry at selectedIndex gets its map through the inherited getGraph. Each
 * time the base class reports the tile view updated, the markers are cleared and that entry's
 * devices are fetched and placed. All requests go into one collection, which onStop disposes.
 */
package tc.sericulture.mulberry.ui;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.databinding.adapters.SearchViewBindingAdapter;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.qozix.tileview.TileView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;

import org.reactivestreams.Subscription;

import tc.base.Device;
import tc.base.OrgNode;
import tc.base.OrgType;
import tc.base.network.Entity;
import tc.base.utils.RxJava2;
import tc.sericulture.base.R;
import tc.sericulture.base.Server;
import tc.sericulture.base.SurveillancePopActivity;
import tc.sericulture.base.databinding.FragmentOrgSurveillanceBinding;

public final class OrgSurveillanceFragment
        extends MulberryPlotDeviceFragment
        implements SearchViewBindingAdapter.OnQueryTextChange,
        SearchViewBindingAdapter.OnQueryTextSubmit,
        AdapterViewBindingAdapter.OnItemSelected {
    @Keep
    public final ObservableList<OrgNode> entries = new ObservableArrayList<>();
    @Keep
    public final ObservableInt selectedIndex = new ObservableInt();

    private transient FragmentOrgSurveillanceBinding binding;
    private transient TileView tileView;
    /**
     * An empty query means no filtering; onQueryTextSubmit sets it and clearing the search text
     * resets it.
     */
    private transient String query = "";

    /**
     * Built once per fragment; only the user ID is refreshed, in onStart.
     */
    private final Entity entity =
            Entity.withUserID().
                    put("FunctionID", 230).
                    put(OrgType.class.getSimpleName(), OrgType.SURVEILLANCE.value);

    /**
     * Reads query when each item is tested, so it uses the query current at that moment. The match
     * is a case-sensitive substring: the query "East" keeps "East Plot" and drops "east plot".
     */
    private final Predicate<OrgNode> byQuery = new Predicate<OrgNode>() {
        @Override
        public boolean test(OrgNode orgNode) throws Exception {
            return TextUtils.isEmpty(query) || TextUtils.indexOf(orgNode.orgName, query) >= 0;
        }
    };
    /**
     * Wraps the no-argument getGraph so getOrgs can run it through doAfterTerminate.
     */
    private final Action getGraph = new Action() {
        @Override
        public void run() throws Exception {
            getGraph();
        }
    };
    private final Consumer<Device> setMarker = new Consumer<Device>() {
        @Override
        public void accept(Device device) throws Exception {
            setMarker(device);
        }
    };
    /**
     * The subscription is ignored; it only makes clearing happen when the device request is
     * subscribed.
     */
    private final Consumer<Subscription> clearMarkers = new Consumer<Subscription>() {
        @Override
        public void accept(Subscription subscription) throws Exception {
            clearMarkers();
        }
    };

    private final Collection<Disposable> disposables = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOrgSurveillanceBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before the super call so getTileView returns the map during the base class's
        // onViewCreated.
        tileView = (TileView) view.findViewById(R.id.tile_view);
        super.onViewCreated(view, savedInstanceState);
        binding.setFragment(this);
    }

    @Override
    protected TileView getTileView() {
        return tileView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshed before getOrgs so the request carries the current user.
        entity.putUserID();
        getOrgs();
    }

    @Override
    public void onMarkerTap(View view, int x, int y) {
        SurveillancePopActivity.willPopVideoFromMulberryPlot(view);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        OrgNode org = entries.get(position);
        getGraph(org);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        boolean handled = false;

        // Only clearing the text while the fragment is visible resets the filter and reloads; any
        // other change returns false and leaves the list alone.
        if (getUserVisibleHint() && TextUtils.isEmpty(newText)) {
            query = "";
            getOrgs();
            handled = true;
        }

        return handled;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        boolean handled = false;

        // The server request does not change; the query only narrows the result in byQuery.
        if (getUserVisibleHint()) {
            this.query = query;
            getOrgs();
            handled = true;
        }

        return handled;
    }

    @Override
    public void onEventMainThread(@NonNull Device device) {
        // Every device event becomes a marker, with no check on type.
        setMarker(device);
    }

    @Override
    public void onStop() {
        super.onStop();
        RxJava2.disposeAll(disposables);
    }

    /**
     * Parsing and filtering run on the computation scheduler, and entries is updated on the main
     * thread. getGraph is called there once entries is updated.
     */
    private void getOrgs() {
        // doAfterTerminate runs after an error as well as after completion, so getGraph still runs
        // on whatever entries holds then.
        disposables.add(
                Server.mulberryService().
                        getMulberryPlotList(entity).
                        observeOn(Schedulers.computation()).
                        map(RxJava2.fromStringToJSON).
                        map(RxJava2.getItemsString).
                        flattenAsFlowable(RxJava2.fromListOf(OrgNode.class)).
                        filter(byQuery).
                        observeOn(AndroidSchedulers.mainThread()).
                        doAfterTerminate(getGraph).
                        subscribeWith(RxJava2.updateList(entries)));
    }

    private void getGraph() {
        // With selectedIndex 3 and two entries after filtering, the check fails and no map is
        // requested.
        int position = selectedIndex.get();
        if (position >= 0 && position < entries.size()) {
            OrgNode org = entries.get(position);
            getGraph(org);
        }
    }

    @Override
    protected void onTileViewUpdated() {
        super.onTileViewUpdated();
        // Devices are fetched only after the base class has updated the map, so they are placed on
        // the map of the selected organisation.
        int position = selectedIndex.get();
        if (position >= 0 && position < entries.size()) {
            OrgNode org = entries.get(position);
            getSurveillance(org.orgID);
        }
    }

    private void getSurveillance(int orgID) {
        // Markers are cleared as soon as the request is subscribed, before any device arrives.
        // Each device then becomes a marker on the main thread, and errors are ignored, so a
        // failed request leaves the map with no markers, apart from any devices that arrived
        // first.
        disposables.add(
                Server.mulberryService().
                        getMulberryPlotDeviceList(Entity.with("OrgID", orgID).allPages()).
                        observeOn(Schedulers.computation()).
                        map(RxJava2.fromStringToJSON).
                        map(RxJava2.getItemsString).
                        flattenAsFlowable(RxJava2.fromListOf(Device.class)).
                        observeOn(AndroidSchedulers.mainThread()).
                        doOnSubscribe(clearMarkers).
                        subscribe(setMarker, RxJava2.ignoreError));
    }
}
