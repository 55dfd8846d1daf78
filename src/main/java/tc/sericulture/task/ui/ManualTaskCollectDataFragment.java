/*
 * Loads the data-collection rows for one task report type and hands the valid ones to the submit
 * screen through TaskDataHolder. newFor stores the type's flag in the arguments; onCreate calls
 * getData, which reads the flag back, shows the type's title, requests the rows, parses them off
 * the main thread and appends each one to items on the main thread. The layout reaches items and
 * type through setFragment. taskDataInvalid and getTaskData then judge the same items with
 * ManualTaskCollectDataItem.isValid when the host submits.
 */
package tc.sericulture.task.ui;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.os.Bundle;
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

import java.util.Collection;

import tc.base.network.Entity;
import tc.base.utils.RxJava2;
import tc.sericulture.base.Server;
import tc.sericulture.base.databinding.FragmentManualTaskCollectDataBinding;
import tc.sericulture.base.databinding.ItemManualTaskCollectDataBinding;
import tc.sericulture.task.CollectDataItem;
import tc.sericulture.task.ManualTaskCollectDataItem;
import tc.sericulture.task.TaskReportTypeEnum;

@SuppressWarnings("WeakerAccess")
public final class ManualTaskCollectDataFragment extends Fragment implements ManualTaskSubmitBaseActivity.TaskDataHolder {

    /**
     * Only getData adds to this list, one row at a time. Nothing clears it first, so rows keep
     * arriving while parsing goes on.
     */
    public final ObservableList<ManualTaskCollectDataItem> items = new ObservableArrayList<>();
    public final ObservableField<CharSequence> type = new ObservableField<>();
    public final Class<ItemManualTaskCollectDataBinding> bindingClass = ItemManualTaskCollectDataBinding.class;

    private transient FragmentManualTaskCollectDataBinding binding;
    private transient Disposable disposable;


    /* Constructors */

    public ManualTaskCollectDataFragment() {
        // Creates the arguments up front so newFor can write to getArguments() without a null
        // check. Arguments survive fragment recreation, so the type flag outlives this instance.
        setArguments(new Bundle(1));
    }

    @NonNull
    public static ManualTaskCollectDataFragment newFor(@NonNull TaskReportTypeEnum type) {
        final ManualTaskCollectDataFragment fragment = new ManualTaskCollectDataFragment();
        // The type flag is the only argument. getData reads it back under the same key.
        fragment.getArguments().putInt("", type.flag);
        return fragment;
    }


    /* Fragment methods */

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts here, not in onCreateView, so it runs once per fragment instance rather
        // than once per view.
        getData();
    }

    private void getData() {
        final int flag = getArguments().getInt("");
        type.set(TaskReportTypeEnum.valueOf(flag).title);

        // Runs parsing on the computation scheduler: string to JSON, then the items string, then
        // the CollectDataItem list. Each item is wrapped in a ManualTaskCollectDataItem, and the
        // results move to the main thread because items drives bound views. Errors go to
        // RxJava2.ignoreError, so items keeps whatever arrived before.
        disposable = Server.taskService()
            .getDBDataByEnum(Entity.with("DataCategoryEnum", flag))
            .observeOn(Schedulers.computation())
            .map(RxJava2.fromStringToJSON)
            .map(RxJava2.getItemsString)
            .flattenAsFlowable(RxJava2.fromListOf(CollectDataItem.class))
            .map(ManualTaskCollectDataItem.newItem)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RxJava2.appendTo(items), RxJava2.ignoreError);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Keeps the binding so onViewCreated can attach this fragment to it.
        return (binding = FragmentManualTaskCollectDataBinding.inflate(inflater, container, false)).getRoot();
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setFragment(this);
    }

    @Override
    public boolean taskDataInvalid() {
        // all() on an empty Flowable emits true, so an empty page never blocks submission.
        // fromIterable is synchronous, so blockingGet returns at once.
        return !Flowable.fromIterable(items).all(ManualTaskCollectDataItem.isValid).blockingGet();
    }

    @NonNull
    @Override
    public Collection<ManualTaskCollectDataItem> getTaskData() {
        // Builds a new list holding only the valid rows, in order. If none pass, the list is
        // empty.
        return Flowable.fromIterable(items)
            .filter(ManualTaskCollectDataItem.isValid)
            .toList()
            .blockingGet();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels a load that is still running. It starts only from onCreate, so it runs on while
        // the page is stopped. Nulling the field makes a second onDestroy a no-op.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}
