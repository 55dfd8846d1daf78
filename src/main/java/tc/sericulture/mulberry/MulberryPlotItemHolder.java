/*
 * Fills one list row for a mulberry plot: it binds the plot, shows placeholder texts for the task
 * and pest reports, then starts two server requests whose replies replace those placeholders. Each
 * request parses the reply text as JSON on the computation scheduler, reads its items as report
 * records, turns each record into a line with its toString, joins the lines with newlines and
 * writes the result into a binding property. The subscriptions are kept in a shared list that
 * onViewRecycled disposes when the row is reused.
 */
package tc.sericulture.mulberry;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;

import tc.base.OrgNode;
import tc.base.network.Entity;
import tc.base.utils.RxJava2;
import tc.databinding.BindingViewHolder;
import tc.databinding.ViewHolder;
import tc.sericulture.base.BR;
import tc.sericulture.base.Server;
import tc.sericulture.base.databinding.ItemMulberryPlotListBinding;

public final class MulberryPlotItemHolder extends BindingViewHolder<ItemMulberryPlotListBinding> {
    @NonNull
    public static final ViewHolder.Creator<MulberryPlotItemHolder> CREATOR = new ViewHolder.Creator<MulberryPlotItemHolder>() {
        @Override
        @NonNull
        public MulberryPlotItemHolder create(final ViewGroup parent, final int viewType) {
            return new MulberryPlotItemHolder(ItemMulberryPlotListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    };

    /**
     * Holds the subscriptions of the two report requests started by each bind.
     */
    private final Collection<Disposable> disposables = new ArrayList<>(2);

    private MulberryPlotItemHolder(@NonNull final ItemMulberryPlotListBinding binding) {
        super(binding);
    }

    @Override
    protected void onBind(final Object item) {
        // Items bound to this holder must be MulberryPlotItem; any other type fails here with a
        // ClassCastException.
        onBind((MulberryPlotItem) item);
    }

    private void onBind(@NonNull final MulberryPlotItem plot) {
        binding.setItem(plot);
        // The placeholders are set before the requests start, so a reused row does not keep the
        // previous plot's reports while waiting. They also stay in place when a request fails.
        binding.setTaskReport("近期没有任务汇报");
        binding.setPestReport("近期没有虫情汇报");
        getTaskReport(plot);
        getPestReport(plot);
    }

    private void getTaskReport(@NonNull final OrgNode plot) {
        // An empty record list gives an empty StringBuilder, which ifEmptyUse turns back into the
        // placeholder. Errors are ignored, so the placeholder stays on failure.
        disposables.add(
                Server.mulberryService()
                        .getTaskReportRecord(Entity.with("OrgID", plot.orgID).only(1))
                        .observeOn(Schedulers.computation())

                        .map(RxJava2.fromStringToJSON)
                        .map(RxJava2.getItemsString)
                        .flattenAsFlowable(RxJava2.fromListOf(MulberryPlotTaskReportRecord.class))
                        .map(RxJava2.toValueOfString())
                        .collectInto(new StringBuilder(), RxJava2.join('\n'))
                        .map(RxJava2.ifEmptyUse("近期没有任务汇报"))

                        .subscribe(RxJava2.setTo(binding, BR.taskReport), RxJava2.ignoreError)
        );
    }

    private void getPestReport(@NonNull final OrgNode plot) {
        // Same pipeline as getTaskReport, but it reads pest records and writes the pestReport
        // property.
        disposables.add(
                Server.mulberryService()
                        .getPestReportRecord(Entity.with("OrgID", plot.orgID).only(1))
                        .observeOn(Schedulers.computation())

                        .map(RxJava2.fromStringToJSON)
                        .map(RxJava2.getItemsString)
                        .flattenAsFlowable(RxJava2.fromListOf(MulberryPlotPestReportRecord.class))
                        .map(RxJava2.toValueOfString())
                        .collectInto(new StringBuilder(), RxJava2.join('\n'))
                        .map(RxJava2.ifEmptyUse("近期没有虫情汇报"))

                        .subscribe(RxJava2.setTo(binding, BR.pestReport), RxJava2.ignoreError)
        );
    }

    @Override
    protected void onViewRecycled() {
        super.onViewRecycled();
        // Disposing here stops the pending requests of the previous bind, so their replies cannot
        // land in a row that now shows another plot.
        RxJava2.disposeAll(disposables);
    }
}
