/*
 * Tests of the widgets built by Widgets.createWidgetsFromJson. Each widget is inflated into a
 * vertical LinearLayout set as the content of a plain AppCompatActivity. init then gives it two
 * maps: the host's values and the click listeners keyed by widget type. Clicks are recorded as
 * "type params" strings, and Widgets.sendParams pushes later value changes to widgets that are
 * already shown. One test also checks that every widget type survives a Parcel round trip byte for
 * byte.
 */
package com.lanmerix.widgets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.atlasclient.model.actions.PopupActionDialogFragment;
import com.lanmerix.codebase.R;
import com.lanmerix.launchscreen.DemoAppFixture;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private AppCompatActivity host;
    /**
     * Each shown widget normally appends its view here, so the newest view is the last child.
     * Configuration options are the exception: they nest inside their group.
     */
    private LinearLayout root;
    /**
     * Each entry is a widget type and its params map, joined by a space, for example
     * "action_button_widget {ACTION_ID=buy}".
     */
    private final List<String> clicks = new ArrayList<>();
    private final Map<String, Widgets.WidgetOnClickListener> clickListeners = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        DemoAppFixture.install();
        host = Robolectric.setupActivity(AppCompatActivity.class);
        root = new LinearLayout(host);
        root.setOrientation(LinearLayout.VERTICAL);
        host.setContentView(root);
        // Only these four clickable types get a listener. Every listener records the clicked
        // widget's type and the params map it was called with.
        for (String type : new String[]{ActionButtonWidget.TYPE, ProductdetailsButtonWidget.TYPE, ConfigurationWidget.TYPE, VRModeWidget.TYPE}) {
            clickListeners.put(type, (view, widget, params) -> clicks.add(widget.getWidgetType() + " " + params));
        }
    }

    /**
     * Builds one widget from a one-element JSON array with identifier "w", passing "f1" as the
     * second argument. Params are written with single quotes, which org.json accepts.
     */
    static Widget widget(String type, String params) throws Exception {
        JSONObject json = new JSONObject().put("identifier", "w").put("widget_type", type).put("params", new JSONObject(params));
        return Widgets.createWidgetsFromJson(new JSONArray().put(json), "f1").get(0);
    }

    /**
     * Inflation comes before init, so init fills views that already exist in root.
     */
    private Widget shown(Widget widget, Map<String, Object> values) {
        widget.inflateLayout(host, root);
        widget.init(values, clickListeners);
        return widget;
    }

    /**
     * Writes the widget with writeParcelable so the class is recorded with it. It returns the raw
     * bytes and gives the parcel back to the pool with recycle.
     */
    private static byte[] parcelled(Widget widget) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(widget, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    private View last() {
        return root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void everyTypeStringBuildsItsWidgetWhichSurvivesAParcel() throws Exception {
        // These are 21 type strings. The leading "unknown_widget" entry must produce no widget:
        // the list size is checked as 21 + 1, where the 1 is the ConfigurationWidget added by
        // hand, and index i is checked against types[i].
        String[] types = {"action_button_widget", "bullet_points_widget", "caption_widget", "configuration_group_widget",
                "configuration_widget", "description_widget", "product_facts_widget", "hashtag_widget", "key_value_widget",
                "product_logo_widget", "media_widget", "product_preview_widget", "price_widget", "product_properties_widget",
                "product_url_widget", "product_list_widget", "product_details_button_widget", "related_product_list_widget",
                "sku_widget", "text_widget", "vr_mode_widget"};
        JSONArray array = new JSONArray().put(new JSONObject().put("widget_type", "unknown_widget"));
        for (String type : types) {
            // One shared params object holds the keys several widget types read: entries, items,
            // title and text.
            array.put(new JSONObject().put("identifier", "id").put("widget_type", type).put("params",
                    new JSONObject("{'entries': [{'key': 'k', 'value': 'v'}], 'items': ['mlogo'], 'title': 'T', 'text': 'x'}")));
        }
        List<Widget> widgets = Widgets.createWidgetsFromJson(array, "f1");
        widgets.add(new ConfigurationWidget());

        assertEquals(types.length + 1, widgets.size());
        for (int i = 0; i < types.length; i++) {
            Widget widget = widgets.get(i);
            assertEquals(types[i], widget.getWidgetType());
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(parcelled(widget), 0, parcelled(widget).length);
            // After unmarshall the read position is moved back to 0 so readParcelable starts at
            // the beginning.
            parcel.setDataPosition(0);
            Widget copy = parcel.readParcelable(Widget.class.getClassLoader());
            assertEquals(widget.getClass(), copy.getClass());
            assertEquals("id", copy.getId());
            // Parcelling the copy again must give the same bytes, so every field written survives
            // the round trip.
            assertArrayEquals(parcelled(widget), parcelled(copy));
        }
        // A ConfigurationWidget made with the no-argument constructor still reports its TYPE.
        assertEquals(ConfigurationWidget.TYPE, widgets.get(types.length).getWidgetType());
    }

    @Test
    public void buttonsReportClicksToTheHostsListenerOfTheirType() throws Exception {
        shown(widget("action_button_widget", "{'title': 'Buy', 'action': 'buy', 'text_color': '#FF0000'}"), Collections.emptyMap());
        Button action = (Button) last();
        assertEquals("Buy", action.getText().toString());
        // text_color "#FF0000" has no alpha, so the button's color is opaque red, 0xFFFF0000.
        assertEquals(0xFFFF0000, action.getCurrentTextColor());
        action.performClick();
        shown(widget("product_details_button_widget", "{}"), Collections.emptyMap());
        // With empty params the details button shows its default label "Detailansicht".
        assertEquals("Detailansicht", ((Button) last()).getText().toString());
        last().performClick();
        // The VR widget is shown with VR_MODE_EVENT set to SHOW. Its click is recorded before
        // sendParams sends HIDE, which makes it GONE.
        Widget vr = shown(widget("vr_mode_widget", "{}"), Collections.singletonMap(VRModeWidget.VR_MODE_EVENT, "SHOW"));
        last().findViewById(R.id.vrModeWidgetButton).performClick();
        Widgets.sendParams(Collections.singletonList(vr), Collections.singletonMap(VRModeWidget.VR_MODE_EVENT, "HIDE"));

        assertEquals(View.GONE, last().getVisibility());
        // The action button passes its "action" param as ACTION_ID. The details and VR buttons
        // pass a map holding their own type as both key and value.
        assertEquals(Arrays.asList("action_button_widget {ACTION_ID=buy}",
                "product_details_button_widget {product_details_button_widget=product_details_button_widget}",
                "vr_mode_widget {vr_mode_widget=vr_mode_widget}"), clicks);
    }

    @Test
    public void anActionButtonWithoutParamsCanBeClicked() throws Exception {
        // The JSON has no "params" key at all. A click still reaches the listener, with ACTION_ID
        // null.
        shown(Widgets.createWidgetsFromJson(new JSONArray().put(new JSONObject().put("identifier", "w")
                .put("widget_type", "action_button_widget")), "f1").get(0), Collections.emptyMap());
        last().performClick();
        assertEquals(Arrays.asList("action_button_widget {ACTION_ID=null}"), clicks);
    }

    @Test
    public void aCaptionKeepsAShortLastWordAfterABreak() throws Exception {
        shown(widget("caption_widget", "{'text': 'Size<br>XL'}"), Collections.emptyMap());
        // The <br> becomes a newline, so "Size<br>XL" reads "Size\nXL". trim drops whitespace left
        // at the ends.
        assertEquals("Size\nXL", ((TextView) last()).getText().toString().trim());
    }

    @Test
    public void staticTextWidgetsShowTheirParams() throws Exception {
        shown(widget("caption_widget", "{'text': '<p>Hello <b>you</b></p>'}"), Collections.emptyMap());
        // The HTML tags are removed, and trim drops the whitespace the paragraph leaves at the
        // end.
        assertEquals("Hello you", ((TextView) last()).getText().toString().trim());
        shown(widget("bullet_points_widget", "{'entries': ['One', 'Two']}"), Collections.emptyMap());
        ViewGroup bullets = (ViewGroup) last();
        // There is one child row per entry. The second row's bulletpoint_point shows "Two".
        assertEquals(2, bullets.getChildCount());
        assertEquals("Two", ((TextView) bullets.getChildAt(1).findViewById(R.id.bulletpoint_point)).getText().toString());
        shown(widget("key_value_widget", "{'entries': [{'key': 'Size', 'value': 'XL'}]}"), Collections.emptyMap());
        // The key-value layout nests its row two levels down. The row holds the key view, then the
        // value view.
        ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) last()).getChildAt(0)).getChildAt(0);
        assertEquals("Size", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals("XL", ((TextView) row.getChildAt(1)).getText().toString());
    }

    @Test
    public void productDetailsShowTheHostsValuesAndFollowItsUpdates() throws Exception {
        // Widgets read these host values by their constant keys. They are added in loop order, so
        // root child i belongs to the i-th type below.
        Map<String, Object> values = new HashMap<>();
        values.put(DescriptionWidget.DESCRIPTION_WIDGET_DESCRIPTION, "<b>Oak</b> chair");
        values.put(HashtagWidget.HASHTAG_WIDGET_HASHTAGS, "#chair");
        values.put(PriceWidget.PRICE_WIDGET_PRICE, "99 €");
        values.put(SKUWidget.SKU_WIDGET_SKU, "SKU-1");
        values.put(FactsWidget.FACTS_WIDGET_FACTS, Arrays.asList("Solid", "Light"));
        values.put(ProductPropertyWidget.PROPERTY_WIDGET_PROPERTIES, new HashMap<>(Collections.singletonMap("Wood", "Oak")));
        values.put(LogoWidget.LOGO_WIDGET_LOGO, "/sdcard/logo.png");
        List<Widget> widgets = new ArrayList<>();
        for (String type : new String[]{"description_widget", "hashtag_widget", "price_widget", "sku_widget",
                "product_facts_widget", "product_properties_widget", "product_logo_widget", "product_preview_widget"}) {
            widgets.add(shown(widget(type, "{}"), values));
        }
        // The first four widgets show their value as plain text. The description "<b>Oak</b>
        // chair" renders as "Oak chair".
        String[] texts = {"Oak chair", "#chair", "99 €", "SKU-1"};
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], ((TextView) root.getChildAt(i)).getText().toString());
        }
        assertTrue(((TextView) root.getChildAt(4)).getText().toString().contains("Light"));
        assertEquals(View.VISIBLE, root.getChildAt(5).getVisibility());
        assertEquals(View.VISIBLE, root.getChildAt(6).getVisibility());
        // The preview widget, which has no entry in the values map, is hidden. The properties and
        // logo widgets are visible.
        assertEquals(View.GONE, root.getChildAt(7).getVisibility());

        // sendParams changes only the widget whose key it carries: the price becomes "89 €". An
        // empty hashtag string hides the hashtag widget.
        Widgets.sendParams(widgets, Collections.singletonMap(PriceWidget.PRICE_WIDGET_PRICE, "89 €"));
        assertEquals("89 €", ((TextView) root.getChildAt(2)).getText().toString());
        Widgets.sendParams(widgets, Collections.singletonMap(HashtagWidget.HASHTAG_WIDGET_HASHTAGS, ""));
        assertEquals(View.GONE, root.getChildAt(1).getVisibility());
    }

    @Test
    public void productUrlButtonRunsTheHostsListener() throws Exception {
        List<String> opened = new ArrayList<>();
        // The URL widget takes a View.OnClickListener as its value. It is visible and runs the
        // listener when clicked. Without that value it is GONE.
        shown(widget("product_url_widget", "{}"), Collections.singletonMap(ProductURLWidget.PRODUCTURL_WIDGET_URL,
                (View.OnClickListener) v -> opened.add("shop")));
        assertEquals(View.VISIBLE, last().getVisibility());
        last().performClick();
        assertEquals(Arrays.asList("shop"), opened);
        shown(widget("product_url_widget", "{}"), Collections.emptyMap());
        assertEquals(View.GONE, last().getVisibility());
    }

    @Test
    public void productGridReportsThePickedProduct() throws Exception {
        List<Object> picked = new ArrayList<>();
        Map<String, Object> values = new HashMap<>();
        values.put(ProductWidget.PRODUCT_LIST, Arrays.asList(new ProductWidget.ProductWidgetProduct("", "Red", "1"),
                new ProductWidget.ProductWidgetProduct("", "Blue", "2")));
        // The product list reports events to the Widgets.WidgetEventListener stored under
        // ProductWidget.TYPE.
        values.put(ProductWidget.TYPE, (Widgets.WidgetEventListener) (event, data) -> picked.add(event + " " + data));
        shown(widget("product_list_widget", "{}"), values);
        shown(widget("related_product_list_widget", "{}"), Collections.singletonMap(RelatedProductWidget.PRODUCT_LIST,
                Collections.singletonList(new ProductWidget.ProductWidgetProduct("", "Lamp", "3"))));
        // Measuring and laying out root makes the RecyclerViews bind view holders. Without a
        // layout, findViewHolderForAdapterPosition would find none.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        RecyclerView grid = root.getChildAt(0).findViewById(R.id.productWidgetRecycler);
        assertEquals(2, grid.getAdapter().getItemCount());
        View blue = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Blue", ((TextView) blue.findViewById(R.id.productTitleTextView)).getText().toString());
        blue.performClick();
        // Clicking Blue reports "product_changed 1". That 1 matches Blue's position in the list,
        // not its third constructor argument "2".
        assertEquals(Arrays.asList("product_changed 1"), picked);
        RecyclerView related = root.getChildAt(1).findViewById(R.id.productWidgetRecycler);
        // The related product list was given one product under RelatedProductWidget.PRODUCT_LIST,
        // yet its adapter is expected to hold 0 items.
        assertEquals(0, related.getAdapter().getItemCount());
    }

    @Test
    public void configurationOptionsNestInTheirGroupAndOneIsActive() throws Exception {
        // The group is identified as g1 and starts expanded.
        ConfigurationGroupWidget group = (ConfigurationGroupWidget) shown(widget("configuration_group_widget",
                "{'title': 'Colour', 'group_identifier': 'g1', 'expanded_on_start': true}"), Collections.emptyMap());
        List<ConfigurationWidget> options = new ArrayList<>();
        for (String colour : new String[]{"red", "blue"}) {
            ConfigurationWidget option = new ConfigurationWidget();
            option.setId(colour);
            option.setTitle(colour);
            // Options whose parent id is g1 are added inside that group's container. So the
            // container holds two children while root still holds only the group.
            option.setParent_id("g1");
            option.setAction_id(colour + "!action");
            options.add((ConfigurationWidget) shown(option, Collections.emptyMap()));
        }
        ViewGroup container = group.getBinding().configurationGroupContainer;
        assertEquals(2, container.getChildCount());
        assertEquals(1, root.getChildCount());

        // Clicking blue and then red leaves only red active. Each click is recorded in order, with
        // ACTION_ID blue and then red.
        container.getChildAt(1).findViewById(R.id.rootConfigurationContainer).performClick();
        container.getChildAt(0).findViewById(R.id.rootConfigurationContainer).performClick();
        assertTrue(options.get(0).isActive());
        assertFalse(options.get(1).isActive());
        assertEquals(Arrays.asList("configuration_widget {ACTION_ID=blue}", "configuration_widget {ACTION_ID=red}"), clicks);
        // The group starts expanded, so a click on its header collapses the container to GONE.
        group.getBinding().configurationHeaderFrame.performClick();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void mediaWidgetListsItemsAndOpensTheirPopup() throws Exception {
        shown(widget("media_widget", "{'display_mode': 'grid', 'items': ['mlogo']}"), Collections.emptyMap());
        ImageView icon = last().findViewById(R.id.filetypeIconImageView);
        // In grid mode the item shows a file-type icon.
        assertNotNull(icon.getDrawable());
        shown(widget("media_widget", "{'display_mode': 'list', 'items': ['mlogo']}"), Collections.emptyMap());
        ViewGroup list = last().findViewById(R.id.mediaWidgetListLayout);
        // In list mode there is one row per item. The row for token "mlogo" is titled "Logo".
        assertEquals(1, list.getChildCount());
        assertEquals("Logo", ((TextView) list.getChildAt(0).findViewById(R.id.titleView)).getText().toString());

        list.getChildAt(0).findViewById(R.id.button).performClick();
        // The popup is added by a fragment transaction. Idling the main looper lets that
        // transaction run before the fragment is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("BasePopupDialogFrag") instanceof PopupActionDialogFragment);
    }
}
