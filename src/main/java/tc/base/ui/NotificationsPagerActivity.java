/*
 * Notifications screen with three tabs, each a paged list fetched from a different message service
 * endpoint. The activity adds the tab fragments to pages before FragmentPagerActivity.onCreate
 * runs, and a tapped row opens NotificationDetailActivity with the row's bound item. All tabs
 * share NotificationsListFragment, which keeps one request entity holding the paging fields and
 * filters. Each subclass adjusts those filters in onCreate and supplies its endpoint. Refresh
 * reloads page 1 into position 0, loading more requests the next page at the offset after the
 * loaded rows, and the fragment disposes its subscriptions when it stops.
 */
package tc.base.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanroza.sericulture.databinding.ItemNotificationListBinding;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;

import tc.base.Notification;
import tc.base.User;
import tc.base.network.Entity;
import tc.base.network.Server;
import tc.base.utils.RxJava2;
import tc.databinding.FragmentTabsPagerAdapter;

public final class NotificationsPagerActivity extends FragmentPagerActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Pages are added before super.onCreate, so the list is already filled when the base class
        // binds this activity to the layout; tab order follows insertion order.
        pages.add(FragmentTabsPagerAdapter.FragmentPage.page(new WarningMessagesListFragment(), "业务提醒"));
        pages.add(FragmentTabsPagerAdapter.FragmentPage.page(new OfflineMessagesListFragment(), "设备掉线"));
        pages.add(FragmentTabsPagerAdapter.FragmentPage.page(new SystemMessagesListFragment(), "系统通知"));
        super.onCreate(savedInstanceState);
        setTitle("提醒");
    }

    /**
     * A notification row (android:onClick of item_notification_list) opens its detail.
     */
    public void willShowNotificationDetail(@NonNull final View row) {
        // The tapped row's binding supplies the notification, sent under the extra key that
        // NotificationDetailActivity reads.
        startActivity(new Intent(this, NotificationDetailActivity.class)
                .putExtra("", DataBindingUtil.<ItemNotificationListBinding>getBinding(row).getItem()));
    }

    /**
     * 消息系统的基本类
     */
    private static abstract class NotificationsListFragment extends RecyclerViewFragment<Notification> {
        /**
         * Filter keys shared by the entity initializer and the subclasses' onCreate.
         */
        @NonNull
        public static final String ReceiverID = "ReceiverID";
        @NonNull
        public static final String TypeID = "TypeID";
        @NonNull
        public static final String SenderID = "SenderID";
        /**
         * 分页请求参数
         */
        @NonNull
        protected final Entity entity = Entity.with("PageSize", 5)
                .put("PageNumber", 1)
                .put(ReceiverID, User.currentUser().userID)
                .put(SenderID, 0)
                .put(TypeID, 0);

        /**
         * 用于异步请求的集合
         */
        @NonNull
        private final Collection<Disposable> disposables = new ArrayList<>();
        /**
         * Last page requested; refresh resets it to 1 and each next-page load advances it by one.
         */
        private int pageNumber = 1;

        protected NotificationsListFragment() {
            // Rows use ItemNotificationListBinding, the same binding that
            // willShowNotificationDetail looks up from a tapped row.
            super(ItemNotificationListBinding.class);
        }

        @Override
        public void onStop() {
            super.onStop();
            // Disposing on stop drops pending results so they are not delivered to a stopped
            // fragment.
            RxJava2.disposeAll(disposables);
        }

        @Override
        public void onRefresh() {
            // Resets both the counter and the entity to page 1, keeps isRefreshing true while the
            // request runs, and writes results from position 0; errors go to RxJava2.ignoreError.
            disposables.add(disposableRequest(entity.put("PageNumber", pageNumber = 1))
                    .doOnSubscribe(RxJava2.set(isRefreshing, true))
                    .doAfterTerminate(RxJava2.set(isRefreshing, false))
                    .subscribe(RxJava2.setToList(items, 0), RxJava2.ignoreError));
        }

        @Override
        public void onLoadNextPage() {
            // The offset uses the counter before it is incremented. With page size 5 and one page
            // loaded, the offset is 1 * 5 = 5 and page 2 is requested.
            final int offset = pageNumber * entity.getCurrentPageSize();
            disposables.add(disposableRequest(entity.put("PageNumber", ++pageNumber))
                    .subscribe(RxJava2.setToList(items, offset), RxJava2.ignoreError));
        }

        private Flowable<Notification> disposableRequest(@NonNull Entity entity) {
            // Parses the raw response on the computation scheduler and takes the items of the
            // collection object as Notification elements. It then switches back to the main
            // thread, where the subscriber updates items.
            return request(entity).observeOn(Schedulers.computation())
                    .map(RxJava2.fromStringToJSON)
                    .map(RxJava2.getJSONObject("collection"))
                    .map(RxJava2.getItemsString)
                    .flattenAsFlowable(RxJava2.fromListOf(Notification.class))
                    .observeOn(AndroidSchedulers.mainThread());
        }

        /**
         * Each subclass picks the endpoint; it receives the shared entity after its PageNumber
         * update.
         */
        protected abstract Single<String> request(@NonNull Entity entity);
    }

    public static final class OfflineMessagesListFragment extends NotificationsListFragment {
        @Override
        public void onCreate(@Nullable final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Offline tab: adds the user id and a MessageType, rewrites ReceiverID from the
            // current user, and filters by the OrgID intent extra, dropping the key when the extra
            // is absent or 0.
            entity.putUserID()
                    .put(ReceiverID, User.currentUser().userID)
                    .put("MessageType", 110);
            int orgID = getActivity().getIntent().getIntExtra("OrgID", 0);
            if (orgID == 0) entity.remove("OrgID");
            else entity.put("OrgID", orgID);
        }

        @Override
        protected Single<String> request(final @NonNull Entity entity) {
            return Server.messageService().getPagedOfflineMessages(entity);
        }
    }

    public static final class WarningMessagesListFragment extends NotificationsListFragment {

        @Override
        public void onCreate(@Nullable final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Warning tab: sets TypeID and takes SenderID from the OrgID extra; an OrgID of 0 or
            // none removes SenderID instead of sending the initial 0.
            entity.put(ReceiverID, User.currentUser().userID)
                    .put(TypeID, 20);
            int orgID = getActivity().getIntent().getIntExtra("OrgID", 0);
            if (orgID == 0) entity.remove(SenderID);
            else entity.put(SenderID, orgID);
        }

        @Override
        protected Single<String> request(final @NonNull Entity entity) {
            return Server.messageService().getPagedWarningMessages(entity);
        }
    }

    public static final class SystemMessagesListFragment extends NotificationsListFragment {

        @Override
        public void onCreate(@Nullable final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // System tab keeps TypeID at its initial 0 and sets a fixed SenderID.
            entity.put(ReceiverID, User.currentUser().userID)
                    .put(SenderID, 100);
        }

        @Override
        protected Single<String> request(final @NonNull Entity entity) {
            return Server.messageService().getPagedSystemMessages(entity);
        }
    }
}
