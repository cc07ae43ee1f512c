/*
 * Reads a 3D product viewer's configuration from its seed fields into product lists, colours,
 * flags, a right nav bar item and action buttons. It then hands itself as a Parcelable extra to
 * VFAugmentedViewActivity, and the Standard3DConfig overrides expose the scenes, colours and
 * action buttons. Scene paths and tokens are derived from the product list at each call, so both
 * arrays follow its current order. Whether AR and cardboard are offered is derived from the
 * miniature flag and the feature's extensions.
 */
package com.lanmerix.augmentedview.feature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFBookmarkableItem;
import com.lanmerix.atlasclient.model.VFNavBarItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAny3dSceneItemWrapper;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.augmentedview.activities.VFAugmentedViewActivity;
import com.lanmerix.augmentedview.config.VFVirtualProduct;
import com.lanmerix.extension.CardboardExtension;
import com.lanmerix.extension.LifesizeExtension;
import com.lanmerix.extension.VFExtension;
import com.lanmerix.panic3dkit.config.Standard3DConfig;
import com.lanmerix.panic3dkit.models.VFActionButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The augmented product view ("virtual_product_view"): a list of virtual products, each its own
 * scene, shown one at a time by VFAugmentedViewActivity. Seed fields: "products" and
 * "related_products" (one product object per value, or {"feature", "title", "highlighted"} for the
 * first product of another such feature), "background_color", "enable_miniature",
 * "bookmark_enabled", "nav_bar_item_right" and the action buttons. Life size comes with a
 * LifesizeExtension, cardboard with a CardboardExtension.
 */
public class VFAugmentedViewFeature extends VFFeature implements Standard3DConfig {

    private List<VFVirtualProduct> products = new ArrayList<>();
    private List<VFVirtualProduct> related_products = new ArrayList<>();
    private int backgroundColor = Color.WHITE;
    /**
     * The menu colours come from the app style when the object is built and are not read from the
     * seed. They are written to the parcel, so they survive the trip to the activity.
     */
    private int menuBackgroundColor = VFAppStyle.getForegroundColor();
    private int menuTintColor = VFAppStyle.getTintColor();
    private boolean enable_miature;
    /**
     * Not a seed field: true when a LifesizeExtension is attached, fixed at mapping time.
     */
    private boolean enable_lifesize;
    private boolean bookmark_enabled;
    private VFNavBarItem nav_bar_item_right;
    private List<VFActionButton> actionButtons;

    /**
     * Previews are allowed, so VFFeatureLoader returns this feature even when a preview is
     * requested.
     */
    public VFAugmentedViewFeature() {
        setPreviewSupported(true);
    }

