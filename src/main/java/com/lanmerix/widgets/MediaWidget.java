/*
 * Lists media items named by tokens in the params JSON. Items appear either as rows with a title
 * or as grid tiles with a type icon, and each one opens a popup when tapped. The constructor reads
 * display_mode and the items array. inflateLayout then resolves two static methods on a helper
 * class looked up by name at runtime: it asks one for each token's info map and wires the other to
 * the item's button. If the class or methods cannot be found, the error is printed and no items
 * are added. Mode and tokens are parceled so a restored widget inflates the same items, and
 * onEvent ignores the store.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingUtil;

import com.squareup.picasso.Picasso;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.MediaWidgetBinding;
import com.lanmerix.codebase.databinding.MediaWidgetGridItemBinding;
import com.lanmerix.codebase.databinding.MediaWidgetListItemBinding;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaWidget extends Widget {
    private MediaWidgetBinding binding;
    /**
     * Any value other than "list" selects the grid layout.
     */
    private String mode = "list";
    /**
     * Item tokens are passed unchanged to both helper methods.
     */
    private ArrayList<String> itemTokens = new ArrayList<>();

    public MediaWidget() {

    }

    /**
     * Reads in the same order as writeToParcel: base state, mode, then tokens.
     */
    protected MediaWidget(Parcel in) {
        super(in);
        mode = in.readString();
        itemTokens = in.createStringArrayList();
    }

    public static final Parcelable.Creator<MediaWidget> CREATOR = new Parcelable.Creator<MediaWidget>() {
        @Override
        public MediaWidget createFromParcel(Parcel in) {
            return new MediaWidget(in);
        }

        @Override
        public MediaWidget[] newArray(int size) {
            return new MediaWidget[size];
        }
    };

    public final static String TYPE = "media_widget";

    public MediaWidget(JSONObject jsonObject, String widgetKey) throws JSONException {
        super(jsonObject, widgetKey);

        if(this.getParams()!=null)
        {
            final JSONObject jsonObjectParams = new JSONObject(this.getParams());

            // A missing or null display_mode falls back to "list". Any other string is kept
            // exactly as given.
            this.mode = jsonObjectParams.isNull("display_mode")?"list":jsonObjectParams.getString("display_mode");

            // items must be present, because getJSONArray throws JSONException when the field is
            // missing or not an array.
            JSONArray jsonArray = jsonObjectParams.getJSONArray("items");
            if(jsonArray!=null)
            {
                for (int i=0;i<jsonArray.length();i++)
                {
                    // getString coerces each element to text, so numeric tokens become strings.
                    String itemToken = jsonArray.getString(i);
                    itemTokens.add(itemToken);
                }
            }

        }

    }

    @Override
    public MediaWidgetBinding inflateLayout(Context context, ViewGroup parentLayout) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.media_widget, parentLayout, true);
        // Tags the root view with this widget so the owner can be recovered from the view.
        binding.getRoot().setTag(this);

        // the media library helper lives in the client app, so it is reached by reflection
        try {
            // The class is resolved at runtime rather than linked at compile time. A build without
            // it still compiles, and inflation falls into the ClassNotFoundException handler.
            Class c = Class.forName("com.lanmerix.atlasclient.utils.MediaLibWidgetHelper");
            // Both methods are looked up with a (Context, String) signature. They are invoked with
            // a null receiver, which only works for static methods.
            Method methodGetInfoForItemToken = c.getMethod("GetInfoForItemToken", Context.class, String.class );
            Method methodOpenPopupForItem = c.getMethod("OpenPopupForItem", Context.class, String.class );

            if(this.mode.equals("list"))
            {

                for(String itemToken:itemTokens)
                {
                    // The helper's return value is cast to HashMap<String,String>, and its
                    // ItemTitle, PreviewImagePath and ItemType entries are read below. An
                    // exception thrown by the helper ends the loop, and items added before it stay
                    // in place.
                    final HashMap<String,String> infoData = (HashMap<String,String>)methodGetInfoForItemToken.invoke(null, context, itemToken);

                    // Each row attaches itself to the list container, so rows appear in token
                    // order.
                    MediaWidgetListItemBinding listItem = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.media_widget_list_item, binding.mediaWidgetListLayout, true);

                    listItem.titleView.setText(infoData.get("ItemTitle"));
                    // The preview is loaded from a local file path, and Picasso fills the image
                    // view asynchronously.
                    Picasso.get().load(new File(infoData.get("PreviewImagePath"))).into(listItem.previewImageView);

                    listItem.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Uses the clicked view's context rather than the inflation
                                // context. Each button captures its own loop's itemToken, so it
                                // opens its own item.
                                methodOpenPopupForItem.invoke(null, v.getContext(), itemToken);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            }
                        }
                    });


                }
            }
            else
            {
                for(String itemToken:itemTokens)
                {
                    HashMap<String,String> infoData = (HashMap<String,String>)methodGetInfoForItemToken.invoke(null, context, itemToken);

                    MediaWidgetGridItemBinding gridItem = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.media_widget_grid_item, binding.mediaWidgetGridLayout, true);

                    Picasso.get().load(new File(infoData.get("PreviewImagePath"))).into(gridItem.previewImageView);

                    // Only movie, image and document set an icon. Any other type keeps the
                    // layout's default image.
                    if(infoData.get("ItemType").equals("movie"))
                    {
                        gridItem.filetypeIconImageView.setImageResource(R.drawable.baseline_play_arrow_black_36);
                    }

                    if(infoData.get("ItemType").equals("image"))
                    {
                        gridItem.filetypeIconImageView.setImageResource(R.drawable.outline_photo_size_select_actual_black_24);
                    }

                    if(infoData.get("ItemType").equals("document"))
                    {
                        gridItem.filetypeIconImageView.setImageResource(R.drawable.outline_picture_as_pdf_black_24);
                    }

                    // A white tint is applied to whichever icon ends up shown.
                    ImageViewCompat.setImageTintList(gridItem.filetypeIconImageView, ColorStateList.valueOf(Color.WHITE));

                    gridItem.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                methodOpenPopupForItem.invoke(null, v.getContext(), itemToken);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }


        } catch (ClassNotFoundException e) {
            // Every reflection failure is printed, and the binding is still returned with whatever
            // items were added before the failure.
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return binding;
    }

    @Override
    public void init(Map<String, Object> kvStore, Map<String, Widgets.WidgetOnClickListener> clickEventList) {
        super.init(kvStore, clickEventList);
    }

    @Override
    public void onEvent(Map<String, Object> kvStore) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(mode);
        // Written after mode to match the read order in the Parcel constructor.
        dest.writeStringList(itemTokens);

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
