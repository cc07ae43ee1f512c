/*
 * Stand-in for BlurView (not served). The real view blurs what lies behind it with RenderScript,
 * a renderer that runs only on a device; this plain stand-in is a FrameLayout that holds its
 * children and draws no blur.
 */
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
