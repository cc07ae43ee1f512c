/*
 * Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (data binding adapters, not
 * served): the android:text adapter that generated bindings call. It leaves the view alone when the
 * text is unchanged (null counts as empty), so a rebind keeps the cursor and selection.
 */
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        CharSequence shown = view.getText();
        if (!(text instanceof Spanned) && TextUtils.equals(text == null ? "" : text, shown)) {
            return;
        }
        view.setText(text);
    }
}
