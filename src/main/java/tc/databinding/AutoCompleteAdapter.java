/*
 * Supplies an AutoCompleteTextView with a substring-filtered dropdown of text items, installed
 * through the "entries" binding attribute from an array, a collection or an observable list. The
 * adapter keeps the source list and a separate list of the items now shown. The filter rebuilds
 * the shown list from the source for each typed constraint and remembers that constraint. While
 * observers are registered, any change to the source list re-runs the filter with the remembered
 * constraint, so the dropdown follows both typing and data changes.
 */
package tc.databinding;

import android.database.DataSetObserver;
import android.databinding.BindingAdapter;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@Keep
public final class AutoCompleteAdapter extends BaseAdapter implements Filterable {

	@BindingAdapter("entries")
	public static final void setEntries(@NonNull AutoCompleteTextView view, CharSequence[] entries) {
		// A null value detaches any adapter. An array is copied into a new observable list, so
		// later edits to the array are not seen.
		if (entries == null) {
			view.setAdapter(null);
			return;
		}
		ObservableList<CharSequence> items = new ObservableArrayList<>();
		items.addAll(Arrays.asList(entries));
		view.setAdapter(new AutoCompleteAdapter(items));
	}

	@BindingAdapter("entries")
	public static final void setEntries(@NonNull AutoCompleteTextView view, Collection<CharSequence> entries) {
		if (entries == null) {
			view.setAdapter(null);
			return;
		}
		// The collection is copied the same way, so the adapter does not observe the original
		// collection.
		ObservableList<CharSequence> items = new ObservableArrayList<>();
		items.addAll(entries);
		view.setAdapter(new AutoCompleteAdapter(items));
	}

	@BindingAdapter("entries")
	public static final void setEntries(@NonNull AutoCompleteTextView view, ObservableList<CharSequence> entries) {
		if (entries == null) {
			view.setAdapter(null);
			return;
		}
		// The observable list is used directly, so its later changes reach the adapter through the
		// list callback.
		view.setAdapter(new AutoCompleteAdapter(entries));
	}

	@Override
	public int getCount() {
		// Counts and items come from the last published filter result, not from the source list.
		return filteredItems.size();
	}

	@Override
	public CharSequence getItem(int position) {
		return filteredItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions index the filtered list, so the same id names a different item after each
		// filtering.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TextView tv;
		// A recycled row is reused only when it is a TextView; otherwise a one-line dropdown row
		// is inflated without being attached to the parent.
		if (view != null && view instanceof TextView) {
			tv = (TextView) view;
		} else {
			tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
		}
		tv.setText(getItem(position));
		return tv;
	}

	/**
	 * The source list is never replaced, and it is shared with the caller when bound from an
	 * ObservableList.
	 */
	@NonNull
	private final ObservableList<CharSequence> originalItems;
	/**
	 * Items currently displayed. publishResults replaces the whole list, either with a full copy
	 * or with a fixed-size view of the filter's array.
	 */
	@NonNull
	private List<CharSequence> filteredItems;
	/**
	 * Last constraint given to the filter, replayed when the source list changes; it is null until
	 * the first filtering.
	 */
	@Nullable
	private transient CharSequence last;

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
		// The source-list callback follows observer registration, so list changes cause
		// refiltering only while the view listens.
		originalItems.addOnListChangedCallback(callback);
	}

	@Override
	public void unregisterDataSetObserver(final DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
		originalItems.removeOnListChangedCallback(callback);
	}

	@NonNull
	private final Filter filter = new Filter() {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// Runs on the filter's worker thread. Storing the constraint first means a later list
			// change replays the current text.
			last = constraint;
			FilterResults results = new FilterResults();
			// A null or empty constraint leaves values null, which publishResults treats as
			// showing every item. Matching is a case-sensitive substring test: constraint "an"
			// keeps "Banana" and drops "Apple" and "ANT".
			if (!TextUtils.isEmpty(constraint)) {
				List<CharSequence> filtered = new ArrayList<>(originalItems.size());
				for (CharSequence cs : originalItems) {
					if (TextUtils.indexOf(cs, constraint) >= 0) {
						filtered.add(cs);
					}
				}
				results.count = filtered.size();
				results.values = filtered.toArray(new CharSequence[results.count]);
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			if (results.values == null) {
				// Runs on the UI thread. With no constraint, a copy of the whole list is shown, so its
				// count changes only with the notification below.
				filteredItems = new ArrayList<>(originalItems);
			} else if (results.values instanceof CharSequence[]) {
				// Wraps the array without copying, so the resulting list is fixed-size.
				filteredItems = Arrays.asList((CharSequence[]) results.values);
			}
			notifyDataSetChanged();
		}

	};

	@NonNull
	private final ObservableList.OnListChangedCallback<ObservableList<CharSequence>> callback = new ObservableList.OnListChangedCallback<ObservableList<CharSequence>>() {

		@Override
		public void onChanged(ObservableList<CharSequence> charSequences) {
			// Notifications from any list other than the source are ignored.
			if (charSequences == originalItems) {
				// Re-filters with the remembered constraint; every change kind below does the
				// same.
				filter.filter(last);
			}
		}

		@Override
		public void onItemRangeChanged(ObservableList<CharSequence> charSequences, int start, int count) {
			if (charSequences == originalItems) {
				filter.filter(last);
			}
		}

		@Override
		public void onItemRangeInserted(ObservableList<CharSequence> charSequences, int start, int count) {
			if (charSequences == originalItems) {
				filter.filter(last);
			}
		}

		@Override
		public void onItemRangeMoved(ObservableList<CharSequence> charSequences, int from, int to, int count) {
			if (charSequences == originalItems) {
				filter.filter(last);
			}
		}

		@Override
		public void onItemRangeRemoved(ObservableList<CharSequence> charSequences, int start, int count) {
			if (charSequences == originalItems) {
				filter.filter(last);
			}
		}

	};

	@Override
	@NonNull
	public Filter getFilter() {
		return filter;
	}

	private AutoCompleteAdapter(@NonNull ObservableList<CharSequence> items) {
		this.originalItems = items;
		// Starts with a copy of every item, so the full list shows before any filtering.
		this.filteredItems = new ArrayList<>(items);
	}

}
