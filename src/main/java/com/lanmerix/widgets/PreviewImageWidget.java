/*
 * Loads a preview image from a local file path in the key-value store into an image view, and
 * hides the view when the path is missing, null or empty. inflateLayout creates the binding and
 * tags the root with the widget, and it must run before init. init hands off to onEvent when the
 * key is present, and onEvent can be called again later to replace the image. Only base state goes
 * into the parcel, so the path must come back through the store.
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

public class PreviewImageWidget extends Widget {
    private ImageViewWidgetBinding binding;

    public final static String TYPE = "product_preview_widget";
    /**
     * Store key whose value is a file path string.
     */
    public final static String PREVIEW_WIDGET_PREVIEW = "preview_widget_preview";

    public PreviewImageWidget(JSONObject jsonObject, String widgetKey) throws JSONException {
        super(jsonObject, widgetKey);
    }

    @Override
    public ImageViewWidgetBinding inflateLayout(Context context, ViewGroup parentLayout) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.image_view_widget, parentLayout, true);
        // Tags the root view with this widget so the owner can be recovered from the view.
        binding.getRoot().setTag(this);
        return binding;
    }

    @Override
    public void init(Map<String, Object> kvStore, Map<String, Widgets.WidgetOnClickListener> clickEventList) {
        super.init(kvStore, clickEventList);
        if(kvStore.containsKey(PREVIEW_WIDGET_PREVIEW)) {
            onEvent(kvStore);
        }
        else
        {
            // Needs the binding, so inflateLayout must come first.
            binding.imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEvent(Map<String, Object> kvStore) {
        // With no binding the call does nothing. Without the key, the current visibility is kept.
        if(binding != null && kvStore.containsKey(PREVIEW_WIDGET_PREVIEW)) {
            // A non-String value throws on the cast. Null or "" hides the image.
            if(kvStore.get(PREVIEW_WIDGET_PREVIEW) != null && !((String)kvStore.get(PREVIEW_WIDGET_PREVIEW)).equals(""))
            {
                // The path is wrapped in a File, so it must be a local path. Picasso decodes the
                // file asynchronously and sets the bitmap once it is ready.
                Picasso.get().load(new File((String)kvStore.get(PREVIEW_WIDGET_PREVIEW))).into(binding.imageView);
                // FIT_CENTER together with adjustViewBounds keeps the aspect ratio and lets the
                // view's height follow the image.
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

    public static final Parcelable.Creator<PreviewImageWidget> CREATOR = new Parcelable.Creator<PreviewImageWidget>() {
        @Override
        public PreviewImageWidget createFromParcel(Parcel in) {
            return new PreviewImageWidget(in);
        }

        @Override
        public PreviewImageWidget[] newArray(int size) {
            return new PreviewImageWidget[size];
        }
    };

    /**
     * Mirrors writeToParcel by reading base state only.
     */
    protected PreviewImageWidget(Parcel in) {
        super(in);
    }

    public PreviewImageWidget() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
