/*
 * Drives a RecyclerView from an ObservableList, creating holders through a ViewHolder.Creator and
 * binding each item with its position and the total count. Binding adapters and conversions turn
 * arrays, collections or a ViewDataBinding class into the list and creator that the constructor
 * needs, and a null item source removes the adapter. When observers register, a list callback that
 * holds a soft reference to the adapter is attached. That callback turns list changes into notify
 * calls on the main thread and blocks the notifying thread until the main thread has run them. An
 * optional listener is asked for more data as binding nears the end of the list.
 */
package tc.databinding;

import android.databinding.BindingAdapter;
import android.databinding.BindingConversion;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Keep;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.Collection;

/*
 * Runs the notify...() methods on the main thread.
 */
@Keep
public class BindingViewAdapter<E, VH extends ViewHolder> extends RecyclerView.Adapter<VH> {

	/*
	 * >>> Binding methods >>>
	 */

	@BindingAdapter({"items", "itemViewHolderCreator"})
	public static final <E, VH extends ViewHolder> void setAdapter(@NonNull RecyclerView view, @Nullable ObservableList<E> items, ViewHolder.Creator<VH> creator) {
		// Null items remove the adapter, while a null creator leaves the view's current adapter in
		// place.
		if (items == null) {
			view.setAdapter(null);
			return;
		}
		if (creator != null) {
			view.setAdapter(new BindingViewAdapter<E, VH>(creator, items, null));
		}
	}

	/**
	 * Same as the two-attribute form, with an added next-page listener.
	 */
	@BindingAdapter({"items", "itemViewHolderCreator", "onLoadNextPage"})
	public static final <E, VH extends ViewHolder> void setAdapter(@NonNull RecyclerView view, @Nullable ObservableList<E> items, ViewHolder.Creator<VH> creator, @Nullable OnLoadNextPageListener onLoadNextPage) {
		if (items == null) {
			view.setAdapter(null);
			return;
		}
		if (creator != null) {
			view.setAdapter(new BindingViewAdapter<E, VH>(creator, items, onLoadNextPage));
		}
	}

	/*
	 * <<< Binding methods <<<
	 */

	@BindingConversion
	@Keep
	@NonNull
	public static final <VDB extends ViewDataBinding> ViewHolder.Creator<BindingViewHolderImplement<VDB>> creator(@NonNull Class<VDB> clazz) {
		// Lets a binding class be given where a holder creator is expected.
		return BindingViewHolderImplement.creator(clazz);
	}

	@BindingConversion
	@Keep
	@NonNull
	public static final <E> ObservableList<E> toObservableList(@NonNull Collection<E> list) {
		// An ObservableList is returned as it is, so its change notifications still reach the
		// adapter. Any other collection is copied once, so its later edits are not seen.
		if (list instanceof ObservableList) {
			return (ObservableList<E>) list;
		}
		ObservableList<E> items = new ObservableArrayList<>();
		items.addAll(list);
		return items;
	}

	@BindingConversion
	@Keep
	@NonNull
	public static final <E> ObservableList<E> newObservableList(@NonNull E[] list) {
		// Copies the array into a new observable list each time it is converted.
		ObservableList<E> items = new ObservableArrayList<>();
		items.addAll(Arrays.asList(list));
		return items;
	}

	public interface OnLoadNextPageListener {

		void onLoadNextPage();

	}

	@NonNull
	private final ViewHolder.Creator<VH> creator;
	@NonNull
	private final ObservableList<E> items;
	@Nullable
	private final OnLoadNextPageListener onLoadNextPage;

	protected BindingViewAdapter(@NonNull ViewHolder.Creator<VH> creator, @NonNull ObservableList<E> items, @Nullable OnLoadNextPageListener onLoadNextPage) {
		this.creator = creator;
		this.items = items;
		this.onLoadNextPage = onLoadNextPage;
	}

	@Override
	public VH onCreateViewHolder(ViewGroup parent, int viewType) {
		// The viewType is passed to the creator unchanged.
		return creator.create(parent, viewType);
	}

	/**
	 * Item count at the time of the last next-page request, so each count asks at most once.
	 */
	private int lastLoadedCount;

