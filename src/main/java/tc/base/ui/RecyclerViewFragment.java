/*
 * Base fragment that shows a list through a shared RecyclerView layout binding and refreshes its
 * content whenever it starts. Each constructor chooses one default, either a binding class or a
 * view-holder creator, and leaves the other null. onCreateView inflates and stores the binding.
 * onViewCreated then sets this fragment as the binding's fragment variable and pushes the chosen
 * default into it. Subclasses must implement onRefresh, and may override onLoadNextPage to append
 * pages to items.
 */
package tc.base.ui;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanroza.sericulture.databinding.FragmentRecyclerViewBinding;

import tc.databinding.BindingViewAdapter;
import tc.databinding.ViewHolder;

/**
 * A Fragment which contains a RecyclerView has SwipeRefreshLayout to refresh watch content.
 *
 * @param <E> item type which the fragment watched.
 */
public abstract class RecyclerViewFragment<E>
        extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener, BindingViewAdapter.OnLoadNextPageListener {

    @NonNull
    public static final String PageNumber = "PageNumber";
    @NonNull
    public static final String PageSize = "PageSize";
    /**
     * Starts with a fixed default text; subclasses can replace it at any time through the
     * observable.
     */
    @NonNull
    public final ObservableField<CharSequence> emptyText = new ObservableField<>("没有内容");
    @NonNull
    public final ObservableList<E> items = new ObservableArrayList<>();
    @NonNull
    public final ObservableBoolean isRefreshing = new ObservableBoolean();
    /**
     * Non-null only when the binding-class constructor was used; the other default is then null.
     */
    @Nullable
    private final Class<? extends ViewDataBinding> defaultBindingClass;
    @Nullable
    private final ViewHolder.Creator<? extends ViewHolder> defaultCreatorInstance;
    /**
     * Null until onCreateView runs, so the setters below do nothing before that point.
     */
    private FragmentRecyclerViewBinding binding;

    protected <VDB extends ViewDataBinding>
    RecyclerViewFragment(@NonNull Class<VDB> bindingClass) {

        defaultBindingClass = bindingClass;
        defaultCreatorInstance = null;
    }

    protected <VH extends ViewHolder, C extends ViewHolder.Creator<VH>>
    RecyclerViewFragment(@NonNull C creatorInstance) {

        defaultBindingClass = null;
        defaultCreatorInstance = creatorInstance;
    }

    /**
     * Writes the bindingClass variable of the inflated layout; a call made before onCreateView is
     * silently dropped because the binding is still null.
     */
    protected <VDB extends ViewDataBinding>
    void setBindingClass(@NonNull Class<VDB> bindingClass) {

        ViewDataBinding binding = getBinding();
        if (binding != null) {
            binding.setVariable(com.lanroza.sericulture.BR.bindingClass, bindingClass);
        }
    }

    /**
     * Same as setBindingClass but writes the holderCreator variable, with the same silent no-op
     * before the view exists.
     */
    protected <VH extends ViewHolder, C extends ViewHolder.Creator<VH>>
    void setHolderCreator(@NonNull C creator) {

        ViewDataBinding binding = getBinding();
        if (binding != null) {
            binding.setVariable(com.lanroza.sericulture.BR.holderCreator, creator);
        }
    }

    protected ViewDataBinding getBinding() {

        return this.binding;
    }

    @Override
    public abstract void onRefresh();

    /**
     * Callback to append a page content to {@linkplain #items} when scroll to the bottom of the list.
     */
    @Override
    public void onLoadNextPage() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Passes false for attachToParent because the Fragment framework adds the returned root to
        // the container itself.
        FragmentRecyclerViewBinding binding = this.binding = FragmentRecyclerViewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // The binding is already set here because onCreateView always runs before onViewCreated.
        getBinding().setVariable(com.lanroza.sericulture.BR.fragment, this);
        if (defaultBindingClass != null) {
            setBindingClass(defaultBindingClass);
        }
        if (defaultCreatorInstance != null) {
            setHolderCreator(defaultCreatorInstance);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {

        super.onStart();
        // Runs on every start, including a return from the background, so the list reloads each
        // time the fragment becomes visible.
        onRefresh();
    }
}
