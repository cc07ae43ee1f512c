/*
 * Shows a full-screen image with tappable overlays (invisible frames, text labels and icon
 * hotspots) whose positions are given in the image's own pixel coordinates. onCreate reads the
 * page configuration from the launching intent, sets immersive system UI and calls init. init also
 * runs again from onResume and onConfigurationChanged; each run removes the overlays and pending
 * layout listener left by the previous run before it rebuilds the toolbar and the image view.
 * Scaling waits for a one-shot global layout listener, because view sizes are only known after
 * layout. That listener computes one scale ratio and an x/y offset, draws the image with them and
 * passes the same values to addButton, addAnnotation and addHotspot, so every overlay lines up
 * with the drawn picture; taps go through onClickItem with the element's link token.
 */
package com.lanmerix.imagemap.activities;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.orhanobut.logger.Logger;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.cms.VFPageBaseActivity;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.utils.VFDataBindingUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityImagemapBinding;
import com.lanmerix.imagemap.config.VFImageMapFeature;
import com.lanmerix.imagemap.models.VFImageMapAnnotation;
import com.lanmerix.imagemap.models.VFImageMapButton;
import com.lanmerix.imagemap.models.VFImageMapHotspot;
import com.lanmerix.imagemap.utils.CustomImageLoader;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;

import java.util.ArrayList;
import java.util.List;

