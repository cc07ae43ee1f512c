/*
 * Tints every icon and text of a Toolbar with one color, and applies it again after each layout
 * pass. colorizeToolbar builds an SRC_IN filter and hands each direct child of the toolbar to
 * doColorizing, which recurses through nested view groups. setItemColor stores the color that
 * onLayout reuses, so views added to the toolbar later get the same tint. Both instance paths cast
 * the stored context to Activity.
 */
package com.lanmerix.common_tools.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

public class CustomToolbar extends Toolbar {
    /**
     * Color reapplied on every layout pass; as an int field it stays 0 until setItemColor assigns
     * it.
     */
    int itemColor;
    /**
     * Context passed on as an Activity to colorizeToolbar; only the one-argument constructor
     * assigns it.
     */
    Context ctxt;
    public CustomToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomToolbar(Context context) {
        super(context);
        ctxt = context;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d("LL","onLayout");
        super.onLayout(changed, l, t, r, b);
        // Runs after the superclass has laid out the children, so children created or replaced
        // during layout are tinted too.
        colorizeToolbar(this, itemColor, (Activity)ctxt);
    }
    public void setItemColor(int clr){
        itemColor = clr;
        colorizeToolbar(this, itemColor, (Activity)ctxt);
    }


    public static void colorizeToolbar(Toolbar toolbarView, int toolbarIconsColor, Activity activity) {
        // SRC_IN keeps each drawable's alpha shape and replaces its color with toolbarIconsColor.
        final PorterDuffColorFilter colorFilter
                = new PorterDuffColorFilter(toolbarIconsColor, PorterDuff.Mode.SRC_IN);

        for(int i = 0; i < toolbarView.getChildCount(); i++) {
            final View v = toolbarView.getChildAt(i);
            doColorizing(v, colorFilter, toolbarIconsColor);
        }

        //Changing the color of title and subtitle.
        toolbarView.setTitleTextColor(toolbarIconsColor);
        toolbarView.setSubtitleTextColor(toolbarIconsColor);

    }

    /**
     * ImageButton is an ImageView and AutoCompleteTextView and EditText are TextViews, so one view
     * can match several checks; each match applies the same color. Drawables are made fully opaque
     * (alpha 255) before the filter is set.
     */
    public static void doColorizing(View v, ColorFilter colorFilter, int color) {
        if(v instanceof ImageButton) {
            ((ImageButton)v).getDrawable().setAlpha(255);
            ((ImageButton)v).getDrawable().setColorFilter(colorFilter);
        }
        if(v instanceof ImageView) {
            ((ImageView)v).getDrawable().setAlpha(255);
            ((ImageView)v).getDrawable().setColorFilter(colorFilter);
        }
        if(v instanceof AutoCompleteTextView){
            ((AutoCompleteTextView)v).setTextColor(color);
        }
        if(v instanceof TextView){
            ((TextView)v).setTextColor(color);
        }
        if(v instanceof EditText){
            ((EditText)v).setTextColor(color);
        }

        if(v instanceof ViewGroup) {
            for(int i = 0; i < ((ViewGroup)v).getChildCount(); i++) {
                final View child = ((ViewGroup)v).getChildAt(i);

                doColorizing(child, colorFilter, color);
            }
        }

        // ActionMenuView is also a ViewGroup, so its children were already visited above; this
        // pass also tints the compound drawables of menu item views.
        if (v instanceof ActionMenuView) {
            for(int i = 0; i < ((ActionMenuView) v).getChildCount(); i++) {

                final View innerView = ((ActionMenuView) v).getChildAt(i);

                if(innerView instanceof ActionMenuItemView) {

                    int drawablesCount = ((ActionMenuItemView) innerView).getCompoundDrawables().length;
                    for(int j = 0; j < drawablesCount; j++) {
                        // TextView compound drawables come as a four-slot array (left, top, right,
                        // bottom), and unused slots are null.
                        if(((ActionMenuItemView) innerView).getCompoundDrawables()[j] != null) {

                            final int finalJ = j;
                            ((ActionMenuItemView) innerView).getCompoundDrawables()[finalJ].setColorFilter(colorFilter);

                        }
                    }
                }
            }
        }
    }
}