	@Override
	public void onBindViewHolder(VH holder, int position) {
		final int count = getItemCount();
		// Reads the live list, so position must be valid for its current size.
		holder.onBind(items.get(position), position, count);
		if (onLoadNextPage != null) {
			// With 20 items, binding position 15 gives 15 + 5 >= 20, so the listener runs and
			// lastLoadedCount becomes 20. Positions 16 to 19 then skip the request until the list
			// grows, say to 40, when position 35 asks again.
			final int pageSize = 5;
			// Ask for the next page when binding gets close to the end, once per item count.
			if (count != lastLoadedCount && position + pageSize >= count) {
				try {
					// The count is recorded before the call, so a listener that throws is not
					// retried at the same count. The throwable is logged and binding continues.
					lastLoadedCount = count;
					onLoadNextPage.onLoadNextPage();
				} catch (Throwable throwable) {
					Log.e("adapter", onLoadNextPage + ".onLoadNextPage()", throwable);
				}
			}
		}
	}

	@Override
	public void onViewRecycled(VH holder) {
		super.onViewRecycled(holder);
		// Forwards recycling to the holder after the base class has handled it.
		holder.onViewRecycled();
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Forwards list changes to the adapter's notify methods on the main thread. The soft reference
	 * lets the adapter be collected while the list still holds this callback; once the adapter is
	 * gone, changes are ignored.
	 */
	private static final class ListChangedCallback<E> extends ObservableList.OnListChangedCallback<ObservableList<E>> {

		private static String tag = "BVAC inner";

		private ListChangedCallback(@NonNull BindingViewAdapter<E, ?> adapter) {
			this.adapter = new SoftReference<>(adapter);
		}

		@NonNull
		private final Reference<BindingViewAdapter<E, ?>> adapter;

		/**
		 * True when the adapter has been collected, the list is null or the event comes from a
		 * different list; in those cases the event is dropped.
		 */
		private boolean notMatch(@Nullable ObservableList<E> items) {
			BindingViewAdapter<E, ?> adapter = this.adapter.get();
			return adapter == null || items == null || adapter.items != items;
		}

		@Override
		public synchronized void onChanged(ObservableList<E> items) {
			if (notMatch(items)) {
				return;
			}
			// On the main thread the adapter is notified directly. From any other thread the event
			// is posted to the main-looper handler and this thread waits on the callback's
			// monitor. wait releases the lock so the synchronized main-thread method can run and
			// call notifyAll, which wakes the waiting thread. An interrupt ends the wait early and
			// is swallowed.
			if (isMainThread()) {
				this.onChanged();
			} else {
				try {
					uiHandler.obtainMessage(onChanged, this).sendToTarget();
					this.wait();
				} catch (InterruptedException ignore) {
				}
			}
		}

		@Override
		public synchronized void onItemRangeChanged(ObservableList<E> items, int positionStart, int itemCount) {
			if (notMatch(items)) {
				return;
			}
			if (isMainThread()) {
				this.onItemRangeChanged(positionStart, itemCount);
			} else {
				try {
					uiHandler.obtainMessage(onItemRangeChanged, positionStart, itemCount, this).sendToTarget();
					this.wait();
				} catch (InterruptedException ignore) {
				}
			}
		}

		@Override
		public synchronized void onItemRangeInserted(ObservableList<E> items, int positionStart, int itemCount) {
			if (notMatch(items)) {
				return;
			}
			if (isMainThread()) {
				this.onItemRangeInserted(positionStart, itemCount);
			} else {
				try {
					uiHandler.obtainMessage(onItemRangeInserted, positionStart, itemCount, this).sendToTarget();
					this.wait();
				} catch (InterruptedException ignore) {
				}
			}
		}

		@Override
		public synchronized void onItemRangeMoved(ObservableList<E> items, int fromPosition, int toPosition, int itemCount) {
			if (notMatch(items)) {
				return;
			}
			if (isMainThread()) {
				this.onItemRangeMoved(fromPosition, toPosition, itemCount);
			} else {
				try {
					// A message carries only two ints, so fromPosition and itemCount go in arg1
					// and arg2, and toPosition travels in the message's data bundle.
					Message message = uiHandler.obtainMessage(onItemRangeMoved, fromPosition, itemCount, this);
					message.getData().putInt("", toPosition);
					uiHandler.sendMessage(message);
					this.wait();
				} catch (InterruptedException ignore) {
				}
			}
		}

		@Override
		public synchronized void onItemRangeRemoved(ObservableList<E> items, int positionStart, int itemCount) {
			if (notMatch(items)) {
				return;
			}
			if (isMainThread()) {
				this.onItemRangeRemoved(positionStart, itemCount);
			} else {
				try {
					uiHandler.obtainMessage(onItemRangeRemoved, positionStart, itemCount, this).sendToTarget();
					this.wait();
				} catch (InterruptedException ignore) {
				}
			}
		}

		/**
		 * Message codes; only their being distinct matters, because handleMessage switches on
		 * them.
		 */
		private static final int onChanged = 0;
		private static final int onItemRangeChanged = 1;
		private static final int onItemRangeInserted = 2;
		private static final int onItemRangeRemoved = 4;
		private static final int onItemRangeMoved = 6;

		/**
		 * One static handler on the main looper serves every callback instance, and the callback
		 * to run travels as the message object.
		 */
		private static final Handler uiHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

			@Override
			@SuppressWarnings("unchecked")
			public boolean handleMessage(Message msg) {
				ListChangedCallback callback = (ListChangedCallback) msg.obj;
				switch (msg.what) {
					case onChanged:
						return callback.onChanged();
					case onItemRangeChanged:
						return callback.onItemRangeChanged(msg.arg1, msg.arg2);
					case onItemRangeInserted:
						return callback.onItemRangeInserted(msg.arg1, msg.arg2);
					case onItemRangeRemoved:
						return callback.onItemRangeRemoved(msg.arg1, msg.arg2);
					case onItemRangeMoved:
						return callback.onItemRangeMoved(msg.arg1, msg.getData().getInt(""), msg.arg2);
					// Unknown codes are reported as not handled.
					default:
						return false;
				}
			}
		});

