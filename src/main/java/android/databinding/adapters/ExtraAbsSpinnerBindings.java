/*
 * Binding adapter that fills an AbsSpinner from a List when a layout sets both android:entries and
 * android:useDarkTheme. A non-null list goes to the spinner's existing ObservableListAdapter if it
 * has one. Otherwise a new adapter is built with a dark or light item layout. A null list removes
 * the adapter entirely.
 */
package android.databinding.adapters;

import android.databinding.BindingAdapter;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.widget.AbsSpinner;
import android.widget.SpinnerAdapter;

import com.lanroza.sericulture.R;

import java.util.List;

@Keep
public final class ExtraAbsSpinnerBindings
{
    /**
     * Holds only static adapter methods, so it is never instantiated.
     */
    private ExtraAbsSpinnerBindings()
    {
    }

    @SuppressWarnings( { "unchecked" } )
    @BindingAdapter( { "android:entries", "android:useDarkTheme" } )
    public static <T extends Object> void setEntries(@NonNull AbsSpinner view, List<T> entries, boolean useDarkTheme)
    {
        if(entries != null)
        {
            SpinnerAdapter oldAdapter = view.getAdapter();
            // On this reuse path the theme flag is not read, so the item layout stays whatever the
            // first adapter was built with.
            if(oldAdapter instanceof ObservableListAdapter)
            {
                ((ObservableListAdapter)oldAdapter).setList( entries );
            }
            else
            {
                int itemLayout;
                if(useDarkTheme)
                {
                    itemLayout = R.layout.simple_spinner_item_dark;
                }
                else
                {
                    itemLayout = R.layout.simple_spinner_item_light;
                }
                // The dropdown rows use the platform's simple_spinner_dropdown_item layout
                // whichever theme is chosen.
                view.setAdapter( new ObservableListAdapter<T>(view.getContext(), entries, itemLayout, android.R.layout.simple_spinner_dropdown_item, 0) );
            }
        }else{
            view.setAdapter( null );
        }
    }
}
