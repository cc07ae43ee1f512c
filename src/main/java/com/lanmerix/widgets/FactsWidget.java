/*
 * Renders a list of fact strings from the key-value store as an HTML bullet list in a text view.
 * The widget can be nested inside an existing view found by tag. setParent_id picks the container
 * before inflateLayout runs; if no view carries that tag, or the match is not a ViewGroup, the
 * layout goes under parentLayout. init calls onEvent when the facts key is present and hides the
 * text otherwise, and onEvent can be called again to refresh the list. facts and parent_id travel
 * through the parcel in a fixed order: list first, then id.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.TextWidgetBinding;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FactsWidget extends Widget {
    private TextWidgetBinding binding;

    public final static String TYPE = "product_facts_widget";
    /**
     * Store key whose value is cast to List<String>.
     */
    public final static String FACTS_WIDGET_FACTS = "facts_widget_facts";
    /**
     * Tag of the view to nest this widget under. Null means parentLayout is used directly.
     */
    private String parent_id = null;
    /**
     * This field is written to and read from the parcel, but onEvent renders facts taken from the
     * store, not from here.
     */
    private List<String> facts;
    public FactsWidget(JSONObject previewImageContent, String previewImageKey) throws JSONException {
        super(previewImageContent, previewImageKey);
    }

    @Override
    public TextWidgetBinding inflateLayout(Context context, ViewGroup parentLayout) {
        ViewGroup viewGroup = null;
        if(this.parent_id != null) {
            try {
                // findViewWithTag searches parentLayout and its descendants for a view whose tag
                // equals the id. A match that is not a ViewGroup throws on the cast, and the catch
                // below handles it.
                viewGroup = (ViewGroup) parentLayout.findViewWithTag(this.parent_id);
            } catch (ClassCastException e) {
                viewGroup = null;
            }
        }

        // One fallback covers every case: no parent_id, no matching view, or a match that is not a
        // container.
        if(viewGroup == null) {
            viewGroup = parentLayout;
        }

        // The inflated layout is attached to whichever container was chosen. Here the root view is
        // not tagged with the widget.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.text_widget, viewGroup, true);
        return binding;
    }

    /**
     * Reads in the same order that writeToParcel writes: base state, facts list, then parent_id.
     */
    protected FactsWidget(Parcel in) {
        super(in);
        this.facts = in.createStringArrayList();
        this.parent_id = in.readString();
    }

    @Override
    public void init(Map<String, Object> kvStore, Map<String, Widgets.WidgetOnClickListener> clickEventList) {
        super.init(kvStore, clickEventList);

        if(kvStore.containsKey(FACTS_WIDGET_FACTS)) {
            onEvent(kvStore);
        }
        else
        {
            // Needs the binding, so inflateLayout must come before init.
            binding.textWidgetTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEvent(Map<String, Object> kvStore) {
        if(binding != null && kvStore.containsKey(FACTS_WIDGET_FACTS))
        {
            // A null value or an empty list hides the text. Any value that is not a List throws on
            // the cast.
            if(kvStore.get(FACTS_WIDGET_FACTS)!=null && !((List<String>)kvStore.get(FACTS_WIDGET_FACTS)).isEmpty())
            {
                List<String> factsToRender = (List<String>) kvStore.get(FACTS_WIDGET_FACTS);
                // Wraps each fact in its own list item. For example, [a, b] becomes <ul><li><p>
                // a</p></li><li><p>   b</p></li></ul>. Facts are inserted as-is, so markup inside
                // a fact is parsed as HTML.
                String newFactTxt = "<ul>";
                for (String fact:factsToRender)
                {
                    newFactTxt +=  "<li><p>   " + fact + "</p></li>";
                }
                newFactTxt += "</ul>";

                // Same parsing split as the description widget: flagged compact parsing on API 24
                // and later, the legacy overload before that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.textWidgetTextView.setText(Html.fromHtml(newFactTxt, Html.FROM_HTML_MODE_COMPACT
                            | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV
                            | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
                            | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
                            | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH));
                }
                else
                {
                    binding.textWidgetTextView.setText(Html.fromHtml(newFactTxt));
                }

                // Forces black text whatever the theme's text color is.
                binding.textWidgetTextView.setTextColor(Color.BLACK);
                binding.textWidgetTextView.setVisibility(View.VISIBLE);

            }
            else
            {
                binding.textWidgetTextView.setVisibility(View.GONE);
            }
        }
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This write order must match the read order in the Parcel constructor.
        dest.writeStringList(this.facts);
        dest.writeString(this.parent_id);
    }

    public static final Parcelable.Creator<FactsWidget> CREATOR = new Parcelable.Creator<FactsWidget>() {
        @Override
        public FactsWidget createFromParcel(Parcel in) {
            return new FactsWidget(in);
        }

        @Override
        public FactsWidget[] newArray(int size) {
            return new FactsWidget[size];
        }
    };

    public FactsWidget() {
    }
    @Override
    public int describeContents() {
        return 0;
    }
}
