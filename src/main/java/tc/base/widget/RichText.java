/*
 * Text view whose setRichText renders an HTML string as styled text with clickable links.
 */
package tc.base.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

/**
 * A text view that shows HTML content.
 */
public class RichText extends AppCompatTextView {

    public RichText(final Context context) {
        super(context);
    }

    public RichText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRichText(final String html) {
        setText(null == html ? null : Html.fromHtml(html));
        // LinkMovementMethod makes the links in the HTML respond to taps; a null string clears the
        // text.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
