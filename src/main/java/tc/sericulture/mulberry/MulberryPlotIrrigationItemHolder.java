/*
 * Drives one irrigation device row in a RecyclerView list. Binding a Device shows it and its
 * working flag, loads the two latest operation logs into log1 and log2, and asks the server
 * whether the device is running now. The holder itself observes that query: success starts an
 * elapsed-time text that updates every second from the reported start time, while an error or an
 * empty result shows the switch off with a status text. Flipping the switch sends an on or off
 * command at once and sets the switch back if the server refuses or the call fails, and recycling
 * disposes all subscriptions and the timer.
 */
package tc.sericulture.mulberry;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import io.reactivex.Flowable;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import tc.base.Device;
import tc.base.network.Entity;
import tc.base.network.SimpleResponse;
import tc.base.utils.RxJava2;
import tc.databinding.BindingViewHolder;
import tc.databinding.ViewHolder;
import tc.sericulture.base.Server;
import tc.sericulture.base.databinding.ItemMulberryPlotIrrigationBinding;

/**
 * 蚕桑看护 - 灌溉
 */
public final class MulberryPlotIrrigationItemHolder extends BindingViewHolder<ItemMulberryPlotIrrigationBinding> implements CompoundButton.OnCheckedChangeListener, MaybeObserver<MulberryPlotIrrigationLog> {
    /**
     * Inflates each row against its parent without attaching it, since the RecyclerView attaches
     * the view itself.
     */
    @NonNull
    public static final ViewHolder.Creator<MulberryPlotIrrigationItemHolder> CREATOR = new ViewHolder.Creator<MulberryPlotIrrigationItemHolder>() {
        @Override
        @NonNull
        public MulberryPlotIrrigationItemHolder create(ViewGroup parent, int type) {
            return new MulberryPlotIrrigationItemHolder(ItemMulberryPlotIrrigationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    };

    /**
     * This elapsed-time ticker is kept apart from disposables, so a new run or a stop can cancel
     * only the timer; recycling cancels both.
     */
    @Nullable
    private transient Disposable disposableTimer;

    private transient Device device;
    /**
     * Epoch milliseconds of the running operation, read by the ticker on each tick.
     */
    private long startTime;

    /**
     * Collects this holder's log, state and command subscriptions until onViewRecycled hands them
     * to RxJava2.disposeAll.
     */
    @NonNull
    private Collection<Disposable> disposables = new ArrayList<>();

    private MulberryPlotIrrigationItemHolder(@NonNull ItemMulberryPlotIrrigationBinding binding) {
        super(binding);
    }

    @Override
    protected void onBind(Object item) {
        // Items that aren't a Device leave the row unchanged.
        if (item instanceof Device)
            onBind((Device) item);
    }

    private void onBind(Device device) {
        this.device = device;
        binding.setDevice(device);
        // The working flag is shown first; the server query in getTime may then override it.
        binding.setIsChecked(device.isWorking());
        binding.setOnCheckedChanged(this);

        getLogs();
        getTime();
    }

    /**
     * 查询最新的两条操作记录
     */
    private void getLogs() {
        final Entity entity = Entity.with("DeviceID", device.deviceID).put("Top", 2).put("condition", "getParmvalue");
        // Parsing runs on the computation thread. A failed call or parse is ignored, leaving log1
        // and log2 as they were.
        disposables.add(Server.mulberryService().getMulberryPlotIrrigationLogs(entity)
            .observeOn(Schedulers.computation())
            .map(RxJava2.fromStringToJSON)
            .map(RxJava2.getItemsString)
            .flattenAsFlowable(RxJava2.fromListOf(MulberryPlotIrrigationLog.class))
            .subscribe(new Consumer<MulberryPlotIrrigationLog>() {
                private boolean isFirst = true;

                @Override
                public void accept(MulberryPlotIrrigationLog log) throws Exception {
                    // The flag alternates, so with Top set to 2 in the request, logs A and B go to
                    // log1 and log2 in that order.
                    if (isFirst)
                        binding.setLog1(log);
                    else
                        binding.setLog2(log);
                    isFirst = !isFirst;
                }
            }, RxJava2.ignoreError));
    }

    /**
     * 查询桑园正在打开中
     */
    private void getTime() {
        final Entity entity = Entity.with("DeviceID", device.deviceID);
        // Subscribing with this makes onSubscribe add the Maybe's disposable to disposables, so
        // recycling cancels the query.
        Server.mulberryService().getMulberryPlotIrrigationAction(entity)
            .observeOn(Schedulers.computation())
            .map(RxJava2.fromStringTo(MulberryPlotIrrigationLog.class))
            .subscribe(this);
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposables.add(d);
    }

    @Override
    public void onSuccess(@NonNull MulberryPlotIrrigationLog value) {
        startTime = value.startTime;
        binding.setIsChecked(true);
        // Any earlier ticker is stopped first, so a rebind or a repeated success never leaves two
        // timers writing the time.
        disposeTimer();
        // Flowable.interval emits at once and then every second on RxJava's computation scheduler,
        // so the first text shows without a one-second wait.
        disposableTimer = Flowable.interval(0, 1, TimeUnit.SECONDS).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                // Elapsed time comes from the clock rather than the tick count, so it stays right
                // even if ticks are delayed.
                return (System.currentTimeMillis() - startTime) / 1000;
            }
        }).map(new Function<Long, CharSequence>() {
            @Override
            public CharSequence apply(Long second) throws Exception {
                // For example, 3725 s gives minute 62, and 62 / 60 = 1, so the text is
                // "1小时02分钟05秒". 125 s gives minute 2, so the text is "2分钟05秒".
                final long minute = second / 60;
                return minute / 60 > 0
                    ? String.format(Locale.CHINA, "%d小时%02d分钟%02d秒", minute / 60, minute % 60, second % 60)
                    : String.format(Locale.CHINA, "%d分钟%02d秒", minute % 60, second % 60);
            }
        }).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence time) throws Exception {
                binding.setTime(time);
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        binding.setIsChecked(false);
        // A device whose state is 1 gets the second text; any other state gets the first.
        binding.setTime(device.state != 1 ? "尚未打开" : "在现场被打开");
        disposeTimer();
    }

    @Override
    public void onComplete() {
        // The query finished without a log, so the row shows no running operation.
        binding.setIsChecked(false);
        binding.setTime("尚未打开");
        disposeTimer();
    }

    private void disposeTimer() {
        // Can be called when no timer exists, and clearing the field lets the next call skip
        // straight past.
        if (disposableTimer != null) {
            if (!disposableTimer.isDisposed())
                disposableTimer.dispose();
            disposableTimer = null;
        }
    }

    /**
     * 执行操作
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
        // A state the binding set (a flip-back, the server's state) sends no command.
        if (isChecked == binding.getIsChecked()) return;
        // The switch shows the new state before the server answers; the handlers below undo it on
        // failure.
        binding.setIsChecked(isChecked);
        // Controll is "1" to open and "0" to close, with LastTime 1440 when opening and 1 when
        // closing.
        final Entity entity = Entity.with("DeviceID", device.deviceID).put("IsGroup", 0).put("Controll", isChecked ? "1" : "0").put("LastTime", isChecked ? 1440 : 1);
        disposables.add(Server.mulberryService().manipulateDevice(entity)
            .observeOn(Schedulers.computation())
            .map(RxJava2.fromStringTo(SimpleResponse.class))
            .subscribe(new Consumer<SimpleResponse>() {
                @Override
                public void accept(SimpleResponse response) throws Exception {
                    // A reply that isn't a success puts the switch back to its previous state.
                    if (!response.isSucceed())
                        binding.setIsChecked(!isChecked);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Network or parse errors revert the switch the same way.
                    binding.setIsChecked(!isChecked);
                }
            }));
    }

    @Override
    protected void onViewRecycled() {
        super.onViewRecycled();
        // The network subscriptions and the timer both stop, so nothing writes into the reused
        // row.
        RxJava2.disposeAll(disposables);
        disposeTimer();
    }
}
