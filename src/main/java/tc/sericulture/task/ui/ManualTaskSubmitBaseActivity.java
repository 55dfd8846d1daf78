/*
 * Base screen for submitting a manual task against the OrgNode passed in the intent. The user
 * picks an entry of supportedTypes. onTaskTypeSelected asks the subclass's newFragment for a data
 * page, shows it, and remembers it as currentPage. willSubmitTask checks the text and the page's
 * data, builds a ManualTaskData from the node, the selected type, the text, the inherited start
 * and end times and the page's data, and sends it. isRequesting tracks the request, and every
 * submission is kept in disposables so onPause or willCancelSubmit can cancel it.
 */
package tc.sericulture.task.ui;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

import tc.base.OrgNode;
import tc.base.network.SimpleResponse;
import tc.base.utils.RxJava2;
import tc.sericulture.base.R;
import tc.sericulture.base.Server;
import tc.sericulture.base.databinding.ActivityManualTaskSubmitBinding;
import tc.sericulture.silkworm.SilkwormRoomListItem;
import tc.sericulture.task.ManualTaskData;

@SuppressWarnings("WeakerAccess")
public abstract class ManualTaskSubmitBaseActivity extends BaseTaskSubmitActivity {

    /**
     * Entries are handed to newFragment. Their toString() becomes the fragment tag, and
     * selectedType indexes into this list at submit time.
     */
    @Keep
    public final ObservableList<Object> supportedTypes = new ObservableArrayList<>();
    /**
     * Index into supportedTypes that willSubmitTask reads to pick the submitted type.
     */
    @Keep
    public final ObservableInt selectedType = new ObservableInt();
    /**
     * Task text. A submission is refused while it is empty.
     */
    @Keep
    public final ObservableField<CharSequence> text = new ObservableField<>();
    /**
     * True while a submission is in flight. willCancelSubmit only leaves the screen while it is
     * false.
     */
    @Keep
    public final ObservableBoolean isRequesting = new ObservableBoolean();
    @Keep
    public final ObservableBoolean canPickEndDateTime = new ObservableBoolean();

    private transient ActivityManualTaskSubmitBinding binding;
    @Nullable
    private transient TaskDataHolder currentPage;
    @NonNull
    private final Collection<Disposable> disposables = new ArrayList<>();


    /**
     * Returns the data page for a type, or null for none. A non-null result must implement
     * TaskDataHolder, because onTaskTypeSelected casts it.
     */
    protected abstract @Nullable Fragment newFragment(@NonNull Object type);

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent must carry the node, since orgName is read from it without a null check.
        final OrgNode node = getIntent().getParcelableExtra("");

        setContentView((binding = ActivityManualTaskSubmitBinding.inflate(getLayoutInflater())).getRoot());
        setSupportActionBar(binding.toolbar);
        setTitle(node.orgName);

        binding.setActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resets the start time on every start, so returning to the screen restarts it.
        startTime.set(new Date());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a pending submission when the screen leaves the foreground. doOnDispose then
        // clears isRequesting.
        RxJava2.disposeAll(disposables);
    }

    @Keep
    @SuppressWarnings({"unused", "UnusedParameters"})
    public final void onTaskTypeSelected(final AdapterView<?> parent,
                                         final View view,
                                         final int position,
                                         final long id) {
        // Skips positions outside the list, such as a negative "nothing selected" position.
        if (position >= 0 && position < supportedTypes.size()) {
            final Object type = supportedTypes.get(position);
            final Fragment page = newFragment(type);

            // With no page for this type, any page still in the container is removed, so stale
            // data cannot be shown or submitted.
            if (page == null) {
                currentPage = null;
                final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                }

            } else {
                // currentPage is set at once, although commit() applies the fragment change later.
                currentPage = (TaskDataHolder) page;
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment, page, type.toString()).commit();
            }
        }
    }

    @Keep
    @SuppressWarnings({"unused", "UnusedParameters"})
    public final void willCancelSubmit(@NonNull final View view) {
        // While a request runs, pressing cancel keeps the screen open and only cancels the request
        // below.
        if (!isRequesting.get()) {
            onBackPressed();
        }

        RxJava2.disposeAll(disposables);
    }

    @Keep
    @SuppressWarnings({"unused", "UnusedParameters"})
    public final void willSubmitTask(@NonNull final View view) {
        // Both checks run, so each failing one shows its own message before submission is refused.
        boolean invalid = false;

        if (TextUtils.isEmpty(text.get())) {
            invalid = true;
            Snackbar.make(view, "\u8bf7\u8f93\u5165\u4efb\u52a1\u5185\u5bb9\uff01", Snackbar.LENGTH_SHORT).show();
        }

        // A null page has nothing to check.
        if (currentPage != null && currentPage.taskDataInvalid()) {
            invalid = true;
            Snackbar.make(view, "\u6709\u6570\u636e\u6ca1\u5f55\u5b8c\u6216\u8005\u6ca1\u5f55\u5bf9\uff01", Snackbar.LENGTH_SHORT).show();
        }

        // Submit to server
        if (!invalid) {
            // isRequesting goes true on subscribe and back to false once the request succeeds or
            // fails, or through doOnDispose, when it is cancelled by willCancelSubmit or onPause.
            disposables.add(
                willSubmitTask()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(RxJava2.set(isRequesting, true))
                    .doAfterTerminate(RxJava2.set(isRequesting, false))
                    .doOnDispose(RxJava2.set(isRequesting, false))
                    .subscribe(
                        RxJava2.showFinish(this),
                        RxJava2.showError(this)));
        }
    }

    /**
     * Reads the node from the intent again and builds the request. Subclasses may override it to
     * send something else.
     */
    @NonNull
    protected Single<SimpleResponse> willSubmitTask() {
        final OrgNode org = getIntent().getParcelableExtra("");
        final ManualTaskData entity;

        // Silkworm-room nodes use the ManualTaskData constructor that takes SilkwormRoomListItem.
        // Every other node uses the OrgNode one.
        if (org instanceof SilkwormRoomListItem) {
            entity = new ManualTaskData((SilkwormRoomListItem) org,
                supportedTypes.get(selectedType.get()),
                text.get(),
                startTime.get(),
                endedTime.get(),
                currentPage == null ? Collections.EMPTY_LIST : currentPage.getTaskData());
        } else {
            entity = new ManualTaskData(org, supportedTypes.get(selectedType.get()),
                text.get(),
                startTime.get(),
                endedTime.get(),
                currentPage == null ? Collections.EMPTY_LIST : currentPage.getTaskData());
        }
        // Only builds the Single; willSubmitTask(View) subscribes to it.
        return Server.taskService().submitManualTask(entity);
    }


    /* Interface */

    public interface TaskDataHolder {

        /**
         * Rows to include in the submission. The activity calls it only after taskDataInvalid
         * returned false.
         */
        @NonNull Collection getTaskData();

        /**
         * True blocks submission and shows the incomplete-data message.
         */
        boolean taskDataInvalid();
    }
}