public class VFImageMapActivity extends VFPageBaseActivity implements VFIAnalyticsScreen {
    /**
     * Intent extra key holding the parcelable page configuration; onCreate dereferences the result
     * without a null check, so the activity must be started with this extra set.
     */
    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";
    private ActivityImagemapBinding binding;
    private VFImageMapFeature feature;
    /**
     * True when this page is not the app's initial feature; it decides whether the toolbar shows
     * an up arrow.
     */
    private boolean homeAsUp = false;
    /**
     * Every overlay view created by the add* methods; init removes these from the root layout
     * first, so running init again does not stack a second set of overlays.
     */
    private List<View> addedViews = new ArrayList<>();
    /**
     * The layout listener registered by the latest init, kept so the next init can unregister it
     * if it has not fired yet.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_imagemap);
        binding.setActivity(this);
        feature = getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);
        binding.setPage(feature);

        // Compares the app's configured initial feature token with this page's token; only the
        // start page hides the up arrow.
        homeAsUp = !VFAppQuery.getApp(VFApi.getAppToken(this)).getInitialFeature().equals(feature.getToken());

        // The value "app_default" keeps the app-wide setting; any other status bar or orientation
        // value is handed to the style helper.
        if (!feature.getStatusBar().equals("app_default"))
            VFAppStyleFeature.handleStatusbar(this, feature.getStatusBar());
        if (!feature.getScreenOrientation().equals("app_default"))
            VFAppStyleFeature.handleOrientation(this, feature.getScreenOrientation());

        // Lays content out behind the status and navigation bars and hides both; the sticky flag
        // lets a swipe show the bars only briefly.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // When the system clears the fullscreen flag, for example after the user reveals the
            // bars, this listener restores the full set of immersive flags.
            final View decorView = getWindow().getDecorView();
            decorView
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // Re-enter immersive mode whenever the system bars become visible again.
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView.setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                            }
                        }
                    });
        }

        // Runs last, so the binding, the feature and the window flags are all set before the
        // layout is built.
        this.init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after a dialog closes, re-applies the immersive flags,
        // which the system may have cleared meanwhile.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void init() {
        // Removes the custom title view inflated by an earlier init from its parent, so repeated
        // runs leave only one title view in the action bar.
        if (findViewById(R.id.abs_layout_id) != null)
            ((ViewGroup) findViewById(R.id.abs_layout_id).getParent()).removeView(findViewById(R.id.abs_layout_id));
        for (View v : addedViews) {
            binding.rootPercentageRelativeLayout.removeView(v);
        }

        addedViews.clear();
        // Only the listener from the newest init may place overlays; a stale one would add a
        // second set sized for old dimensions.
        if (layoutListener != null)
            binding.rootPercentageRelativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);

        setSupportActionBar(binding.toolbar);

        if (homeAsUp) {
            getSupportActionBar().setTitle(feature.getTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUp);
        } else {
            getSupportActionBar().setTitle(feature.getTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUp);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUp);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        binding.toolbar.setBackgroundColor(VFAppStyle.getForegroundColor());

        // setDisplayOptions replaces the whole option mask, so the final state is custom view
        // shown, plus the up arrow only when homeAsUp is true.
        getSupportActionBar()
                .setDisplayOptions(
                        ActionBar.DISPLAY_SHOW_CUSTOM | (homeAsUp ? ActionBar.DISPLAY_HOME_AS_UP : 0));
        // The custom view holds the centred title text that is used in place of the built-in
        // title.
        View mCustomView = getLayoutInflater().inflate(R.layout.abs_layout_imgmap, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(mCustomView, params);

        ((TextView) getSupportActionBar().getCustomView().findViewById(R.id.titleText)).setText(feature.getTitle());

        // Weighted brightness of the toolbar colour on a 0..1 scale. Example: pure yellow
        // (255,255,0) gives 0.886, so dark is 0.114 and black text is used; pure red gives 0.299,
        // dark 0.701, so white text is used.
        double luminance = (0.299 * Color.red(VFAppStyle.getForegroundColor()) + 0.587 * Color.green(VFAppStyle.getForegroundColor()) + 0.114 * Color.blue(VFAppStyle.getForegroundColor()))/255;
        double dark = 1-luminance;
        if (dark < 0.5) {
            binding.toolbar.setTitleTextColor(android.graphics.Color.BLACK);
            ((TextView) getSupportActionBar().getCustomView().findViewById(R.id.titleText)).setTextColor(android.graphics.Color.BLACK);
            binding.toolbar.setItemColor(android.graphics.Color.BLACK);
        } else {
            ((TextView) getSupportActionBar().getCustomView().findViewById(R.id.titleText)).setTextColor(android.graphics.Color.WHITE);
            binding.toolbar.setItemColor(android.graphics.Color.WHITE);
        }

        binding.toolbar.setBackgroundColor(VFAppStyle.getForegroundColor());

        // The navigation arrow acts like a back press and then finishes the activity.
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        // Transparent mode shows toolbarTrans and hides the opaque toolbar; the action bar calls
        // below still act on binding.toolbar, which setSupportActionBar registered, while
        // toolbarTrans only gets the colours set at the end.
        if (feature.getImageMapModel().isTransparentNavBar()) {
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            binding.toolbarTrans.setVisibility(View.VISIBLE);
            binding.toolbar.setVisibility(View.GONE);
            if (homeAsUp) {
                getSupportActionBar().setTitle(feature.getTitle());
                getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUp);
            } else {
                getSupportActionBar().setTitle("");
                getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUp);
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            binding.toolbar.setBackgroundColor(VFAppStyle.getForegroundColor());

            // In transparent mode the mask holds only the custom view, so no up arrow is shown on
            // the action bar.
            getSupportActionBar()
                    .setDisplayOptions(
                            ActionBar.DISPLAY_SHOW_CUSTOM);
            mCustomView = getLayoutInflater().inflate(R.layout.abs_layout_imgmap, null);
            ActionBar.LayoutParams params2 = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            getSupportActionBar().setCustomView(mCustomView, params2);

            ((TextView) getSupportActionBar().getCustomView().findViewById(R.id.titleText)).setText(feature.getTitle());

            binding.toolbarTrans.setBackgroundColor(Color.TRANSPARENT);
            binding.toolbarTrans.setTitleTextColor(VFAppStyle.getTextColor());
            binding.toolbarTrans.setItemColor(VFAppStyle.getTextColor());
        }

        // A colour of 0 means not set, so a fully transparent configured colour also falls back to
        // the app's background colour.
        if (feature.getImageMapModel().getBackgroundColor() != 0) {
            binding.rootPercentageRelativeLayout.setBackgroundColor(feature.getImageMapModel().getBackgroundColor());
        } else {
            binding.rootPercentageRelativeLayout.setBackgroundColor(VFAppStyle.getBackgroundColor());
        }

        // "contain" keeps the image's aspect ratio inside the view; any other mode fills the width
        // with FIT_XY, because the layout listener later supplies a bitmap already composed to the
        // exact view size.
        if (feature.getImageMapModel().getResizeMode().equals("contain")) {
            binding.backgroundImage.setAdjustViewBounds(true);
            binding.backgroundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            RelativeLayout.LayoutParams wallParams = (RelativeLayout.LayoutParams) binding.backgroundImage.getLayoutParams();
            wallParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            binding.backgroundImage.setLayoutParams(wallParams);
            binding.backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        // "front" pins the image view to the left edge and "back" to the right edge; any other
        // gravity keeps the centring rule from the layout.
        if (feature.getImageMapModel().getGravity().equals("front")) {
            RelativeLayout.LayoutParams wallParams = (RelativeLayout.LayoutParams) binding.backgroundImage.getLayoutParams();
            wallParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            wallParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            binding.backgroundImage.setLayoutParams(wallParams);
        } else if (feature.getImageMapModel().getGravity().equals("back")) {
            RelativeLayout.LayoutParams wallParams = (RelativeLayout.LayoutParams) binding.backgroundImage.getLayoutParams();
            wallParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            wallParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            binding.backgroundImage.setLayoutParams(wallParams);
        }

        // In portrait "contain", the view spans the width and takes its height from the image, and
        // front/back pin it to the top or bottom; the left/right rules added above stay in place
        // alongside these.
        if (feature.getImageMapModel().getResizeMode().equals("contain")) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                RelativeLayout.LayoutParams wallParams = (RelativeLayout.LayoutParams) binding.backgroundImage.getLayoutParams();
                wallParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                wallParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                if (feature.getImageMapModel().getGravity().equals("front")) {
                    wallParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    wallParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                } else if (feature.getImageMapModel().getGravity().equals("back")) {
                    wallParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    wallParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                }
                binding.backgroundImage.setLayoutParams(wallParams);
            }
        }

        binding.backgroundImage.measure(0, 0);

        if (feature.getImageMapModel().getResizeMode().equals("contain")) {
            // During onCreate the root has not been laid out yet, so these sizes can be 0; the
            // layout listener reloads the bitmap with real sizes once they are known.
            Bitmap b = CustomImageLoader.loadBitmap(feature.getImageMapModel().getBackgroundImagePath(),
                    binding.rootPercentageRelativeLayout.getWidth(),
                    binding.rootPercentageRelativeLayout.getHeight());
            binding.backgroundImage.setImageBitmap(b);
            binding.backgroundImage.requestLayout();
        }

        ViewTreeObserver vto = binding.rootPercentageRelativeLayout.getViewTreeObserver();
        if (vto.isAlive()) {
            // Fires after layout, when widths and heights are final; overlay placement depends on
            // these real sizes.
            vto.addOnGlobalLayoutListener(layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                boolean skip = true;
                @Override
                public void onGlobalLayout() {
                    int newWidth;
                    int newHeight;
                    // "stretch" maps the image onto the whole root layout; other modes use the
                    // image view's own laid-out size.
                    if (feature.getImageMapModel().getResizeMode().equals("stretch")) {
                        newWidth = binding.rootPercentageRelativeLayout.getWidth();
                        newHeight = binding.rootPercentageRelativeLayout.getHeight();
                        binding.backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else {
                        newWidth = binding.backgroundImage.getWidth();
                        newHeight = binding.backgroundImage.getHeight();
                    }
                    // Read only the image dimensions, without decoding the pixels.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(feature.getImageMapModel().getBackgroundImagePath(), options);
                    int imgWidth = options.outWidth;
                    int imgHeight = options.outHeight;
                    float scaleX = newWidth / (float) imgWidth;
                    float scaleY = newHeight / (float) imgHeight;
                    // The larger scale covers the whole area. Example: view 1080x1920 and image
                    // 2000x1000 give scaleX 0.54 and scaleY 1.92, so the ratio is 1.92. "contain"
                    // with an image bigger than the area takes the smaller scale instead, here
                    // 0.54.
                    float ratioValue = Math.max(scaleX, scaleY);
                    if (feature.getImageMapModel().getResizeMode().equals("contain") && (imgWidth > newWidth || imgHeight > newHeight)) {
                        ratioValue = Math.min(scaleX, scaleY);
                    }

                    float scaledWidth = ratioValue * imgWidth;
                    float scaledHeight = ratioValue * imgHeight;
                    // Centring offsets; they are negative on an axis where the scaled image
                    // overflows. Example: with ratio 1.92 the image becomes 3840x1920, so xOffset
                    // is (1080-3840)/2 = -1380 and yOffset is 0.
                    float xOffset = (newWidth - scaledWidth) / 2f;
                    float yOffset = (newHeight - scaledHeight) / 2f;

                    // For "contain" the ImageView itself places the picture, so the offsets are
                    // recomputed against the root: along the width in landscape, along the height
                    // in portrait. "back" uses the full slack and the default uses half. Example:
                    // root width 1920 and scaled width 1000 give 920 for back and 460 for centre.
                    if (feature.getImageMapModel().getResizeMode().equals("contain")) {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            if (feature.getImageMapModel().getGravity().equals("front")) {
                                xOffset = 0f;
                                yOffset = 0f;
                            } else if (feature.getImageMapModel().getGravity().equals("back")) {
                                xOffset = (binding.rootPercentageRelativeLayout.getWidth() - scaledWidth) / 1f;
                                yOffset = 0f;
                            } else {
                                xOffset = (binding.rootPercentageRelativeLayout.getWidth() - scaledWidth) / 2f;
                                yOffset = 0f;
                            }
                        } else {
                            if (feature.getImageMapModel().getGravity().equals("front")) {
                                xOffset = 0f;
                                yOffset = 0f;
                            } else if (feature.getImageMapModel().getGravity().equals("back")) {
                                yOffset = (binding.rootPercentageRelativeLayout.getHeight() - scaledHeight) / 1f;
                                xOffset = 0f;
                            } else {
                                yOffset = (binding.rootPercentageRelativeLayout.getHeight() - scaledHeight) / 2f;
                                xOffset = 0f;
                            }
                        }
                        // In "contain" mode the bitmap is loaded at the view size, and FIT_CENTER
                        // does the final fit.
                        Bitmap b = CustomImageLoader.loadBitmap(feature.getImageMapModel().getBackgroundImagePath(), newWidth, newHeight);
                        binding.backgroundImage.setImageBitmap(b);
                    } else {
                        // Other modes compose the picture manually: an output bitmap of exactly
                        // newWidth x newHeight, with the scaled image drawn at the offsets and
                        // clipped at the edges. Both sizes must be positive here, because
                        // Bitmap.createBitmap rejects zero sizes.
                        Bitmap b = CustomImageLoader.loadBitmap(feature.getImageMapModel().getBackgroundImagePath(), newWidth, newHeight);
                        if (b != null) {
                            Bitmap outB = Bitmap.createBitmap(newWidth, newHeight, b.getConfig());

                            // Only the overflowing axis is moved. If the image is relatively wider
                            // than the display (for example 2.0 against 0.5625), the cover scale
                            // overflows horizontally, so only x changes. Otherwise only y changes,
                            // and the other axis keeps its centred offset.
                            if (feature.getImageMapModel().getGravity().equals("front")) {
                                float imageRatio = imgWidth / (float) imgHeight;
                                float displayRatio = newWidth / (float) newHeight;
                                if (imageRatio >= displayRatio) {
                                    // The image is wider than the display; align the image to the left.
                                    xOffset = 0f;
                                } else {
                                    // The image is narrower than the display; align the image to the top.
                                    yOffset = 0f;
                                }
                            } else if (feature.getImageMapModel().getGravity().equals("back")) {
                                float imageRatio = imgWidth / (float) imgHeight;
                                float displayRatio = newWidth / (float) newHeight;
                                if (imageRatio >= displayRatio) {
                                    // The image is wider than the display; align the image to the right.
                                    xOffset = (binding.rootPercentageRelativeLayout.getWidth() - scaledWidth) / 1f;
                                } else {
                                    // The image is narrower than the display; align the image to the bottom.
                                    yOffset = binding.rootPercentageRelativeLayout.getHeight() - scaledHeight;
                                }
                            }
                            // Destination rectangle of the scaled image inside the output bitmap;
                            // it may extend past the bitmap's bounds.
                            RectF dst = new RectF(xOffset, yOffset, scaledWidth + xOffset, scaledHeight + yOffset);
                            Canvas cc = new Canvas(outB);
                            cc.drawBitmap(b, null, dst, null);
                            binding.backgroundImage.setImageBitmap(outB);
                        }
                    }
                    // Overlays receive the same ratio and the same offsets, truncated to whole
                    // pixels, so their positions match the drawn image.
                    for (VFImageMapButton btn : feature.getImageMapModel().getButtons()) {
                        addButton(btn, ratioValue, (int) xOffset, (int) yOffset);
                    }
                    for (VFImageMapAnnotation btn : feature.getImageMapModel().getAnnotations()) {
                        addAnnotation(btn, ratioValue, (int) xOffset, (int) yOffset);
                    }
                    for (VFImageMapHotspot btn : feature.getImageMapModel().getHotspots()) {
                        // Hotspots take the image's ratio on both axes, like buttons and
                        // annotations.
                        addHotspot(btn, ratioValue, ratioValue, (int) xOffset, (int) yOffset);
                    }
                    // Unregistering keeps this to one run per init; otherwise each later layout
                    // pass, including those caused by adding overlays, would add another set.
                    binding.rootPercentageRelativeLayout.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                    skip = false;
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting with zero delay runs init on a later turn of the main thread rather than inside
        // onResume; because init clears earlier overlays and any unfired listener, this run
        // replaces what onCreate built.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
                Logger.e("onResume");
            }
        }, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        init();
        Logger.e("ReInitStuff");
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's home item behaves like the toolbar's navigation arrow.
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Adds an invisible tap area covering the button's frame. Example: frame left 100, top 50,
     * size 200x80, ratio 0.5 and offsets (0, 690) give margins 50 and 715 and a size of 100x40.
     */
    private void addButton(final VFImageMapButton button, float ratio, int xOffset, int yOffset) {
        FrameLayout frame = new FrameLayout(this);
        // Adding the view first makes the root layout create its layout params; before that,
        // getLayoutParams returns null and the cast below would fail.
        binding.rootPercentageRelativeLayout.addView(frame);
        addedViews.add(frame);
        PercentRelativeLayout.LayoutParams buttonParams = (PercentRelativeLayout.LayoutParams) frame.getLayoutParams();
        buttonParams.height = (int) (button.getFrame().height() * ratio);
        buttonParams.width = (int) (button.getFrame().width() * ratio);
        buttonParams.setMargins(
                (int) (button.getFrame().left * ratio + xOffset),
                (int) (button.getFrame().top * ratio + yOffset),
                0, 0);
        frame.setLayoutParams(buttonParams);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem(v, button.getLinkToken());
            }
        });
    }

    /**
     * Adds the annotation's title as a tappable text label, using the app's text colour.
     */
    private void addAnnotation(final VFImageMapAnnotation button, float ratio, int xOffset, int yOffset) {
        TextView tv = new TextView(this);
        tv.setText(button.getTitle());
        tv.setTextColor(VFAppStyle.getTextColor());

        binding.rootPercentageRelativeLayout.addView(tv);
        addedViews.add(tv);
        PercentRelativeLayout.LayoutParams buttonParams = (PercentRelativeLayout.LayoutParams) tv.getLayoutParams();
        buttonParams.height = PercentRelativeLayout.LayoutParams.WRAP_CONTENT;
        buttonParams.width = PercentRelativeLayout.LayoutParams.WRAP_CONTENT;
        // Measures the text with the screen size as an upper bound, because its width and height
        // are needed to centre it before layout. Example: centre (400,300), ratio 0.5, offsets
        // (0,690) and text 120x40 give margins 140 and 820.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.AT_MOST);
        tv.measure(widthSpec, heightSpec);
        int textHeight = tv.getMeasuredHeight();
        int textWidth = tv.getMeasuredWidth();
        // Center the label on the annotation point.
        buttonParams.setMargins(
                ((int) ((button.getCenter().x * ratio) + xOffset - (textWidth / 2f))),
                ((int) ((button.getCenter().y * ratio) + yOffset - (textHeight / 2f))),
                0, 0);
        tv.setLayoutParams(buttonParams);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem(v, button.getLinkToken());
            }
        });
    }

    /**
     * Hotspot icon size: configured size times ratio times 0.8, rounded, with the model default
     * used when that is not positive, then scaled by densityDpi/160. Example: size 50 at ratio 0.5
     * gives 20, which becomes 60 px on a 480 dpi screen.
     */
    private void addHotspot(final VFImageMapHotspot button, float ratioX, float ratioY, int xOffset, int yOffset) {
        double scaledSize = button.getSize() * ratioX;
        int pixelSize = (int) Math.round(scaledSize * 0.8);
        if (pixelSize <= 0)
            pixelSize = feature.getImageMapModel().getDefaultSize();
        pixelSize = (int) ((float) pixelSize * ((float) getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
        // A null or empty image path uses the model's default hotspot image.
        String s = button.getImagePath();
        if (s == null || s.equals(""))
            s = feature.getImageMapModel().getDefaultHotspotImagePath();
        Bitmap b = CustomImageLoader.loadBitmap(s, pixelSize, pixelSize);
        ImageView tv = new ImageView(this);
        tv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tv.setImageBitmap(b);

        binding.rootPercentageRelativeLayout.addView(tv);
        addedViews.add(tv);
        PercentRelativeLayout.LayoutParams buttonParams = (PercentRelativeLayout.LayoutParams) tv.getLayoutParams();
        buttonParams.height = pixelSize;
        buttonParams.width = pixelSize;
        // Integer division happens before the conversion to float, so an odd size such as 61 gives
        // a half of 30.
        float half = pixelSize / 2;
        buttonParams.setMargins(
                ((int) ((button.getPoint().x * ratioX) + xOffset - half)),
                ((int) ((button.getPoint().y * ratioY) + yOffset - half)),
                0, 0);
        tv.setLayoutParams(buttonParams);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem(v, button.getLinkToken());
            }
        });
    }


    /**
     * Every overlay tap goes through this method, passing the element's link token and this page's
     * configuration to the shared click handler.
     */
    public void onClickItem(View v, String token) {
        VFDataBindingUtil.onFeatureOrActionClicked(v, token, feature);
    }

    @Override
    public Object getFeature() {
        return feature;
    }

    @Override
    public String getScreenTitle() {
        return feature.getTitle();
    }

    @Override
    public String getAppTitle() {
        try {
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Looks up the platform's navigation bar height dimension; getIdentifier returns 0 when the
     * resource is absent, so the method then returns 0.
     */
    public float getAndroidNavbarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Same lookup for the status bar height, returning 0 when the platform has no such dimension.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public String getFeatureName() {
        return "Annotated Image Map";
    }


}