		/**
		 * Exceptions from notify are logged, so notifyAll always runs and releases the waiting
		 * thread; the methods below follow the same pattern.
		 */
		@MainThread
		private synchronized boolean onChanged() {
			BindingViewAdapter adapter = this.adapter.get();
			if (adapter != null) try {
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				Log.e(tag, "onChanged()", e);
			}
			this.notifyAll();
			return true;
		}

		@MainThread
		private synchronized boolean onItemRangeChanged(int positionStart, int itemCount) {
			BindingViewAdapter adapter = this.adapter.get();
			if (adapter != null) try {
				adapter.notifyItemRangeChanged(positionStart, itemCount);
			} catch (Exception e) {
				Log.e(tag, "onItemRangeChanged(" + positionStart + ", " + itemCount + ")", e);
			}
			this.notifyAll();
			return true;
		}

		@MainThread
		private synchronized boolean onItemRangeInserted(int positionStart, int itemCount) {
			BindingViewAdapter adapter = this.adapter.get();
			if (adapter != null) try {
				adapter.notifyItemRangeInserted(positionStart, itemCount);
			} catch (Exception e) {
				Log.e(tag, "onItemRangeInserted(" + positionStart + ", " + itemCount + ")", e);
			}
			this.notifyAll();
			return true;
		}

