package com.lanmerix.widgets;

import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a feature's widgets from JSON and pushes a host's new values to them.
 */
public class Widgets {

    public interface WidgetOnClickListener {
        Object extendedOnClick(View view, Widget widget, Map<String, Object> params);
    }

    public interface WidgetEventListener {
        Object onEvent(String event, Object data);
    }

    private interface Factory {
        Widget create(JSONObject json, String featureToken) throws JSONException;
    }

    /**
     * Widget type string -> class, each from the class's TYPE; TextWidget's "text_widget" is taken
     * from its layout's name, "vr_mode_widget" is the key the hosts give VRModeWidget's listener.
     */
    private static final Map<String, Factory> TYPES = new LinkedHashMap<>();
    private static final Map<Class<?>, String> CLASS_TYPES = new LinkedHashMap<>();
    private static void register(String type, Class<? extends Widget> cls, Factory factory) {
        TYPES.put(type, factory);
        CLASS_TYPES.put(cls, type);
    }
    static {
        register(ActionButtonWidget.TYPE, ActionButtonWidget.class, ActionButtonWidget::new);
        register(BulletPointWidget.TYPE, BulletPointWidget.class, BulletPointWidget::new);
        register(CaptionWidget.TYPE, CaptionWidget.class, CaptionWidget::new);
        register(ConfigurationGroupWidget.TYPE, ConfigurationGroupWidget.class, ConfigurationGroupWidget::new);
        register(ConfigurationWidget.TYPE, ConfigurationWidget.class, ConfigurationWidget::new);
        register(DescriptionWidget.TYPE, DescriptionWidget.class, DescriptionWidget::new);
        register(FactsWidget.TYPE, FactsWidget.class, FactsWidget::new);
        register(HashtagWidget.TYPE, HashtagWidget.class, HashtagWidget::new);
        register(KeyValueWidget.TYPE, KeyValueWidget.class, KeyValueWidget::new);
        register(LogoWidget.TYPE, LogoWidget.class, LogoWidget::new);
        register(MediaWidget.TYPE, MediaWidget.class, MediaWidget::new);
        register(PreviewImageWidget.TYPE, PreviewImageWidget.class, PreviewImageWidget::new);
        register(PriceWidget.TYPE, PriceWidget.class, PriceWidget::new);
        register(ProductPropertyWidget.TYPE, ProductPropertyWidget.class, ProductPropertyWidget::new);
        register(ProductURLWidget.TYPE, ProductURLWidget.class, ProductURLWidget::new);
        register(ProductWidget.TYPE, ProductWidget.class, ProductWidget::new);
        register(ProductdetailsButtonWidget.TYPE, ProductdetailsButtonWidget.class, ProductdetailsButtonWidget::new);
        register(RelatedProductWidget.TYPE, RelatedProductWidget.class, RelatedProductWidget::new);
        register(SKUWidget.TYPE, SKUWidget.class, SKUWidget::new);
        register(TextWidget.TYPE, TextWidget.class, TextWidget::new);
        register(VRModeWidget.TYPE, VRModeWidget.class, VRModeWidget::new);
    }

    /**
     * Builds each widget of a feature's array; an object of a type no class is known for is left
     * out. The list is mutable: hosts add the widgets they build themselves.
     */
    public static List<Widget> createWidgetsFromJson(JSONArray array, String featureToken) throws JSONException {
        List<Widget> widgets = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            Factory factory = TYPES.get(json.optString("widget_type"));
            if (factory != null) {
                widgets.add(factory.create(json, featureToken));
            }
        }
        return widgets;
    }

    static String typeOf(Class<?> widgetClass) {
        return CLASS_TYPES.get(widgetClass);
    }

    /**
     * Hands the host's new values to every widget.
     */
    public static void sendParams(List<Widget> widgets, Map<String, Object> values) {
        for (Widget widget : widgets) {
            widget.onEvent(values);
        }
    }
}
