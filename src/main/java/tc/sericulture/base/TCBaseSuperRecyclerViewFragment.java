/*
 * Wires a SuperRecyclerView for pull-to-refresh and paged loading, leaving the data work to
 * subclasses. onViewCreated sets up the layout manager, the animator and both listeners, and hides
 * the load-more progress. A pull calls refresh, and scrolling near the end calls onMoreAsked,
 * which asks for nextPage only while the adapter holds fewer items than getTotal.
 */
package tc.sericulture.base;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public abstract class TCBaseSuperRecyclerViewFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    /**
     * Page size and a page counter starting at 1, kept here for subclasses to use in refresh and
     * nextPage.
     */
    protected static final int PageSize = 20;
    public static final int MAX = 20;
    protected int pageNumber = 1, total;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getSuperRecyclerView must already return the view when onViewCreated runs.
        if (getSuperRecyclerView() == null)
            throw new NullPointerException("no SuperRecycler found!!!");

        initRecyclerView();
        // MAX is passed as the threshold SuperRecyclerView uses to decide when to call
        // onMoreAsked.
        getSuperRecyclerView().setupMoreListener(this, MAX);
        getSuperRecyclerView().getSwipeToRefresh().setDistanceToTriggerSync(220);
        getSuperRecyclerView().setRefreshListener(this);
        getSuperRecyclerView().hideMoreProgress();
        getSuperRecyclerView().setLoadingMore(false);
    }

    @Keep
    protected void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        getSuperRecyclerView().setLayoutManager(manager);
        getSuperRecyclerView().getRecyclerView().setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * For example, with a total of 45, an adapter holding 40 asks for the next page, while one
     * holding 45 hides the load-more progress and stops loading.
     */
    @Override
    public void onMoreAsked(int totalNumOfItemsInAdapter, int num, int remainingItemsCount) {
        if (totalNumOfItemsInAdapter < getTotal())
            nextPage();
        else {
            getSuperRecyclerView().hideMoreProgress();
            getSuperRecyclerView().setLoadingMore(false);
        }
    }

    /**
     * The null check lets subclasses call this even when no view is present.
     */
    protected void refreshComplete(){
        if(getSuperRecyclerView()!= null){
            getSuperRecyclerView().getSwipeToRefresh().setRefreshing(false);
            getSuperRecyclerView().hideProgress();
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    protected abstract void nextPage();
    protected abstract void refresh();

    protected abstract SuperRecyclerView getSuperRecyclerView();
    protected abstract int getTotal();
}