		/**
		 * A move is reported as a removal followed by an insertion: moving 1 item from 2 to 5
		 * calls notifyItemRangeRemoved(2, 1) and then notifyItemRangeInserted(5, 1).
		 */
		@MainThread
		private synchronized boolean onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
			BindingViewAdapter adapter = this.adapter.get();
			if (adapter != null) try {
				adapter.notifyItemRangeRemoved(fromPosition, itemCount);
				adapter.notifyItemRangeInserted(toPosition, itemCount);
			} catch (Exception e) {
				Log.e(tag, "onItemRangeMoved(" + fromPosition + ", " + toPosition + ", " + itemCount + ")", e);
			}
			this.notifyAll();
			return true;
		}

		@MainThread
		private synchronized boolean onItemRangeRemoved(int positionStart, int itemCount) {
			BindingViewAdapter adapter = this.adapter.get();
			if (adapter != null) try {
				adapter.notifyItemRangeRemoved(positionStart, itemCount);
			} catch (Exception e) {
				Log.e(tag, "onItemRangeRemoved(" + positionStart + ", " + itemCount + ")", e);
			}
			this.notifyAll();
			return true;
		}

		private static boolean isMainThread() {
			// A thread without a looper has a null myLooper, which never equals the main looper.
			return Looper.getMainLooper().equals(Looper.myLooper());
		}

	}

	@Override
	public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
		super.registerAdapterDataObserver(observer);
		// The list callback is registered only once.
		if (listener == null) {
			listener = new ListChangedCallback<>(this);
			items.addOnListChangedCallback(listener);
		}
	}

	@Override
	public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
		super.unregisterAdapterDataObserver(observer);
		// Each unregistration detaches and drops the callback, and the next registration builds a
		// new one.
		items.removeOnListChangedCallback(listener);
		listener = null;
	}

	/**
	 * Current list callback; it is null until an observer registers and again after any
	 * unregistration.
	 */
	@Nullable
	private transient ObservableList.OnListChangedCallback<ObservableList<E>> listener;

	/*
	 * >>> Binding methods >>>
	 */

	@BindingAdapter({"items", "itemViewHolderCreator", "itemViewDataBindingClass", "onLoadNextPage"})
	public static final <E, VDB extends ViewDataBinding, VH extends ViewHolder, C extends ViewHolder.Creator<VH>> void bindAdapter(@NonNull RecyclerView view, ObservableList<E> items, C creator, Class<VDB> clazz, OnLoadNextPageListener onLoadNextPage) {
		if (items == null) {
			view.setAdapter(null);
			return;
		}
		// A binding class, when given, takes precedence over an explicit creator. With neither,
		// the view keeps its current adapter.
		if (clazz != null) {
			view.setAdapter(new BindingViewAdapter<>(creator(clazz), items, onLoadNextPage));
			return;
		}
		if (creator != null) {
			view.setAdapter(new BindingViewAdapter<>(creator, items, onLoadNextPage));
		}
	}

	@BindingAdapter({"items", "itemViewHolderCreator", "itemViewDataBindingClass", "onLoadNextPage"})
	public static final <E, VDB extends ViewDataBinding, VH extends ViewHolder, C extends ViewHolder.Creator<VH>> void bindAdapter(@NonNull RecyclerView view, Collection<E> items, C creator, Class<VDB> clazz, OnLoadNextPageListener onLoadNextPage) {
		// Collections go through toObservableList, so an ObservableList keeps live updates and any
		// other collection is copied.
		if (items == null) {
			view.setAdapter(null);
			return;
		}
		if (clazz != null) {
			view.setAdapter(new BindingViewAdapter<>(creator(clazz), toObservableList(items), onLoadNextPage));
			return;
		}
		if (creator != null) {
			view.setAdapter(new BindingViewAdapter<>(creator, toObservableList(items), onLoadNextPage));
		}
	}

	@BindingAdapter({"itemViewHolderCreator", "itemViewDataBindingClass", "onLoadNextPage", "items"})
	public static final <E, VDB extends ViewDataBinding, VH extends ViewHolder, C extends ViewHolder.Creator<VH>> void bindAdapter(@NonNull RecyclerView view, C creator, Class<VDB> clazz, OnLoadNextPageListener onLoadNextPage, @Nullable E[] items) {
		// Arrays are copied into a new observable list each time this binding runs.
		if (items == null) {
			view.setAdapter(null);
			return;
		}
		if (clazz != null) {
			view.setAdapter(new BindingViewAdapter<>(creator(clazz), newObservableList(items), onLoadNextPage));
			return;
		}
		if (creator != null) {
			view.setAdapter(new BindingViewAdapter<>(creator, newObservableList(items), onLoadNextPage));
		}
	}

	/*
	 * <<< Binding methods <<<
	 */

}
