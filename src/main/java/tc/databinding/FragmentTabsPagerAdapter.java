/*
 * Feeds a ViewPager from an ObservableList of fragment pages and keeps the pager in step with the
 * list. setPages is the entry point: it reuses the installed adapter when that adapter already
 * shows the same list instance, and otherwise builds a new one on the hosting activity's support
 * FragmentManager. The adapter subscribes to the list in its constructor and answers every kind of
 * list change with a full notifyDataSetChanged. Item ids and positions come from fragment
 * identity, so a fragment that moves in the list keeps its page instead of being matched by index.
 */
package tc.databinding;

import android.content.Context;
import android.content.ContextWrapper;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Shows a list of fragment pages that may change at runtime, so a page keeps its fragment by
 * identity rather than by position.
 */
public class FragmentTabsPagerAdapter extends FragmentPagerAdapter {

    public static final class FragmentPage {
        /** Where the page belongs among its siblings. */
        public final int index;
        @NonNull
        public final Fragment page;
        public final CharSequence title;

        private FragmentPage(final int index, @NonNull final Fragment page, final CharSequence title) {
            this.index = index;
            this.page = page;
            this.title = title;
        }

        @NonNull
        public static FragmentPage page(final int index, @NonNull final Fragment page, final CharSequence title) {
            return new FragmentPage(index, page, title);
        }

        @NonNull
        public static FragmentPage page(@NonNull final Fragment page, final CharSequence title) {
            // -1 marks a page created without an explicit index.
            return new FragmentPage(-1, page, title);
        }
    }

    /**
     * Shows pages in the pager, and follows their changes; null removes the adapter.
     */
    public static void setPages(@NonNull final ViewPager view, @Nullable final ObservableList<FragmentPage> pages) {
        final Object current = view.getAdapter();
        // This is a reference comparison, so an equal but different list instance still gets a
        // fresh adapter.
        if (current instanceof FragmentTabsPagerAdapter && ((FragmentTabsPagerAdapter) current).pages == pages) {
            ((FragmentTabsPagerAdapter) current).notifyDataSetChanged();
        } else if (pages == null) {
            view.setAdapter(null);
        } else {
            // The fragment manager comes from the activity, not from a parent fragment, so the
            // page fragments live in the activity's fragment manager.
            view.setAdapter(new FragmentTabsPagerAdapter(activityOf(view.getContext()).getSupportFragmentManager(), pages));
        }
    }

    @NonNull
    private static FragmentActivity activityOf(Context context) {
        // Unwraps ContextWrapper layers, such as a themed wrapper, until it reaches the
        // FragmentActivity; the view's context chain must lead to one.
        while (!(context instanceof FragmentActivity))
            context = ((ContextWrapper) context).getBaseContext();
        return (FragmentActivity) context;
    }

    @NonNull
    private final ObservableList<FragmentPage> pages;

    private final ObservableList.OnListChangedCallback<ObservableList<FragmentPage>> onPagesChanged =
            new ObservableList.OnListChangedCallback<ObservableList<FragmentPage>>() {
                @Override
                public void onChanged(final ObservableList<FragmentPage> sender) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(final ObservableList<FragmentPage> sender, final int positionStart, final int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(final ObservableList<FragmentPage> sender, final int positionStart, final int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(final ObservableList<FragmentPage> sender, final int fromPosition, final int toPosition, final int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(final ObservableList<FragmentPage> sender, final int positionStart, final int itemCount) {
                    notifyDataSetChanged();
                }
            };

    protected FragmentTabsPagerAdapter(@NonNull final FragmentManager fm, @NonNull final ObservableList<FragmentPage> pages) {
        super(fm);
        this.pages = pages;
        // From here on, every change the list reports reaches notifyDataSetChanged through
        // onPagesChanged.
        pages.addOnListChangedCallback(onPagesChanged);
    }

    @Override
    public Fragment getItem(final int position) {
        return pages.get(position).page;
    }

    @Override
    public long getItemId(final int position) {
        // FragmentPagerAdapter names and looks up its stored fragments by this id, so deriving the
        // id from the fragment's identity lets a page keep its fragment after reordering.
        return System.identityHashCode(pages.get(position).page);
    }

    @Override
    public int getItemPosition(@NonNull final Object object) {
        // Example: with pages A, B, C and A removed, B reports 0 and C reports 1, so the pager
        // moves them; a fragment no longer in the list gets POSITION_NONE and its page is removed.
        for (int i = 0; i < pages.size(); i++)
            if (pages.get(i).page == object) return i;
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return pages.get(position).title;
    }
}
