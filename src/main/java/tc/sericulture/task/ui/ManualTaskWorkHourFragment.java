package tc.sericulture.task.ui;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tc.base.User;
import tc.base.network.Entity;
import tc.base.utils.RxJava2;
import tc.sericulture.base.Server;
import tc.sericulture.base.databinding.FragmentManualTaskWorkHourBinding;
import tc.sericulture.base.databinding.ItemManualTaskWorkHourBinding;
import tc.sericulture.task.CollectDataItem;
import tc.sericulture.task.ManualTaskWorkHourItem;
import tc.sericulture.task.TaskReportTypeEnum;

/**
 * Page for the working-hours report type. Each row is created with a collect-data key and is
 * edited against the employee list in users.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class ManualTaskWorkHourFragment extends Fragment implements ManualTaskSubmitBaseActivity.TaskDataHolder {

    @Keep public final Class<ItemManualTaskWorkHourBinding> bindingClass = ItemManualTaskWorkHourBinding.class;
    @Keep public final ObservableList<ManualTaskWorkHourItem> items = new ObservableArrayList<>();
    // Same list object as ManualTaskWorkHourItem.users, so getUsers fills that shared list.
    @Keep public final ObservableList<User> users = ManualTaskWorkHourItem.users;
    @Keep public final CharSequence title = TaskReportTypeEnum.WorkingHours.title;

    private transient FragmentManualTaskWorkHourBinding binding;
    private final Collection<Disposable> disposables = new ArrayList<>();
    private final List<CollectDataItem> keys = new ArrayList<>();


    /* Will invoked when add button has clicked */

    @Keep
    public final void willAddItem(@NonNull final View view) {
        // Adds nothing until the keys have loaded, as every row takes the first key.
        if (!keys.isEmpty())
            items.add(new ManualTaskWorkHourItem(keys.get(0)));
    }


    /* private methods */

    private void getKeys() {
        // Fills keys for working hours, on the main thread where willAddItem reads them.
        // willAddItem gives every new row keys.get(0), so adding a row requires this load to have
        // delivered at least one item.
        disposables.add(
            Server.taskService()
                .getDBDataByEnum(Entity.with("DataCategoryEnum", TaskReportTypeEnum.WorkingHours.flag))
                .observeOn(Schedulers.computation())
                .map(RxJava2.fromStringToJSON)
                .map(RxJava2.getItemsString)
                .flattenAsFlowable(RxJava2.fromListOf(CollectDataItem.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(RxJava2.updateList(keys)));
    }

    // Requests employees whose SuperiorID is the current user's ID, with Status set to 1. The rows
    // bind to users, so it is filled on the main thread.
    private void getUsers() {
        disposables.add(
            Server.taskService()
                .getEmployeesBySuperiorID(Entity.with("SuperiorID", User.currentUser().userID).put("Status", 1))
                .observeOn(Schedulers.computation())
                .map(RxJava2.fromStringToJSON)
                .map(RxJava2.getItemsString)
                .flattenAsFlowable(RxJava2.fromListOf(User.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(RxJava2.updateList(users)));
    }


    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // Both loads start before super.onCreate. They are kept in disposables and cancelled in
        // onDestroy.
        getKeys();
        getUsers();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return (binding = FragmentManualTaskWorkHourBinding.inflate(inflater, container, false)).getRoot();
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setFragment(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels loads still running. They start only from onCreate, so they run on while the
        // page is paused.
        RxJava2.disposeAll(disposables);
    }

    @Override
    public boolean taskDataInvalid() {
        // all() emits true for an empty list, so a page with no rows counts as valid.
        return !Flowable.fromIterable(items).all(ManualTaskWorkHourItem.isValid).blockingGet();
    }

    @NonNull
    @Override
    public Collection getTaskData() {
        // Only rows that pass isValid are returned for submission.
        return Flowable.fromIterable(items)
            .filter(ManualTaskWorkHourItem.isValid)
            .toList()
            .blockingGet();
    }
}
