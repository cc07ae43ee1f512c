package com.lanmerix.widgets;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.CaptionWidgetBinding;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Simple Widget for Displaying Text.
 * This needs the basic parameter "text"
 *
 */
public class CaptionWidget extends Widget {

    public static final String TYPE ="caption_widget";

    private CaptionWidgetBinding binding;
    //A string containing HTML styling tags (use HTML.fromHtml to format)
    private String html_text;


    public CaptionWidget(JSONObject jsonObject, String type) throws JSONException {
        super(jsonObject, type);
        if (getParams()!=null){
            JSONObject params = new JSONObject(getParams());
            // Normalisation example: "<p>A</p>\nB" becomes "A<br /><br /><br />B". A trailing
            // "</p>" leaves "<br /><br />" at the end, which the loop below removes.
            html_text = params.isNull("text") ? "" : params.getString("text");
            html_text = html_text.replace("<p>", "");
            html_text = html_text.replace("</p>", "<br /><br />");
            html_text = html_text.replace("\n", "<br />");

            /*
            Clear trailing "<br />" Tags
             */
            try
            {
                // "<br />" is 6 characters, so a "<br" starting at length-6 or later ends the
                // string. Example: "ab<br />" (length 8) has it at index 2, so it becomes "ab".
                // The tag must also close at the last character. With no "<br", five characters or
                // fewer and a last character of ">", the condition holds and substring(0,-1) throws.
                while (html_text.lastIndexOf("<br") >= html_text.length() - 6
                        && html_text.indexOf('>', html_text.lastIndexOf("<br")) == html_text.length() - 1)
                {
                    html_text = html_text.substring(0,html_text.lastIndexOf("<br"));
                }
            }
            catch (StringIndexOutOfBoundsException e)
            {
                // This condition is false for any string, so the text stays as trimmed before the
                // throw.
                while (html_text.lastIndexOf("<br") >= html_text.length())
                {
                    html_text = html_text.substring(0,html_text.lastIndexOf("<br"));
                }
            }

        }
    }

    @Override
    public CaptionWidgetBinding inflateLayout(final Context context, final ViewGroup parent) {

        CaptionWidgetBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.caption_widget,parent,true);
        this.binding=binding;

        // A null value (no params) or an empty text hides the view instead of showing an empty
        // line.
        if (html_text !=null && !html_text.equals("")) {

            // FROM_HTML_MODE_COMPACT needs API 24 (N). Older devices use the one-argument
            // fromHtml.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                binding.captionWidgetTextView.setText(Html.fromHtml(html_text + " ",
                                Html.FROM_HTML_MODE_COMPACT));
            }
            else{
                binding.captionWidgetTextView.setText(Html.fromHtml(html_text + " "));
            }
            binding.captionWidgetTextView.setLinksClickable(true);
            // Without LinkMovementMethod, anchors in the HTML render but do not respond to taps.
            binding.captionWidgetTextView.setMovementMethod(LinkMovementMethod.getInstance());
            binding.captionWidgetTextView.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.captionWidgetTextView.setVisibility(View.GONE);
        }
        binding.getRoot().setTag(this);

        return binding;
    }

    public CaptionWidget(){

    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.html_text);
    }

    protected CaptionWidget(Parcel in) {
        super(in);
        this.html_text = in.readString();
    }

    /**
     * One default {@link Parcelable#describeContents()}
     */
    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void onEvent(Map<String, Object> params) {

    }

    @Override
    public void init(
            final Map<String, Object> context,
            final Map<String, Widgets.WidgetOnClickListener> onClickListeners
    ) {
        super.init(context, onClickListeners);
    }

    /**
     * A {@link Parcelable.Creator} to instantiate this from a {@link android.os.Parcel}
     */
    public static final Creator<CaptionWidget> CREATOR = new Creator<CaptionWidget>() {
        public CaptionWidget createFromParcel(Parcel source) {
            return new CaptionWidget(source);
        }

        public CaptionWidget[] newArray(int size) {
            return new CaptionWidget[size];
        }
    };
}
