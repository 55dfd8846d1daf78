package tc.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;

/**
 * @param <B> A binding view.
 */
public abstract class BindingViewHolder<B extends ViewDataBinding> extends ViewHolder {

	/**
	 * The row's binding, kept so subclasses can set its variables without looking views up again.
	 */
	@NonNull
	protected final B binding;

	/**
	 * Create view holder if call {@link android.databinding.DataBindingUtil} inflate() instead call {@link android.view.LayoutInflater} inflate() methods.
	 *
	 * @param binding Binded view.
	 */
	protected BindingViewHolder(@NonNull B binding) {
		// The binding's root view becomes this holder's item view.
		super(binding.getRoot());
		this.binding = binding;
	}

}
