/*
 * Binding adapters that show an image in an ImageView from a path string. The one-attribute form
 * uses the view's current drawable as the placeholder and delegates to the two-attribute form. An
 * empty path shows only the placeholder. Otherwise the path is first tried as a URI with a scheme,
 * and is then always handed to Glide after Application.toAbsoluteWebfileURL converts it.
 */
package android.databinding.adapters;

import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import tc.base.Application;

@Keep
public final class GlideImageViewBindingAdapter extends ImageViewBindingAdapter
{
    private GlideImageViewBindingAdapter()
    {
    }

    @BindingAdapter( value = { "imageURL" } )
    public static final void setImageURL(@NonNull ImageView view, String path)
    {
        // Reusing the drawable already shown keeps it on screen while Glide loads.
        setImageURL(view, path, view.getDrawable());
    }

    @SuppressWarnings( { "RedundantCast" } )
    @BindingAdapter( value = { "imageURL", "placeholder" } )
    public static final void setImageURL(@NonNull ImageView view, String path, Drawable placeholder)
    {
        if(TextUtils.isEmpty(path))
        {
            view.setImageDrawable( placeholder );
        }else{
            // Any parse failure is swallowed so that the Glide load below still runs.
            try
            {
                Uri uri = Uri.parse(path);
                // Only a path with a scheme, such as a file or content URI, is set directly; a
                // bare path like img/a.png has no scheme and is loaded only through Glide.
                if(uri != null && !TextUtils.isEmpty(uri.getScheme()))
                    view.setImageURI(uri);
            }catch(Exception e){}

            Glide.with(view.getContext()).load( Application.toAbsoluteWebfileURL(path) ).placeholder( placeholder ).into( view );
        }
    }
}
