/*
 * Fragment that collects material usage rows, each with a material id and an amount, for one
 * category (fertilizer or pesticides) on the manual task submit screen. The category travels in
 * the arguments bundle, and the layout gets this fragment through setFragment. A single check,
 * isInvalid, drives three things: adding rows, filtering the rows returned to the activity, and
 * the invalid flag.
 */
package tc.sericulture.mulberry.task;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;

import tc.base.amp.MaterialCategoryEnum;
import tc.sericulture.base.databinding.FragmentMulberryTaskSubmitUsageBinding;
import tc.sericulture.base.databinding.ItemMulberryTaskUsageSubmitBinding;
import tc.sericulture.task.MaterialUsageItem;
import tc.sericulture.task.ui.ManualTaskSubmitBaseActivity;

public final class MulberryTaskSubmitUsageFragment extends Fragment implements ManualTaskSubmitBaseActivity.TaskDataHolder {
    @NonNull
    public static final MulberryTaskSubmitUsageFragment newForFertilizer() {
        return newFor(MaterialCategoryEnum.FERTILIZER);
    }

    @NonNull
    public static final MulberryTaskSubmitUsageFragment newForPesticides() {
        return newFor(MaterialCategoryEnum.PESTICIDES);
    }

    @NonNull
    private static MulberryTaskSubmitUsageFragment newFor(@NonNull final MaterialCategoryEnum category) {
        final MulberryTaskSubmitUsageFragment fragment = new MulberryTaskSubmitUsageFragment();
        // This works because the constructor always sets an empty arguments bundle.
        fragment.getArguments().putParcelable("", category);
        return fragment;
    }

    /**
     * Read from the arguments in onCreate, so it comes back when the framework restores the
     * fragment with its arguments.
     */
    private MaterialCategoryEnum category;

    private FragmentMulberryTaskSubmitUsageBinding binding;

    /**
     * Rows shown by the layout; ObservableArrayList notifies bound views when rows are added.
     */
    public final ObservableList<MaterialUsageItem> items = new ObservableArrayList<>();

    public final Class<ItemMulberryTaskUsageSubmitBinding> bindingClass = ItemMulberryTaskUsageSubmitBinding.class;

    public MulberryTaskSubmitUsageFragment() {
        setArguments(new Bundle());
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = getArguments().getParcelable("");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = FragmentMulberryTaskSubmitUsageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setFragment(this);
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Adds one empty row the first time only; when rows already exist, none is added.
        if (items.isEmpty()) willAddItem(null);
    }

    @Keep
    public void willAddItem(final View view) {
        final SparseArray<MaterialUsageItem> allValid = new SparseArray<>(items.size());
        for (final MaterialUsageItem item : items) {
            if (isInvalid(item, allValid)) return;
        }
        items.add(new MaterialUsageItem(category));
        binding.executePendingBindings();
    }

    @Override
    @NonNull
    public Collection<MaterialUsageItem> getTaskData() {
        // Keeps only valid rows and drops the rest without notice. Because a repeated material id
        // counts as invalid, only the first row for each material is returned.
        final Collection<MaterialUsageItem> items = new ArrayList<>(this.items.size());
        final SparseArray<MaterialUsageItem> allValid = new SparseArray<>(this.items.size());
        for (final MaterialUsageItem item : this.items) {
            if (!isInvalid(item, allValid)) items.add(item);
        }
        return items;
    }

    @Override
    public boolean taskDataInvalid() {
        // Returns true as soon as one row fails; an empty list returns false.
        final SparseArray<MaterialUsageItem> allValid = new SparseArray<>(items.size());
        for (final MaterialUsageItem item : items) {
            if (isInvalid(item, allValid)) return true;
        }
        return false;
    }

    /**
     * allValid is shared across one pass and records each accepted id, which is how repeats are
     * caught. For example, id 3 with amount 1.5 passes and stores 3, so a later row with id 3
     * fails. The amount test rejects zero and negatives. The separate NaN check is needed because
     * NaN <= 0 is false, so !(data <= 0) alone would accept NaN.
     */
    private boolean isInvalid(@NonNull final MaterialUsageItem item, @NonNull final SparseArray<MaterialUsageItem> allValid) {
        final int id = item.getMaterialID();
        if (id > 0 && allValid.get(id) == null) {
            final float data = item.getData();
            if (!Float.isNaN(data) && !(data <= 0)) {
                allValid.put(id, item);
                return false;
            }
        }
        return true;
    }
}
