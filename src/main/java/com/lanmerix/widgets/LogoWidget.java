/*
 * Loads a logo image from a local file path in the key-value store into an image view, and hides
 * the view when the path is missing, null or empty. inflateLayout must run before init. init then
 * either hands off to onEvent or hides the image, and onEvent can be called again to swap the
 * image. Picasso loads the file asynchronously, and only base state is parceled.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.squareup.picasso.Picasso;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ImageViewWidgetBinding;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoWidget extends Widget {
    private ImageViewWidgetBinding binding;

    public final static String TYPE = "product_logo_widget";
    /**
     * Store key whose value is a file path string.
     */
    public final static String LOGO_WIDGET_LOGO = "logo_widget_logo";

    public LogoWidget(JSONObject jsonObject, String widgetKey) throws JSONException {
        super(jsonObject, widgetKey);
    }

    @Override
    public ImageViewWidgetBinding inflateLayout(Context context, ViewGroup parentLayout) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.image_view_widget, parentLayout, true);
        // Attached to parentLayout. Here the root view is not tagged with the widget.
        return binding;
    }

    @Override
    public void init(Map<String, Object> kvStore, Map<String, Widgets.WidgetOnClickListener> clickEventList) {
        super.init(kvStore, clickEventList);
        if(kvStore.containsKey(LOGO_WIDGET_LOGO)) {
            onEvent(kvStore);
        }
        else
        {
            // Needs the binding, so inflation must come first.
            binding.imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEvent(Map<String, Object> kvStore) {
        if(binding != null && kvStore.containsKey(LOGO_WIDGET_LOGO)) {
            // A non-String value throws on the cast. Null or "" hides the image.
            if(kvStore.get(LOGO_WIDGET_LOGO) != null && !((String)kvStore.get(LOGO_WIDGET_LOGO)).equals(""))
            {
                // The path is wrapped in a File, so it must be a filesystem path, not a URL.
                // Picasso decodes the file off the main thread and sets the bitmap later, so the
                // view settings below take effect before the image arrives.
                Picasso.get().load(new File((String)kvStore.get(LOGO_WIDGET_LOGO))).into(binding.imageView);
                // FIT_CENTER together with adjustViewBounds keeps the aspect ratio and lets the
                // view's size follow the image.
                binding.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                binding.imageView.setAdjustViewBounds(true);
                binding.imageView.setVisibility(View.VISIBLE);
            }
            else
            {
                binding.imageView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only base state is written; the binding is rebuilt by inflateLayout.
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<LogoWidget> CREATOR = new Parcelable.Creator<LogoWidget>() {
        @Override
        public LogoWidget createFromParcel(Parcel in) {
            return new LogoWidget(in);
        }

        @Override
        public LogoWidget[] newArray(int size) {
            return new LogoWidget[size];
        }
    };

    protected LogoWidget(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
