package tc.sericulture.silkworm.task.adapter;

import android.content.Context;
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
import tc.sericulture.base.databinding.ItemTaskLogListLayoutBinding;
import tc.sericulture.base.databinding.ItemTaskLogListGroupLayoutBinding;
import tc.sericulture.silkworm.task.module.Note;
import tc.sericulture.silkworm.task.module.TaskExecNoteList;

/**
 * Day groups of execution notes. Each group row holds its notes in a nested list that shows while
 * the group isShow(). The fragments build this adapter before they have a context, so views are
 * inflated with the parent's context instead of the one given here.
 */
public class TaskLogListAdapter extends RecyclerView.Adapter<TaskLogListAdapter.Holder> {
	@LayoutRes
	private final int layout;
	private final int brId;
	@NonNull
	private final List<TaskExecNoteList> list = new ArrayList<>();
	@Nullable
	private View.OnClickListener onClickListener;

	public TaskLogListAdapter(@Nullable Context context, @LayoutRes int layout, int brId) {
		this.layout = layout;
		this.brId = brId;
	}

	public void addAll(@NonNull List<TaskExecNoteList> items) {
		int start = list.size();
		list.addAll(items);
		notifyItemRangeInserted(start, items.size());
	}

	public void clearAll() {
		list.clear();
		notifyDataSetChanged();
	}

	@NonNull
	public List<TaskExecNoteList> getList() {
		return list;
	}

	public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
		notifyDataSetChanged();
	}

	/**
	 * Rebinds the group's row, so a toggled isShow() shows or hides its notes.
	 */
	public void update(@NonNull TaskExecNoteList item) {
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
		TaskExecNoteList item = list.get(position);
		holder.binding.setVariable(brId, item);
		holder.binding.setVariable(BR.onClickListener, onClickListener);
		holder.binding.executePendingBindings();
		if (holder.binding instanceof ItemTaskLogListGroupLayoutBinding) {
			((ItemTaskLogListGroupLayoutBinding) holder.binding).recyclerView.setAdapter(new ChildAdapter(item.getItems(), onClickListener));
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
	 * The notes of one day. Note rows have no click action.
	 */
	private static final class ChildAdapter extends RecyclerView.Adapter<Holder> {
		@NonNull
		private final List<Note> items;
		@Nullable
		private final View.OnClickListener onClickListener;

		ChildAdapter(@NonNull List<Note> items, @Nullable View.OnClickListener onClickListener) {
			this.items = items;
			this.onClickListener = onClickListener;
		}

		@Override
		public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new Holder(ItemTaskLogListLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
		}

		@Override
		public void onBindViewHolder(Holder holder, int position) {
			ItemTaskLogListLayoutBinding binding = (ItemTaskLogListLayoutBinding) holder.binding;
			binding.setItem(items.get(position));
			binding.setOnClickListener(onClickListener);
			binding.executePendingBindings();
		}

		@Override
		public int getItemCount() {
			return items.size();
		}
	}
}
