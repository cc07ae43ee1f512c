/*
 * Supplies static helpers for grid navigation entries: data-binding adapters that load image files
 * into ImageViews and adjust layout params, plus click handlers that run a matching action or open
 * a linked feature. A manifest token becomes an absolute image path through ImagePathFromToken,
 * and that path is then given to one of the image adapters. The adapters read their values from
 * VFGridNavigationEntry enums and scale dp-like values by the view's density. The click handlers
 * wait 150 ms, then look for an action and otherwise open the feature behind a password check,
 * finding the host Activity by unwrapping the view's Context.
 */
package com.lanmerix.gridnavigationpage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFPasswordProtectionManager;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.gridnavigationpage.models.VFGridNavigationEntry;

import java.io.File;

/**
 * Holds no state; every member is static and works only on its arguments, the view's Context and
 * the shared application context in VFStaticSetupHelper.
 */
public class DataBindingUtils{

    /**
     * Returns "" when the token is null or empty or has no manifest item. Otherwise it builds a
     * wrapper for the item and returns its absolute single-file path.
     */
    public static String ImagePathFromToken(String token)
    {
        if (token == null || token.equals(""))
            return "";

        VFManifestItem manifestItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext),token);
        if (manifestItem == null)
            return "";

        // The cast assumes the factory returns a single-file wrapper for this item; any other
        // wrapper type throws ClassCastException here.
        VFSingleFileAtlasItemWrapper wrapper = (VFSingleFileAtlasItemWrapper) VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext),manifestItem, VFStaticSetupHelper.applicationContext);
        return wrapper.getAbsoluteSingleFilePath();
    }

    /**
     * Shows the view only when the path names an existing file; a null, empty or missing path
     * leaves it INVISIBLE, so it still keeps its space in the layout.
     */
    @BindingAdapter("bind:srcGrid")
    public static void loadImage(ImageView imageView, String path) {

        if(path != null && !path.equals("")) {
            if (new File(path).exists()) {
                    imageView.setVisibility(View.VISIBLE);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first decode reads only the image size into outWidth and outHeight and
                    // allocates no pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);

                    // Calculate inSampleSize
                    options.inSampleSize = 0;
                    // The shift count grows only while both halved sides are still larger than the
                    // screen. For example, a 4000x3000 image on a 1080x1920 screen gives 3000>1920
                    // and 4000>1080 at shift 0, but 1500>1920 fails at shift 1. If the size is
                    // zero or negative the loop never runs.
                    while (options.outHeight >> options.inSampleSize > Resources.getSystem().getDisplayMetrics().heightPixels &&
                            options.outWidth >> options.inSampleSize > Resources.getSystem().getDisplayMetrics().widthPixels) {
                        options.inSampleSize++;
                    }
                    // The shift count becomes a power of two, so the example above decodes at
                    // inSampleSize 2 to about 2000x1500.
                    options.inSampleSize = 1 << options.inSampleSize;

                    // Decode bitmap with inSampleSize
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                    imageView.setImageBitmap(bitmap);
                    // CENTER_CROP fills the view and trims whichever side overflows.
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            else
            {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses the same downsampling as loadImage but leaves visibility and scale type alone. A null,
     * empty or missing path changes nothing, so the view keeps whatever image it showed before.
     */
    @BindingAdapter("bind:srcFit")
    public static void loadImageFit(ImageView imageView, String path) {

        if(path != null && !path.equals(""))
        {
            if (new File(path).exists())
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);

                // Calculate inSampleSize
                options.inSampleSize = 0;
                while (options.outHeight >> options.inSampleSize > Resources.getSystem().getDisplayMetrics().heightPixels &&
                        options.outWidth >> options.inSampleSize > Resources.getSystem().getDisplayMetrics().widthPixels) {
                    options.inSampleSize++;
                }
                options.inSampleSize = 1 << options.inSampleSize;

                // Decode bitmap with inSampleSize
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                imageView.setImageBitmap(bitmap);

            }

        }
    }

    /**
     * Hides the view with GONE when the path is null, empty or missing, so it takes no space.
     */
    @BindingAdapter("bind:srcHalfSize")
    public static void loadImageHalfSize(ImageView imageView, String path) {

        if(path != null && !path.equals(""))
        {
            File imgFile = new  File(path);
            if (imgFile.exists())
            {
                imageView.setVisibility(View.VISIBLE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // The bounds pass is used only to size the Picasso request; Picasso loads the file
                // on its own.
                BitmapFactory.decodeFile(path, options);

                // Calculate inSampleSize
                options.inSampleSize = 0;
                while (options.outHeight >> options.inSampleSize > Resources.getSystem().getDisplayMetrics().heightPixels &&
                        options.outWidth >> options.inSampleSize > Resources.getSystem().getDisplayMetrics().widthPixels) {
                    options.inSampleSize++;
                }
                options.inSampleSize = 1 << options.inSampleSize;
                options.inJustDecodeBounds = false;

                // The target is half of the sampled size, with at least 1 px per side. 4000x3000
                // at inSampleSize 2 gives 1000x750, and centerInside fits that inside the bounds
                // without cropping.
                Picasso.get().load(imgFile).resize( Math.max(1, (int)((float)options.outWidth/options.inSampleSize*0.5f)), Math.max(1, (int)((float)options.outHeight/options.inSampleSize*0.5f))).centerInside().into(imageView);
            }
            else
            {
                imageView.setVisibility(View.GONE);
            }
        }
        else
        {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Multiplies the value by densityDpi/160, so 100 on a 480 dpi screen gives a height of 300 px;
     * the product is truncated to an int.
     */
    @BindingAdapter("bind:layout_height_pixels")
    public static void bindLayoutHeightPx(View view, int value) {
        float density = (float)view.getContext().getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) (value * density);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Fill matches the parent, Title wraps the content and any other mode gives a height of 0. A
     * null mode throws NullPointerException at equals.
     */
    @BindingAdapter("bind:layout_height_overlay")
    public static void bindOverlayMode(View view, VFGridNavigationEntry.VFOverlayMode mode) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        if(mode.equals(VFGridNavigationEntry.VFOverlayMode.VFOverlayMode_Fill))
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        else if(mode.equals(VFGridNavigationEntry.VFOverlayMode.VFOverlayMode_Title))
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        else
            layoutParams.height = 0;

        view.setLayoutParams(layoutParams);
    }


    /**
     * Takes effect only on a LinearLayout whose child 0 is the icon and child 1 the title; other
     * views are left as they are.
     */
    @BindingAdapter("bind:titleModeGrid")
    public static void bindTitleMode(View view, VFGridNavigationEntry.VFTitleMode mode) {
        if(view instanceof LinearLayout)
        {

            // IconAbove keeps the children in order and only makes them stack vertically.
            if(mode == VFGridNavigationEntry.VFTitleMode.VFTitleMode_IconAbove || mode == VFGridNavigationEntry.VFTitleMode.VFTitleMode_IconBelow)
            {
                ((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
                if(mode == VFGridNavigationEntry.VFTitleMode.VFTitleMode_IconBelow)
                {
                   // The icon is moved to the end so it follows the title. The instanceof check
                   // means that a second binding, once the icon is no longer first, does not move
                   // the title.
                   View v = ((LinearLayout) view).getChildAt(0);
                   if(v instanceof ImageView)
                   {
                       v.setVisibility(View.VISIBLE);
                       ((LinearLayout) view).removeView(v);
                       ((LinearLayout) view).addView(v);
                   }
                }
            }
            else if(mode == VFGridNavigationEntry.VFTitleMode.VFTitleMode_IconLeft || mode == VFGridNavigationEntry.VFTitleMode.VFTitleMode_IconRight)
            {
                // For IconLeft and IconRight the orientation stays as the layout set it; only
                // IconRight moves the icon after the title.
                if(mode == VFGridNavigationEntry.VFTitleMode.VFTitleMode_IconRight)
                {
                    View v = ((LinearLayout) view).getChildAt(0);
                    if(v instanceof ImageView)
                    {
                        v.setVisibility(View.VISIBLE);
                        ((LinearLayout) view).removeView(v);
                        ((LinearLayout) view).addView(v);
                    }
                }
            }
            else if(mode == VFGridNavigationEntry.VFTitleMode.VFTitleMode_IconOnly)
            {
                ((LinearLayout) view).getChildAt(1).setVisibility(View.GONE);
            }
            else if(mode == VFGridNavigationEntry.VFTitleMode.VFTitleMode_TitleOnly)
            {
                ((LinearLayout) view).getChildAt(0).setVisibility(View.GONE);
            }
            else if(mode == VFGridNavigationEntry.VFTitleMode.VFTitleMode_None)
            {
                ((LinearLayout) view).getChildAt(0).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requires FrameLayout.LayoutParams, otherwise the cast throws. A null value throws at the
     * switch, and any constant not listed falls back to CENTER.
     */
    @BindingAdapter("bind:layout_gravity_alignment")
    public static void bindTitleAlignment(View view, VFGridNavigationEntry.VFTitleAlignment value) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();

        switch (value) {

            case VFTitleAlignment_MiddleCenter:
                layoutParams.gravity = Gravity.CENTER;
                break;
            case VFTitleAlignment_TopCenter:
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
                break;
            case VFTitleAlignment_BottomCenter:
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
                break;
            case VFTitleAlignment_MiddleLeft:
                layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                break;
            case VFTitleAlignment_TopLeft:
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                break;
           case VFTitleAlignment_BottomLeft:
                layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case VFTitleAlignment_MiddleRight:
                layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
            case VFTitleAlignment_TopRight:
                layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case VFTitleAlignment_BottomRight:
                layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            default:
                layoutParams.gravity = Gravity.CENTER;
                break;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Adds or removes the bottom-alignment rule on RelativeLayout params; the cast throws if the
     * parent gives any other params type.
     */
    @BindingAdapter("bind:align_parent_bottom")
    public static void bindAlignParentBottom(View view, boolean value) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

        if(value)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        else
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


    }

    /**
     * Same rule for a RecyclerView; data binding picks this overload because its view type is more
     * specific.
     */
    @BindingAdapter("bind:align_parent_bottom")
    public static void bindAlignParentBottom(RecyclerView view, boolean value) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

        if(value)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        else
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


    }

    /**
     * Sets the top margin to the value scaled by densityDpi/160 and resets the left, right and
     * bottom margins to 0.
     */
    @BindingAdapter("bind:layout_marginTop")
    public static void bindLayoutMarginTop(View view, int value) {
        float density = (float)view.getContext().getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        // The casts are tried in order. GridLayoutManager params are themselves RecyclerView
        // params, so the third attempt also covers RecyclerView params of other layout managers.
        // If none of the types matches, the exception is swallowed and the params are passed back
        // unchanged.
        try{((FrameLayout.LayoutParams)layoutParams).setMargins( 0, (int)(value*density),0,0);}
        catch (ClassCastException ex)
        {
            try{((GridLayoutManager.LayoutParams)layoutParams).setMargins( 0, (int)(value*density),0,0);}
            catch (ClassCastException ex2)
            {
                try{((RecyclerView.LayoutParams)layoutParams).setMargins( 0, (int)(value*density),0,0);}
                catch (ClassCastException ex3){}
            }

        }
        view.setLayoutParams(layoutParams);
    }



    /**
     * The delayed task runs on the looper of the calling thread. Only after the password check
     * passes does it try to load the feature, and a failed load shows a toast; cancelling does
     * nothing.
     */
    public  static void onFeatureLinkClicked(final View view, String token)
    {

        final String featureToken = token;
        // short delay before handling the click
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Activity may be null if the view's Context chain holds no Activity.
                VFPasswordProtectionManager manager = new VFPasswordProtectionManager(featureToken,getActivity(view),false);
                manager.setPasswordProtectionCallbackListener(new VFPasswordProtectionManager.PasswordProtectionCallback() {
                    @Override
                    public void onPassed() {
                        if(!VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), featureToken, getActivity(view))) {
                            Toast.makeText(view.getContext(), "Entry not linked.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancel() { }
                });
                manager.start();
            }
        }, 150);
    }

    /**
     * The token must not be null, since replace is called on it. The markers are stripped wherever
     * they occur, so "!action" alone becomes "" and the toast below is shown at once.
     */
    public  static void onFeatureOrActionClicked(final View view, String token, VFFeature feature)
    {

        String sanToken = token.replace("!action","");
        sanToken = sanToken.replace("!feature","");
        final String finalToken = sanToken;
        if (finalToken == null || finalToken.equals("")) {
            Toast.makeText(view.getContext(), "Entry not linked.", Toast.LENGTH_SHORT).show();
            return;
        }

        // short delay before handling the click
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The first action whose target token or identifier equals the stripped token runs
                // and ends the handling. The lambda gives it access to the feature's action list.
                for(VFBaseAction action : feature.getActions()) {
                    if(action.getTargetToken().equals(finalToken) || action.getIdentifier().equals(finalToken)) {
                        action.callAction(getActivity(view),() -> feature.getActions());
                        return;
                    }
                }

                // When no action matches, the token is treated as a feature token and goes through
                // the same password-gated load as onFeatureLinkClicked.
                VFPasswordProtectionManager manager = new VFPasswordProtectionManager(finalToken,getActivity(view),false);
                manager.setPasswordProtectionCallbackListener(new VFPasswordProtectionManager.PasswordProtectionCallback() {
                    @Override
                    public void onPassed() {
                        if(!VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), finalToken, getActivity(view))) {
                            Toast.makeText(view.getContext(), "Entry not linked.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancel() { }
                });
                manager.start();
            }
        }, 150);
    }


    /**
     * Walks down the chain of base contexts and returns the first Activity it finds. It returns
     * null once it reaches a Context that is not a ContextWrapper.
     */
    private static Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }
}
