/*
 * Stand-in for androidx.percentlayout (not served): the percent sizes of a child. A percent of 0
 * or more replaces the child's width or height by that share of the parent's measured size; -1
 * leaves the size as the layout params give it.
 */
package androidx.percentlayout.widget;

import android.view.View;
import android.view.ViewGroup;

public class PercentLayoutHelper {

    public interface PercentLayoutParams {
        PercentLayoutInfo getPercentLayoutInfo();
    }

    public static class PercentLayoutInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
    }

    /** Applies the children's percents against the size the parent is measured with. */
    static void adjustChildren(ViewGroup parent, int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - parent.getPaddingLeft() - parent.getPaddingRight();
        int height = View.MeasureSpec.getSize(heightMeasureSpec) - parent.getPaddingTop() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            ViewGroup.LayoutParams params = parent.getChildAt(i).getLayoutParams();
            if (!(params instanceof PercentLayoutParams)) {
                continue;
            }
            PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
            if (info.widthPercent >= 0) {
                params.width = Math.round(width * info.widthPercent);
            }
            if (info.heightPercent >= 0) {
                params.height = Math.round(height * info.heightPercent);
            }
        }
    }
}
