package tc.base.ui;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;

/**
 * A screen that inflates its own layout binding.
 */
public interface ViewDataBindingInflater {
    @NonNull
    ViewDataBinding inflateBinding();
}
