/*
 * Base list screen that pages through tasks five at a time. Subclasses supply the request in
 * getTaskList and the create action in willCreateTask. onRefresh asks for page 1 and replaces
 * items; onLoadNextPage asks for the following page and appends to items. Both put PageNumber into
 * the shared entity and go through taskList, which parses the response off the main thread. Loads
 * are held in disposables and cancelled in onStop.
 */
package tc.sericulture.task.ui;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;

import tc.base.network.Entity;
import tc.base.ui.RecyclerViewFragment;
import tc.base.utils.RxJava2;
import tc.sericulture.base.databinding.FragmentPagedTaskListBinding;
import tc.sericulture.task.GenericTaskListItem;
import tc.sericulture.task.TaskListItem;

@SuppressWarnings({"WeakerAccess", "UnusedParameters", "unused"})
public abstract class PagedTaskListFragment extends RecyclerViewFragment<TaskListItem> {

    // Request body reused for every page. It starts with the user ID, PageNumber 1 and PageSize 5.
    protected final @NonNull Entity entity;
    @Keep public final ObservableBoolean canCreateTask;

    private final Collection<Disposable> disposables;

    private FragmentPagedTaskListBinding binding;

    // Last page requested. Refresh resets it to 1.
    protected int pageNumber = 1;


    // The row binding class goes to RecyclerViewFragment.
    protected <VDB extends ViewDataBinding> PagedTaskListFragment(@NonNull final Class<VDB> bindingClass) {
        super(bindingClass);
        entity = Entity.withUserID()
            .put("PageNumber", pageNumber)
            .put("PageSize", 5);
        // Starts false. Nothing in this class sets it.
        canCreateTask = new ObservableBoolean();

        disposables = new ArrayList<>();
    }

    // Subclasses decide what creating a task does.
    @Keep
    public abstract void willCreateTask(@NonNull final View button);


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return (binding = FragmentPagedTaskListBinding.inflate(inflater, container, false)).getRoot();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels loads still running when the fragment stops.
        RxJava2.disposeAll(disposables);
    }

    @Override
    protected FragmentPagedTaskListBinding getBinding() {
        return binding;
    }


    /* Handle events */

    @Override
    public void onRefresh() {
        // Sets pageNumber to 1 and sends it in the same step. The result replaces items, and
        // isRefreshing is shown while it loads.
        disposables.add(
            taskList(entity.put("PageNumber", pageNumber = 1))
                .doOnSubscribe(RxJava2.set(isRefreshing, true))
                .doAfterTerminate(RxJava2.set(isRefreshing, false))
                .subscribeWith(RxJava2.updateList(items)));
    }

    @Override
    public void onLoadNextPage() {
        // Pre-increment sends the next page: after a refresh (page 1) the first call sends 2, the
        // next 3. The rows are appended.
        disposables.add(
            taskList(entity.put("PageNumber", ++pageNumber))
                .subscribe(RxJava2.appendTo(items)));
    }

    @NonNull
    protected Flowable<GenericTaskListItem> taskList(@NonNull final Entity entity) {
        // Parses the string on the computation scheduler into GenericTaskListItem objects, one
        // emission each, then delivers them on the main thread for items.
        return getTaskList(entity)
            .observeOn(Schedulers.computation())
            .map(RxJava2.fromStringToJSON)
            .map(RxJava2.getItemsString)
            .flattenAsFlowable(RxJava2.fromListOf(GenericTaskListItem.class))
            .observeOn(AndroidSchedulers.mainThread());
    }

    // Subclasses return the raw response string for the given body. taskList parses it.
    @NonNull
    protected abstract Single<String> getTaskList(@NonNull final Entity entity);
}
