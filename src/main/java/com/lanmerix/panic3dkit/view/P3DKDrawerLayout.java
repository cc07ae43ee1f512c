package com.lanmerix.panic3dkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The sidebar drawer of the 3D viewers. While m_disallowIntercept is set it leaves every touch to
 * its children, so controls over the 3D view get their gestures and the drawer does not slide.
 */
public class P3DKDrawerLayout extends DrawerLayout {

    private boolean m_disallowIntercept = false;

    public P3DKDrawerLayout(Context context) {
        super(context);
    }

    public P3DKDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public P3DKDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setM_disallowIntercept(boolean disallowIntercept) {
        this.m_disallowIntercept = disallowIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (m_disallowIntercept) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
