package tc.sericulture.silkworm.task.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import tc.sericulture.base.BR;

/**
 * Day groups of rows. Each group row holds its rows in a nested list that shows while the group
 * isShow(). The fragments build the adapters before they have a context, so views are inflated
 * with the parent's context instead of the one given here.
 */
abstract class GroupListAdapter<G> extends RecyclerView.Adapter<GroupListAdapter.Holder> {
	@LayoutRes
	private final int layout, childLayout;
	private final int brId;
	@NonNull
	private final List<G> list = new ArrayList<>();
	@Nullable
	private View.OnClickListener onClickListener;

	GroupListAdapter(@LayoutRes int layout, int brId, @LayoutRes int childLayout) {
		this.layout = layout;
		this.brId = brId;
		this.childLayout = childLayout;
	}

	/** The rows of a group. */
	@NonNull
	abstract List<?> childrenOf(@NonNull G group);

	/** The nested list of a group row's binding, or null for another layout. */
	@Nullable
	abstract RecyclerView nestedListOf(@NonNull ViewDataBinding binding);

	public void addAll(@NonNull List<G> items) {
		int start = list.size();
		list.addAll(items);
		notifyItemRangeInserted(start, items.size());
	}

	public void clearAll() {
		list.clear();
		notifyDataSetChanged();
	}

	@NonNull
	public List<G> getList() {
		return list;
	}

	public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
		notifyDataSetChanged();
	}

	/**
	 * Rebinds the group's row, so a toggled isShow() shows or hides its rows.
	 */
	public void update(@NonNull G item) {
		int position = list.indexOf(item);
		if (position >= 0) {
			notifyItemChanged(position);
		}
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		G item = list.get(position);
		holder.binding.setVariable(brId, item);
		holder.binding.setVariable(BR.onClickListener, onClickListener);
		holder.binding.executePendingBindings();
		final RecyclerView nested = nestedListOf(holder.binding);
		if (nested != null) {
			nested.setAdapter(new ChildAdapter(childLayout, childrenOf(item), onClickListener));
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	static final class Holder extends RecyclerView.ViewHolder {
		@NonNull
		final ViewDataBinding binding;

		Holder(@NonNull ViewDataBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	/**
	 * The rows of one day. A row's tag is its item, which the shared listener opens.
	 */
	private static final class ChildAdapter extends RecyclerView.Adapter<Holder> {
		@LayoutRes
		private final int layout;
		@NonNull
		private final List<?> items;
		@Nullable
		private final View.OnClickListener onClickListener;

		ChildAdapter(@LayoutRes int layout, @NonNull List<?> items, @Nullable View.OnClickListener onClickListener) {
			this.layout = layout;
			this.items = items;
			this.onClickListener = onClickListener;
		}

		@Override
		public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false));
		}

		@Override
		public void onBindViewHolder(Holder holder, int position) {
			holder.binding.setVariable(BR.item, items.get(position));
			holder.binding.setVariable(BR.onClickListener, onClickListener);
			holder.binding.executePendingBindings();
		}

		@Override
		public int getItemCount() {
			return items.size();
		}
	}
}
