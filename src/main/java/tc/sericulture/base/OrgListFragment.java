/*
 * Loads a list of organisation nodes from a request the subclass supplies and splits it into
 * parent entries for a selector and child items for the list. onRefresh parses the response on a
 * computation thread and streams the nodes into this fragment as their Subscriber. onSubscribe
 * gives each load fresh buffers, and onComplete copies the matching parents into entries on the
 * main thread. Picking an entry then fills items with that parent's children. Both steps narrow by
 * searchText, and onStop cancels the running load and disposes every pending stream.
 */
package tc.sericulture.base;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.AdapterViewBindingAdapter;
import android.databinding.adapters.SearchViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import tc.base.OrgNode;
import tc.base.ui.RecyclerViewFragment;
import tc.base.utils.RxJava2;
import tc.databinding.ViewHolder;

public abstract class OrgListFragment extends RecyclerViewFragment<OrgNode>
        implements SearchViewBindingAdapter.OnQueryTextChange, SearchViewBindingAdapter.OnQueryTextSubmit, AdapterViewBindingAdapter.OnItemSelected, Subscriber<OrgNode> {

    /**
     * Parent nodes offered for selection; onComplete replaces its contents and onItemSelected
     * reads it by the selected position.
     */
    @SuppressWarnings("NestedAssignment")
    @NonNull
    public final ObservableList<OrgNode> entries = new ObservableArrayList<OrgNode>() {

        @Override
        public OrgNode get(int index) {
            final OrgNode result;
            final int size;
            // An index outside the list (at or past the end, or -1 while the spinner has no
            // selection) logs the error and yields null instead of throwing, so callers must
            // handle null.
            if (index >= (size = size()) || index < 0) {
                Log.e(OrgListFragment.class.getSimpleName(), "entries", new IndexOutOfBoundsException(OrgListFragment.this + " index:" + index + " size:" + size));
                result = null;
            } else
                result = super.get(index);
            return result;
        }

    };
    @NonNull
    public final ObservableInt selectedIndex = new ObservableInt();

    /**
     * Type that the response's item list is parsed into in onRefresh; the binding-class
     * constructor fixes it to OrgNode.
     */
    @NonNull
    private final Class<? extends OrgNode> itemClass;
    /**
     * Subscription of the load currently filling the buffers; the next onSubscribe and onStop both
     * cancel it.
     */
    @Nullable
    private transient Subscription disposableRequest;
    @Nullable
    protected transient String searchText;
    @NonNull
    protected final Collection<Disposable> disposables = new CopyOnWriteArrayList<>();
    @Nullable
    protected transient OrgNode root;

    /**
     * Both start as immutable empty lists, so the add helpers only work after onSubscribe has
     * swapped in fresh ArrayLists for the current load.
     */
    @NonNull
    private Collection<OrgNode> originalEntries = Collections.emptyList(), originalChildren = Collections.emptyList();

    protected <VDB extends ViewDataBinding> OrgListFragment(@NonNull Class<VDB> bindingClass) {
        super(bindingClass);
        itemClass = OrgNode.class;
    }

    protected <VH extends ViewHolder, T extends OrgNode> OrgListFragment(@NonNull ViewHolder.Creator<VH> creator, @NonNull Class<T> theClass) {
        super(creator);
        itemClass = theClass;
    }

    protected final boolean addToOriginalEntries(@NonNull OrgNode org) {
        return originalEntries.add(org);
    }

    protected final boolean addToOriginalChildren(@NonNull OrgNode org) {
        return originalChildren.add(org);
    }

    /**
     * Cancels the load and disposes the list-update streams so that no results are written into
     * the lists after the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        root = null;
        if (disposableRequest != null) {
            disposableRequest.cancel();
            disposableRequest = null;
        }
        RxJava2.disposeAll(disposables);
    }

    /**
     * Ignored while the fragment is not visible to the user; otherwise it stores the query and
     * reloads, returning true to mark the event handled.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        final boolean result;
        if (getUserVisibleHint()) {
            searchText = query;
            onRefresh();
            result = true;
        } else
            result = false;
        return result;
    }

    /**
     * Only a cleared query reloads, restoring the unfiltered lists; typing further characters does
     * nothing until the query is submitted.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        final boolean result;
        if (getUserVisibleHint() && TextUtils.isEmpty(newText)) {
            searchText = newText;
            onRefresh();
            result = true;
        } else
            result = false;
        return result;
    }

    /**
     * The refresh flag is raised when the stream is subscribed and lowered when it terminates, and
     * subscribing this fragment routes the parsed nodes to onSubscribe, onComplete and onError.
     */
    @Override
    public void onRefresh() {
        newRequest()
                .observeOn(Schedulers.computation())
                .map(RxJava2.fromStringToJSON)
                .map(RxJava2.getItemsString)
                .flattenAsFlowable(RxJava2.fromListOf(itemClass))
                .doOnSubscribe(RxJava2.set(isRefreshing, true))
                .doOnTerminate(RxJava2.set(isRefreshing, false))
                .subscribe(this);
    }

    /**
     * A missing parent (null from entries.get) lets no child through. For example, with parent
     * orgID 5 and searchText "A", a child with parentID 5 named "BA" is kept, while one named "C"
     * is dropped; the result replaces items on the main thread.
     */
    @Override
    public void onItemSelected(final AdapterView<?> spinner, final View view, int position, final long id) {
        final OrgNode parent = entries.get(position);
        disposables.add(Flowable.fromIterable(originalChildren)
.filter(new Predicate<OrgNode>() {
    @Override
    public boolean test(OrgNode orgNode) throws Exception {
        return orgNode != null && parent != null && orgNode.parentID == parent.orgID && (TextUtils.isEmpty(searchText) || TextUtils.indexOf(orgNode.orgName, searchText) >= 0);
    }
})
                .doOnSubscribe(RxJava2.set(isRefreshing, true))
                .doOnTerminate(RxJava2.set(isRefreshing, false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(RxJava2.setToList(items))

        );
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        // A refresh still running is cancelled, so only the newest one fills the lists.
        if (disposableRequest != null) disposableRequest.cancel();
        // Asks for all items at once, with no backpressure.
        subscription.request(Integer.MAX_VALUE);
        disposableRequest = subscription;

        // Fresh buffers per load, so nodes from an earlier or cancelled load never mix in.
        originalEntries = new ArrayList<>();
        originalChildren = new ArrayList<>();
    }

    /**
     * Logs the failure and lowers the refresh flag; the buffers keep whatever nodes arrived before
     * the error.
     */
    @Override
    public void onError(Throwable t) {
        Log.w(OrgListFragment.class.getSimpleName(), t);
        isRefreshing.set(false);
    }

    /**
     * Runs on the computation thread the request was moved to, so the blocking collection below
     * does not stall the UI, and only the final list update hops to the main thread.
     */
    @WorkerThread
    @Override
    public void onComplete() {
        if (TextUtils.isEmpty(searchText)) {
            // move entries onto main thread
            disposables.add(Flowable.fromIterable(originalEntries)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(RxJava2.updateList(entries)));
        } else {
            // Collects the distinct parentIDs of the children whose names contain the search text.
            final List<Integer> filteredParent = Flowable.fromIterable(originalChildren).filter(new Predicate<OrgNode>() {
                @Override
                public boolean test(OrgNode orgNode) throws Exception {
                    return TextUtils.indexOf(orgNode.orgName, searchText) >= 0;
                }
            })
                    .map(new Function<OrgNode, Integer>() {
                        @Override
                        public Integer apply(OrgNode orgNode) throws Exception {
                            return orgNode.parentID;
                        }
                    })
                    .distinct()
                    .toList()
                    .blockingGet();
            // Keeps a parent if one of its children matched or if its own name matches. For
            // example, searching "East" with a child {parentID 3, "East room"} gives [3], so entry
            // orgID 3 stays even if its name lacks "East".
            disposables.add(Flowable.fromIterable(originalEntries).filter(new Predicate<OrgNode>() {
                @Override
                public boolean test(OrgNode orgNode) throws Exception {
                    return filteredParent.contains(orgNode.orgID) || TextUtils.indexOf(orgNode.orgName, searchText) >= 0;
                }
            })

                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(RxJava2.updateList(entries)));
        }
    }

    /**
     * Builds the request whose response string onRefresh parses; it is called again on every
     * refresh.
     */
    protected abstract Single<String> newRequest();

}
