/*
 * Hosts a 3D scene for a configured product-viewer feature and ties scene events, widgets and a
 * sidebar to it. The feature config comes from the launching intent, and the first product becomes
 * the current one. Once the scene view exists, onUnityViewCreated wires the sidebar, styles the
 * nav bar, builds and initializes every widget, and collects external texture entries. Those
 * entries are replayed, and the product's setup action is run, each time a scene finishes loading.
 * Widget product-change events swap currentProduct, load its scene and push its metadata back to
 * all widgets. Scene triggers are mapped to configured actions through the current product's
 * trigger table.
 */
package com.lanmerix.augmentedview.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.common.collect.ImmutableMap;
import com.squareup.picasso.Picasso;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFNavBarItem;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.augmentedview.Utils;
import com.lanmerix.augmentedview.config.VFVirtualProduct;
import com.lanmerix.augmentedview.feature.VFAugmentedViewFeature;
import com.lanmerix.augmentedview.fragment.SideBarFragment;
import com.lanmerix.codebase.R;
import com.lanmerix.inappbrowser.ManualInAppBrowserConfig;
import com.lanmerix.inappbrowser.activity.WebViewActivity;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.panic3dkit.P3DKApi;
import com.lanmerix.panic3dkit.P3DKContext;
import com.lanmerix.panic3dkit.P3DKSidebarActivity;
import com.lanmerix.widgets.LogoWidget;
import com.lanmerix.widgets.ProductURLWidget;
import com.lanmerix.widgets.ProductWidget;
import com.lanmerix.widgets.Widget;
import com.lanmerix.widgets.Widgets;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends the base sidebar activity and reports feature and screen names for analytics through
 * VFIAnalyticsScreen.
 */
public class VFAugmentedViewActivity extends P3DKSidebarActivity implements VFIAnalyticsScreen {

    /**
     * Config parceled into the intent; when it is missing the activity finishes in onCreate, so
     * later callbacks assume it is non-null.
     */
    private VFAugmentedViewFeature feature;
    /**
     * Product whose scene and metadata are shown: the first product at start, null when the
     * product list is empty, and replaced by the product-list widget events.
     */
    private VFVirtualProduct currentProduct;
    /**
     * Entries of the form "previewPath,slot" built in onUnityViewCreated and sent as texture
     * commands after every scene load; they are only appended, never cleared.
     */
    private ArrayList<String> textureLoadables = new ArrayList<>();
    /**
     * Name of the shot file in the cache directory that the storage-permission handler copies to
     * Pictures; starts empty.
     */
    private String lastStoredShotName = "";


    /**
     * Sidebar found in onUnityViewCreated; the product-list handler reads it, so it must be set
     * before any widget event arrives.
     */
    private SideBarFragment sidebarFragment;


    /**
     * Gives the base activity the overlay layout whose views (nav bar, logo, widget roots,
     * progress spinner) this class looks up by id.
     */
    @Override
    protected int getOverlayLayout() {
        return R.layout.augmented_overlay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the field is already set while base-class setup runs.
        feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
        super.onCreate(savedInstanceState);
        // Nothing can be shown without a config, so the activity closes and skips picking a
        // product.
        if (feature == null) {
            finish();
            return;
        }
        // An empty product list leaves currentProduct null.
        if (!feature.getProducts().isEmpty()) {
            currentProduct = feature.getProducts().get(0);
        }
    }