    @Override
    protected void mapFeatureFields() {
        VFSeedJsonParserHelper parser = new VFSeedJsonParserHelper(getFields());
        // getJsonArray gives an empty array for an absent key, so both lists end up empty rather
        // than null. Only a missing "products" field is logged.
        products = parseProducts(parser.getJsonArray("products", true));
        related_products = parseProducts(parser.getJsonArray("related_products", false));
        // Each flag and colour sits under "value" in the first entry of its field. An absent one
        // falls back silently to white or false.
        backgroundColor = parser.getColorOrDefaultValue("background_color", 0, "value", Color.WHITE, false);
        enable_miature = parser.getBooleanOrDefaultValue("enable_miniature", 0, "value", false, false);
        bookmark_enabled = parser.getBooleanOrDefaultValue("bookmark_enabled", 0, "value", false, false);
        enable_lifesize = hasExtension(LifesizeExtension.class);
        JSONObject navBarItem = parser.getJsonObject("nav_bar_item_right", 0, null, false);
        // The nav bar item and the action buttons share one try, so a JSONException from the nav
        // bar item leaves actionButtons at its previous value.
        try {
            nav_bar_item_right = navBarItem == null ? null : new VFNavBarItem(navBarItem);
            actionButtons = VFActionButton.parseActionButtonsFromJsonArray(getFields());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An entry naming a "feature" takes that feature's first product; an unreadable entry is
     * skipped.
     */
    private List<VFVirtualProduct> parseProducts(JSONArray entries) {
        List<VFVirtualProduct> result = new ArrayList<>();
        for (int i = 0; entries != null && i < entries.length(); i++) {
            try {
                JSONObject entry = entries.getJSONObject(i);
                // Each product is built with this feature's token and with a flag for whether the
                // entry names another feature.
                result.add(new VFVirtualProduct(entry, getToken(), entry.has("feature")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Matches by class, so subclasses of the given extension type also count.
     */
    private boolean hasExtension(Class<? extends VFExtension> type) {
        if (getExtensions() != null) {
            for (VFExtension extension : getExtensions()) {
                if (type.isInstance(extension)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: the two lists, three colours,
     * three flags as bytes, the nav bar item, then the action buttons.
     */
    protected VFAugmentedViewFeature(Parcel in) {
        super(in);
        products = in.createTypedArrayList(VFVirtualProduct.CREATOR);
        related_products = in.createTypedArrayList(VFVirtualProduct.CREATOR);
        backgroundColor = in.readInt();
        menuBackgroundColor = in.readInt();
        menuTintColor = in.readInt();
        enable_miature = in.readByte() != 0;
        enable_lifesize = in.readByte() != 0;
        bookmark_enabled = in.readByte() != 0;
        nav_bar_item_right = in.readParcelable(VFNavBarItem.class.getClassLoader());
        actionButtons = in.createTypedArrayList(VFActionButton.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(products);
        dest.writeTypedList(related_products);
        dest.writeInt(backgroundColor);
        dest.writeInt(menuBackgroundColor);
        dest.writeInt(menuTintColor);
        dest.writeByte((byte) (enable_miature ? 1 : 0));
        dest.writeByte((byte) (enable_lifesize ? 1 : 0));
        dest.writeByte((byte) (bookmark_enabled ? 1 : 0));
        dest.writeParcelable(nav_bar_item_right, flags);
        dest.writeTypedList(actionButtons);
    }

    public static final Parcelable.Creator<VFAugmentedViewFeature> CREATOR = new Parcelable.Creator<VFAugmentedViewFeature>() {
        @Override
        public VFAugmentedViewFeature createFromParcel(Parcel in) {
            return new VFAugmentedViewFeature(in);
        }

        @Override
        public VFAugmentedViewFeature[] newArray(int size) {
            return new VFAugmentedViewFeature[size];
        }
    };

    @Override
    public void startFeature(Activity activity) {
        // The whole feature is passed as the "CONFIG_OBJECT_EXTRA" parcelable, so the activity
        // gets only what writeToParcel writes.
        activity.startActivity(new Intent(activity, VFAugmentedViewActivity.class).putExtra("CONFIG_OBJECT_EXTRA", this));
    }

    @Override
    public void startFeature(Activity activity, boolean isPreview) {
        // Adds an "isPreview" extra, which the one-argument form leaves out.
        activity.startActivity(new Intent(activity, VFAugmentedViewActivity.class).putExtra("CONFIG_OBJECT_EXTRA", this).putExtra("isPreview", isPreview));
    }

    public List<VFVirtualProduct> getProducts() {
        return products;
    }

    @Override
    public List<VFBookmarkableItem> getBookmarkables() {
        // Returns a fresh list, so callers can change it without touching the products. Each
        // product counts as one bookmarkable item.
        return new ArrayList<>(products);
    }

    public List<VFVirtualProduct> getRelated_products() {
        return related_products;
    }

    public boolean isEnable_miature() {
        return enable_miature;
    }

    public boolean isEnable_lifesize() {
        return enable_lifesize;
    }

    public boolean isBookmark_enabled() {
        return bookmark_enabled;
    }

    public VFNavBarItem getNav_bar_item_right() {
        return nav_bar_item_right;
    }

    /**
     * The products' scenes, in list order; the first is shown at start.
     */
    @Override
    public String[] getScenePaths() {
        // Index i of this array and of getSceneTokens belong to the same product.
        String[] paths = new String[products.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = products.get(i).getScene_path();
        }
        return paths;
    }

    @Override
    public String[] getSceneTokens() {
        String[] tokens = new String[products.size()];
        for (int i = 0; i < tokens.length; i++) {
            tokens[i] = products.get(i).getScene_token();
        }
        return tokens;
    }

    @Override
    public List<VFActionButton> getActionButtons() {
        return actionButtons;
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public int getMenuBackgroundColor() {
        return menuBackgroundColor;
    }

    @Override
    public int getMenuTintColor() {
        return menuTintColor;
    }

    @Override
    public JSONObject getMetaContentJSON(String sceneToken) {
        // Uses the application context held by VFStaticSetupHelper, so no activity is needed. The
        // scene token is looked up as a manifest item under the app token, and its meta file is
        // read as JSON.
        Context context = VFStaticSetupHelper.applicationContext;
        return new VFAny3dSceneItemWrapper(VFManifestItemQuery.getManifestItem(VFApi.getAppToken(context), sceneToken),
                VFApi.getAppToken(context), context).getJsonObjectFromMetaFile();
    }

    /**
     * AR is offered when the products can stand on the table or at life size.
     */
    @Override
    public boolean isArEnabled() {
        // Either flag suffices: a miniature product alone, or a LifesizeExtension alone, turns AR
        // on.
        return enable_miature || enable_lifesize;
    }

    @Override
    public boolean isCardboardEnabled() {
        // Looked up on each call rather than stored, unlike the life size flag.
        return hasExtension(CardboardExtension.class);
    }
}
