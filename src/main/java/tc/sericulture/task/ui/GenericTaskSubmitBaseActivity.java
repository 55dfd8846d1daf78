/*
 * Creates one collect-data fragment for each report type that the subclass supports and the task's
 * ReportType needs. On submit it checks every page, then builds a Single chain in which the page
 * uploads run one after another ahead of the SubmitTaskExec call. isRequesting mirrors a running
 * chain for the layout. The disposables collection lets the cancel button and onDestroy stop the
 * chain.
 */
package tc.sericulture.task.ui;

import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import tc.base.OrgNode;
import tc.base.network.SimpleResponse;
import tc.base.utils.RxJava2;
import tc.sericulture.base.R;
import tc.sericulture.base.Server;
import tc.sericulture.base.databinding.ActivityGenericTaskSubmitBaseBinding;
import tc.sericulture.task.GenericTaskListItem;
import tc.sericulture.task.SubmitCollectionMultiData;
import tc.sericulture.task.SubmitTaskExec;
import tc.sericulture.task.TaskReportTypeEnum;

/**
 * Submit screen of one task execution (extra "" holds the task). Each supported report type that
 * the task needs gets a collect-data page; submitting sends the pages' data, then the execution.
 */
@SuppressWarnings("WeakerAccess")
public abstract class GenericTaskSubmitBaseActivity extends BaseTaskSubmitActivity {

    /**
     * Read from the "" extra in onCreate before onAppendSubviews consults its ReportType.
     * Subclasses can use it when building their SubmitTaskExec.
     */
    @Keep
    public GenericTaskListItem item;
    @Keep
    public final ObservableBoolean isRequesting = new ObservableBoolean();
    /**
     * Each submit adds its subscription here, and willCancelSubmit and onDestroy dispose all of
     * them.
     */
    @NonNull
    protected final Collection<Disposable> disposables = new ArrayList<>();
    protected ActivityGenericTaskSubmitBaseBinding binding;

    /**
     * Keyed by report type, so a type yielded twice keeps a single entry, at the position where it
     * was first inserted.
     */
    private final Map<TaskReportTypeEnum, ManualTaskCollectDataFragment> pages = new LinkedHashMap<>();

    @NonNull
    protected abstract Iterable<TaskReportTypeEnum> supportedReportTypes();

    @NonNull
    protected abstract SubmitTaskExec newSubmitTaskExec();

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        item = getIntent().getParcelableExtra("");
        // The binding has to exist before onAppendSubviews runs, because pages go into
        // R.id.fragment and subclasses reach the container through fragmentContainer().
        setContentView((binding = ActivityGenericTaskSubmitBaseBinding.inflate(getLayoutInflater())).getRoot());
        binding.setActivity(this);
        onAppendSubviews();
    }

    /**
     * Subclasses add their own views to fragmentContainer() and then call this.
     */
    protected void onAppendSubviews() {
        for (final TaskReportTypeEnum type : supportedReportTypes()) {
            // needReport decides from the task's ReportType. A type it rejects gets neither a page
            // nor a data upload.
            if (type.needReport(item.ReportType)) {
                final ManualTaskCollectDataFragment page = ManualTaskCollectDataFragment.newFor(type);
                pages.put(type, page);
                // The page is tagged with type.name(). commit is asynchronous, so the fragment is
                // attached on a later pass of the main looper.
                getSupportFragmentManager().beginTransaction().add(R.id.fragment, page, type.name()).commit();
            }
        }
    }

    @NonNull
    protected final ViewGroup fragmentContainer() {
        return binding.fragment;
    }

    @NonNull
    protected final String getExecNoteText() {
        return binding.execNoteText.getText().toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxJava2.disposeAll(disposables);
    }

    @Keep
    public void willCancelSubmit(@NonNull final View view) {
        // With no request running the tap leaves the screen; otherwise it only cancels the request.
        if (!isRequesting.get()) {
            onBackPressed();
        }
        // When a request runs, disposing it fires doOnDispose, which clears isRequesting, so the
        // next tap leaves the screen.
        RxJava2.disposeAll(disposables);
    }

    @Keep
    public void willSubmitTask(@NonNull final View view) {
        // One invalid page stops the submit before any request is built.
        for (final ManualTaskCollectDataFragment page : pages.values()) {
            if (page.taskDataInvalid()) {
                Snackbar.make(view, "\u6709\u6570\u636e\u6ca1\u5f55\u5b8c\u6216\u8005\u6ca1\u5f55\u5bf9\uff01", Snackbar.LENGTH_SHORT).show();
                return;
            }
        }
        // Built first so that it ends up as the last step. Each loop pass wraps the chain so far
        // behind one more page upload, so pages upload in the reverse of the map's order: with
        // pages A then B, B uploads, then A, then the execution.
        Single<SimpleResponse> request = Server.taskService().submitTaskExec(newSubmitTaskExec());
        // Read at submit time and passed to every data request as it is, null included.
        final OrgNode org = getIntent().getParcelableExtra("org");
        for (final Map.Entry<TaskReportTypeEnum, ManualTaskCollectDataFragment> page : pages.entrySet()) {
            // Captures the chain as it stands before this pass, because request is reassigned just
            // below.
            final Single<SimpleResponse> next = request;
            // A failed data submit stops the chain and shows its text; the execution stays open.
            request = Server.taskService()
                .submitCollectionMultiData(new SubmitCollectionMultiData(org, item, page.getKey(), endedTime, page.getValue().getTaskData()))
                .flatMap(new Function<SimpleResponse, SingleSource<SimpleResponse>>() {
                    @Override
                    public SingleSource<SimpleResponse> apply(final SimpleResponse response) {
                        // A failed response ends the chain with Single.just(response), so the
                        // subscriber gets that page's response and the later steps, including the
                        // execution, never run.
                        return response.isSucceed() ? next : Single.just(response);
                    }
                });
        }
        // doOnSubscribe runs on the subscribing main thread; doAfterTerminate follows observeOn,
        // so it runs on the main thread too. doOnDispose also clears the flag, because a disposed
        // chain never terminates.
        disposables.add(
            request
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(RxJava2.set(isRequesting, true))
                .doAfterTerminate(RxJava2.set(isRequesting, false))
                .doOnDispose(RxJava2.set(isRequesting, false))
                .subscribe(RxJava2.showFinish(this), RxJava2.showError(this)));
    }
}