    @Override
    public void didActivateTrigger(int sceneId, String trigger, boolean totouch) {
        // Maps the scene trigger name to an action identifier through the current product's table,
        // so currentProduct must be non-null here.
        String actionIdentifier = currentProduct.getSceneMappedTriggers().get(trigger);
        if (actionIdentifier != null) {
            VFBaseAction resultingAction = null;
            List<VFBaseAction> availableActions = feature.getActions();
            // Scans from the end, so when several actions share an identifier the last one wins;
            // for actions [A "x", B "x"] B is chosen.
            for (int i = availableActions.size() - 1; i >= 0; i--) {
                VFBaseAction candidate = availableActions.get(i);
                if (candidate.getIdentifier().equals(actionIdentifier)) {
                    resultingAction = candidate;
                    break;
                }
            }
            if (resultingAction != null) {
                // Effectively-final copy so the lambda can capture it.
                VFBaseAction finalResultingAction = resultingAction;
                // The action runs on the UI thread with the shared callback; the base handler
                // below is called whether or not an action matched.
                runOnUiThread(() -> {
                    finalResultingAction.callAction(VFAugmentedViewActivity.this, actionCallback);
                });
            }
        }
        super.didActivateTrigger(sceneId, trigger, totouch);
    }

    @Override
    public void didEnterContext(final int contextId) {
        super.didEnterContext(contextId);


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the EGO context shows the gyro toggle and tells widgets to show VR mode;
                // every other context hides both.
                if (contextId != P3DKContext.EGO.getCode()) {
                    toggleGyro.setVisibility(View.GONE);
                    Widgets.sendParams(feature.getWidgets(), ImmutableMap.<String, Object>builder()
                            .put("vr_mode_event", "HIDE")
                            .build());
                } else {
                    toggleGyro.setVisibility(View.VISIBLE);

                    Widgets.sendParams(feature.getWidgets(), ImmutableMap.<String, Object>builder()
                            .put("vr_mode_event", "SHOW")
                            .build());
                }
            }
        });
    }

    @Override
    public void onUnityViewCreated() {

        // The sidebar gets the config and the current product before the base setup runs.
        sidebarFragment = (SideBarFragment) getFragmentManager().findFragmentById(R.id.sidebar_drawer);
        sidebarFragment.setFeature(feature);
        sidebarFragment.onProductChanged(currentProduct);


        super.onUnityViewCreated();
        // Falls back to loading the product logo into the overlay image only when no LogoWidget is
        // configured and a product exists.
        boolean isLogoWidgetPresent = false;
        for (Widget widget : feature.getWidgets()) {
            if (widget instanceof LogoWidget) {
                isLogoWidgetPresent = true;
                break;
            }
        }
        if (!isLogoWidgetPresent && currentProduct != null) {
            ImageView logoView = findViewById(R.id.logo_view);
            Picasso.get().load(new File(currentProduct.getLogo_path())).into(logoView);
        }

        ((TextView) findViewById(R.id.tv_navbarText)).setText(feature.getTitle());

        // Perceived brightness from weighted RGB, scaled to 0..1; white (255,255,255) gives 1.0
        // and pure blue (0,0,255) gives 0.114.
        double luminance = (0.299 * Color.red(feature.getBackgroundColor()) + 0.587 * Color.green(feature.getBackgroundColor()) + 0.114 * Color.blue(feature.getBackgroundColor())) / 255;

        // True when luminance is above 0.5: white gives 1 - 1.0 = 0 and black text, pure blue
        // gives 0.886 and white text with a white drawer icon.
        if ((1 - luminance) < 0.5) { // Bright colors - black font
            ((TextView) findViewById(R.id.tv_navbarText)).setTextColor(Color.BLACK);
            DrawableCompat.setTint(((ImageButton) findViewById(R.id.openDrawer)).getDrawable(), Color.BLACK);
        } else { // Dark colors - white font
            ((TextView) findViewById(R.id.tv_navbarText)).setTextColor(Color.WHITE);
            DrawableCompat.setTint(((ImageButton) findViewById(R.id.openDrawer)).getDrawable(), Color.WHITE);
        }

        // Hides the miniature and life-size frames when their modes are disabled.
        if (!feature.isEnable_miature()) {
            findViewById(R.id.mini_holo_frame).setVisibility(View.GONE);
        }
        if (!feature.isEnable_lifesize()) {
            findViewById(R.id.to1_holo_frame).setVisibility(View.GONE);
        }
        // With no right nav item, or one without a type, the drawer layout's margins are zeroed in
        // its existing params object.
        if (feature.getNav_bar_item_right() == null || feature.getNav_bar_item_right() != null && feature.getNav_bar_item_right().getItemType() == null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(R.id.drawerLayout).getLayoutParams();
            params.setMargins(0, 0, 0, 0);
        }
        // Only an icon-type right item shows the cart button; its icon is fitted into 56dp, e.g.
        // 112px at density 2.0.
        if (feature.getNav_bar_item_right() != null && feature.getNav_bar_item_right().getItemType() != null && feature.getNav_bar_item_right().getItemType() == VFNavBarItem.VFNavBarItemType.VFNavBarItemType_Icon) {
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
            ImageButton rightButton = findViewById(R.id.ib_cart);
            Picasso.get().load(new File(feature.getNav_bar_item_right().getIconPath())).resize(px, px).centerInside().into(rightButton);

            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // start the button action
                    if (feature.getNav_bar_item_right().getTargetType().equals("feature")) {
                        if (!VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), feature.getNav_bar_item_right().getFeatureLinkToken(), VFAugmentedViewActivity.this)) {
                            Toast.makeText(view.getContext(), "Entry not linked.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        for (VFBaseAction action : feature.getActions()) {
                            if (action.getTargetToken().equals(feature.getNav_bar_item_right().getFeatureLinkToken())) {
                                action.callAction(VFAugmentedViewActivity.this, null);
                                break;
                            }
                        }
                    }
                }
            });
            rightButton.setVisibility(View.VISIBLE);
        }


        // One widget entry per product and per related product; a null or empty title falls back
        // to a title derived from the scene token.
        List<ProductWidget.ProductWidgetProduct> productList = new ArrayList<>(), relatedProductList = new ArrayList<>();
        for (VFVirtualProduct product : feature.getProducts()) {
            productList.add(new ProductWidget.ProductWidgetProduct(product.getPreview_image(), (product.getTitle() != null && !product.getTitle().equals("")) ? product.getTitle() : Utils.getTitleFromItemToken(product.getScene_token()), product.getId()));
        }
        for (VFVirtualProduct product : feature.getRelated_products()) {
            relatedProductList.add(new ProductWidget.ProductWidgetProduct(product.getPreview_image(), (product.getTitle() != null && !product.getTitle().equals("")) ? product.getTitle() : Utils.getTitleFromItemToken(product.getScene_token()), product.getId()));
        }
        // The widget is forced to show its lists only when both the product and related lists are
        // non-empty.
        Boolean forceShowListsList = false;
        if (relatedProductList.size() > 0 && productList.size() > 0) {
            forceShowListsList = true;
        }
        // With no products the widgets get an empty mutable map; otherwise an immutable map seeded
        // from the first product, which is also currentProduct here.
        Map<String, Object> widget_params = new HashMap<>();
        if (!feature.getProducts().isEmpty())
            widget_params = ImmutableMap.<String, Object>builder()
                    .put("title_widget_title", feature.getProducts().get(0).getTitle() != null && !feature.getProducts().get(0).getTitle().equals("") ? feature.getProducts().get(0).getTitle() : Utils.getTitleFromItemToken(feature.getProducts().get(0).getScene_token()))
                    .put("description_widget_description", feature.getProducts().get(0).getDescription() != null ? feature.getProducts().get(0).getDescription() : "")
                    .put("HASHTAG_WIDGET_HASHTAGS", Utils.getHashTagsFromItem(feature.getProducts().get(0).getScene_token()))
                    .put("price_widget_price", feature.getProducts().get(0).getPrice() != null ? feature.getProducts().get(0).getPrice() : "")
                    .put("product_list", productList)
                    .put("related_product_list", relatedProductList)
                    .put("force_show_list", forceShowListsList)
                    .put("product_list_widget", new Widgets.WidgetEventListener() {
                        // Handles picks in the main product list; data is the picked index into
                        // feature.getProducts().
                        @Override
                        public Object onEvent(String msg, Object data) {
                            switch (msg) {
                                case "product_changed":
                                    // handle product changes in the widget
                                    VFVirtualProduct newProduct = feature.getProducts().get((Integer) data);
                                    // Products sharing an identifier use the same scene, so
                                    // switching between them skips the scene reload; this compares
                                    // with the old product before currentProduct changes.
                                    boolean onlyTextureSwap = newProduct.getIdentifier().equals(currentProduct.getIdentifier());
                                    // Picking the product already shown does nothing.
                                    if (currentProduct == newProduct) {
                                        return null;
                                    }
                                    // Picks made while a scene is still loading are dropped, not
                                    // queued.
                                    if (isLoading()) {
                                        // already loading
                                        return null;
                                    }
                                    // Set before loading so that didCompleteSceneLoad runs the new
                                    // product's setup action.
                                    currentProduct = newProduct;
                                    // Only a real scene change starts a streamed load and shows
                                    // the spinner.
                                    if (!onlyTextureSwap) {
                                        P3DKApi.loadStreamedSceneFromPath(currentProduct.getScene_path());
                                        findViewById(R.id.center_progress).setVisibility(View.VISIBLE);
                                    }
                                    // Keeps the sidebar in step with the new product; the
                                    // related-list handler below does not do this.
                                    sidebarFragment.onProductChanged(currentProduct);

                                    boolean isLogoWidgetPresent = false;
                                    for (Widget widget : feature.getWidgets()) {
                                        if (widget instanceof LogoWidget) {
                                            isLogoWidgetPresent = true;
                                            break;
                                        }
                                    }
                                    if (!isLogoWidgetPresent) {
                                        ImageView logoView = findViewById(R.id.logo_view);
                                        Picasso.get().load(new File(currentProduct.getLogo_path())).into(logoView);

                                    }
                                    // Pushes the new product's metadata to every widget, with
                                    // empty strings, list or map standing in for missing values.
                                    Widgets.sendParams(feature.getWidgets(), ImmutableMap.<String, Object>builder()
                                                    .put("title_widget_title", currentProduct.getTitle() != null && !currentProduct.getTitle().equals("") ? currentProduct.getTitle() : Utils.getTitleFromItemToken(currentProduct.getScene_token()))
                                                    .put("description_widget_description", currentProduct.getDescription() != null ? currentProduct.getDescription() : "")
                                                    .put("HASHTAG_WIDGET_HASHTAGS", Utils.getHashTagsFromItem(currentProduct.getScene_token()))
                                                    .put("price_widget_price", currentProduct.getPrice() != null ? currentProduct.getPrice() : "")
                                                    .put("facts_widget_facts", currentProduct.getFacts() != null ? currentProduct.getFacts() : new ArrayList<>())
                                                    .put("logo_widget_logo", currentProduct.getLogo_path() != null ? currentProduct.getLogo_path() : "")
                                                    .put("preview_widget_preview", currentProduct.getPreview_image() != null ? currentProduct.getPreview_image() : "")
                                                    .put("property_widget_properties", currentProduct.getProperties() != null ? currentProduct.getProperties() : new HashMap<>())
                                                    .put("sku_widget_sku", currentProduct.getSku() != null ? currentProduct.getSku() : "")
                                                    .put("producturl_widget_url", new View.OnClickListener() {
                                                        // Reads currentProduct at click time, so the browser
                                                        // opens whichever product is current then.
                                                        @Override
                                                        public void onClick(View view) {
                                                            ManualInAppBrowserConfig config = new ManualInAppBrowserConfig(currentProduct.getShop_url(), currentProduct.getTitle(), VFAppStyle.getForegroundColor(), VFAppStyle.getTintColor(), VFAppStyle.getTintColor());

                                                            Intent intent = new Intent(view.getContext(), WebViewActivity.class).putExtra("EXTRA_IN_APP_BROWSER_CONFIG", config);
                                                            view.getContext().startActivity(intent);
                                                        }
                                                    })


                                                    .build()
                                    );

                                    break;
                                default:
                                    break;
                            }

                            return null;
                        }
                    })
                    .put("related_product_list_widget", new Widgets.WidgetEventListener() {
                        // Handles picks in the related-products list; data indexes
                        // feature.getRelated_products().
                        @Override
                        public Object onEvent(String msg, Object data) {
                            switch (msg) {
                                case "product_changed":
                                    // handle product changes in the widget
                                    VFVirtualProduct newProduct = feature.getRelated_products().get((Integer) data);
                                    if (currentProduct == newProduct) {
                                        return null;
                                    }
                                    if (isLoading()) {
                                        // already loading
                                        return null;
                                    }

                                    // Related products always reload the scene; there is no
                                    // texture-only path here.
                                    currentProduct = newProduct;

                                    P3DKApi.loadStreamedSceneFromPath(currentProduct.getScene_path());
                                    findViewById(R.id.center_progress).setVisibility(View.VISIBLE);

                                    boolean isLogoWidgetPresent = false;
                                    for (Widget widget : feature.getWidgets()) {
                                        if (widget instanceof LogoWidget) {
                                            isLogoWidgetPresent = true;
                                            break;
                                        }
                                    }
                                    if (!isLogoWidgetPresent) {
                                        ImageView logoView = findViewById(R.id.logo_view);
                                        Picasso.get().load(new File(currentProduct.getLogo_path())).into(logoView);

                                    }
                                    // Same metadata push as the main-list handler, built from the
                                    // newly chosen related product.
                                    Widgets.sendParams(feature.getWidgets(), ImmutableMap.<String, Object>builder()
                                                    .put("title_widget_title", currentProduct.getTitle() != null && !currentProduct.getTitle().equals("") ? currentProduct.getTitle() : Utils.getTitleFromItemToken(currentProduct.getScene_token()))
                                                    .put("description_widget_description", currentProduct.getDescription() != null ? currentProduct.getDescription() : "")
                                                    .put("HASHTAG_WIDGET_HASHTAGS", Utils.getHashTagsFromItem(currentProduct.getScene_token()))
                                                    .put("price_widget_price", currentProduct.getPrice() != null ? currentProduct.getPrice() : "")
                                                    .put("facts_widget_facts", currentProduct.getFacts() != null ? currentProduct.getFacts() : new ArrayList<>())
                                                    .put("logo_widget_logo", currentProduct.getLogo_path() != null ? currentProduct.getLogo_path() : "")
                                                    .put("preview_widget_preview", currentProduct.getPreview_image() != null ? currentProduct.getPreview_image() : "")
                                                    .put("property_widget_properties", currentProduct.getProperties() != null ? currentProduct.getProperties() : new HashMap<>())
                                                    .put("sku_widget_sku", currentProduct.getSku() != null ? currentProduct.getSku() : "")

                                                    .put("producturl_widget_url", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            ManualInAppBrowserConfig config = new ManualInAppBrowserConfig(currentProduct.getShop_url(), currentProduct.getTitle(), VFAppStyle.getForegroundColor(), VFAppStyle.getTintColor(), VFAppStyle.getTintColor());

                                                            Intent intent = new Intent(view.getContext(), WebViewActivity.class).putExtra("EXTRA_IN_APP_BROWSER_CONFIG", config);
                                                            view.getContext().startActivity(intent);
                                                        }
                                                    })
                                                    .build()
                                    );

                                    break;
                                default:
                                    break;
                            }

                            return null;
                        }
                    })
                    .put("facts_widget_facts", currentProduct.getFacts() != null ? currentProduct.getFacts() : new ArrayList<>())
                    .put("logo_widget_logo", currentProduct.getLogo_path() != null ? currentProduct.getLogo_path() : "")
                    .put("preview_widget_preview", currentProduct.getPreview_image() != null ? currentProduct.getPreview_image() : "")
                    .put("property_widget_properties", currentProduct.getProperties() != null ? currentProduct.getProperties() : new HashMap<>())
                    .put("sku_widget_sku", currentProduct.getSku() != null ? currentProduct.getSku() : "")
                    .put("producturl_widget_url", new View.OnClickListener() {
                        // Opens the current product's shop URL in the in-app browser, tinted with
                        // the app style colors.
                        @Override
                        public void onClick(View view) {
                            ManualInAppBrowserConfig config = new ManualInAppBrowserConfig(currentProduct.getShop_url(), currentProduct.getTitle(), VFAppStyle.getForegroundColor(), VFAppStyle.getTintColor(), VFAppStyle.getTintColor());

                            Intent intent = new Intent(view.getContext(), WebViewActivity.class).putExtra("EXTRA_IN_APP_BROWSER_CONFIG", config);
                            view.getContext().startActivity(intent);
                        }
                    })
                    .build();
        // Click handlers keyed by widget name, shared by every widget through init.
        ImmutableMap<String, Widgets.WidgetOnClickListener> onclick_widget_params = ImmutableMap.<String, Widgets.WidgetOnClickListener>builder()
                .put("action_button_widget", new Widgets.WidgetOnClickListener() {
                    @Override
                    public Object extendedOnClick(View view, Widget widget, Map<String, Object> widgetParams) {
                        // Runs the first action whose identifier equals the widget's ACTION_ID
                        // parameter.
                        for (VFBaseAction action : feature.getActions()) {
                            if (action.getIdentifier().equals(widgetParams.get("ACTION_ID"))) {
                                action.callAction(VFAugmentedViewActivity.this, actionCallback);
                                break;
                            }
                        }

                        return null;
                    }
                }).put("vr_mode_widget", new Widgets.WidgetOnClickListener() {
                    @Override
                    public Object extendedOnClick(View view, Widget widget, Map<String, Object> widgetParams) {
                        // The VR-mode widget starts cardboard mode through the base activity.
                        didPressStartCardboard();
                        return null;
                    }
                })
                .build();
        // Each widget is inflated before init; product-URL widgets go into the sidebar's bottom
        // frame, all others into the overlay's widget column.
        for (Widget widget : feature.getWidgets()) {
            if (widget instanceof ProductURLWidget) {
                widget.inflateLayout(this, (ViewGroup) sidebarFragment.getView().findViewById(R.id.bottomFrame));
                widget.init(widget_params, onclick_widget_params);
            } else {
                widget.inflateLayout(this, (ViewGroup) findViewById(R.id.widgetsRootLinearLayout));
                widget.init(widget_params, onclick_widget_params);
            }
        }

        // Posted to run after the current main-thread work, and the null check covers layouts
        // without the marker-settings button; it is hidden when life-size mode is disabled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!feature.isEnable_lifesize()) {
                    if (findViewById(R.id.ib_marker_settings) != null) {
                        findViewById(R.id.ib_marker_settings).setVisibility(View.GONE);
                    }
                }


            }
        }, 1);


        // Collects every texture slot of every product, not just the current one; a slot "body"
        // gives the preview path of its value followed by ",body".
        for (VFVirtualProduct product : feature.getProducts()) {
            HashMap<String, String> textureSlots = product.getSceneTextureSlots();
            Log.d("externaltexture", "virtualproduct:" + product.getTitle() + "  length: " + textureSlots.size());
            for (Map.Entry<String, String> entry : textureSlots.entrySet()) {
                String slot = entry.getKey();
                String scenePath = entry.getValue();
                textureLoadables.add(VFPathUtil.getPreviewImagePath(scenePath) + "," + slot);
            }
        }
    }

    /**
     * Supplies the feature's action list to actions it runs; the begin, finish and next hooks do
     * nothing.
     */
    private IVFActionCallback actionCallback = new IVFActionCallback() {
        @Override
        public List<VFBaseAction> getActionList() {
            return feature.getActions();
        }

        @Override
        public void didBeginAction(VFBaseAction action) {
        }

        @Override
        public void didFinishAction(VFBaseAction action) {
        }

        @Override
        public void onNextActionCalled(VFBaseAction action) {
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 867 is handled, and only the first grant result is checked.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // When granted, copies the last stored shot into the public Pictures directory, then
            // shows the saved message if the copy succeeded.
            case 867:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The success toast appears only when the copy returns true; failures are
                    // already logged inside copyFile1.
                    if (copyFile1(getCacheDir().getAbsolutePath(), lastStoredShotName, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/")) {
                        Toast.makeText(this, VFStringUtil.getString(this, "smartview_one_wheel_saved_to_camera_roll_success_message", R.string.aumgent_image_saved), Toast.LENGTH_SHORT).show();
                    }
                }
                break;


        }
    }

    /**
     * Copies oldPath+name to newPath+name, creating newPath first when absent. Failures are
     * logged, not thrown, and return false.
     */
    private boolean copyFile1(String oldPath, String fileName, String newPath) {
        InputStream inStream = null;
        OutputStream outStream = null;
        try {
            // The result of mkdirs is not checked; a directory that still does not exist makes the
            // output stream throw, which returns false.
            File dir = new File(newPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            inStream = new FileInputStream(oldPath + fileName);
            outStream = new FileOutputStream((newPath) + fileName);
            // Copies in 1 KB chunks until read returns -1 at end of file.
            byte[] buffer = new byte[1024];
            int length;
//copy the file content in bytes
            while ((length = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, length);
            }
            // Streams are closed on success here and again in finally, where close errors are
            // ignored.
            inStream.close();
            outStream.flush();
            outStream.close();
            return true;
        } catch (Exception e) {
            Log.e("tag", "Could not copy file", e);
            return false;
        } finally {
            try { if (inStream != null) inStream.close(); } catch (IOException ignored) { }
            try { if (outStream != null) outStream.close(); } catch (IOException ignored) { }
        }
    }

    @Override
    public void didCompleteSceneLoad() {
        super.didCompleteSceneLoad();
        // Sends every collected entry as a texture command after each load; an "extInPath::"
        // marker is removed wherever it appears before sending.
        for (int i = 0; i < textureLoadables.size(); i++) {
            Log.d("externaltexture", "in: " + i);
            if (textureLoadables.get(i).contains("extInPath::")) {
                Log.d("externaltexture", "loadable: " + textureLoadables.get(i));
                P3DKApi.performCommand("loadExternalTextureIntoPath", textureLoadables.get(i).replaceAll("extInPath::", ""));
            } else {
                Log.d("externaltexture", "loadable: " + textureLoadables.get(i));
                P3DKApi.performCommand("loadExternalTextureIntoPath", textureLoadables.get(i));
            }
        }
        // Runs the current product's setup action; unlike the other lookups there is no break, so
        // every action with that identifier runs.
        if (currentProduct != null && currentProduct.getSetupAction() != null) {
            for (VFBaseAction action : feature.getActions()) {
                if (action.getIdentifier().equals(currentProduct.getSetupAction())) {
                    action.callAction(this, actionCallback);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With the sidebar closed, touches are dispatched and then scene touch blocking is turned
        // off; with it open the base dispatch alone decides.
        if (isSideBarOpen()) {
            return super.dispatchTouchEvent(ev);
        } else {
            final boolean ret = super.dispatchTouchEvent(ev);
            setBlockUnityTouches(false);
            return ret;
        }
    }

    @Override
    public void onBackPressed() {
        // Delegates to the base activity with no extra handling.
        super.onBackPressed();
    }

    /**
     * Analytics accessors: the feature config, its title as screen name, and a fixed feature name.
     */
    @Override
    public Object getFeature() {
        return feature;
    }

    @Override
    public String getScreenTitle() {
        return feature.getTitle();
    }

    @Override
    public String getFeatureName() {
        return "SmartView";
    }

    @Override
    public String getAppTitle() {
        // Any failure while looking up the app by its token gives an empty title.
        try {
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
            return "";
        }
    }

}
