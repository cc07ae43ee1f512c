/*
 * Builds a configurable grid navigation screen from a VFGridNavigationPageFeature passed in the
 * launching intent. onCreate inflates the data-bound layout and calls init. init stores the
 * feature, binds it to the layout, installs GridFeatureAdapter with a list or grid layout manager,
 * and applies the page margins, status bar, orientation and title color. It then builds the footer
 * and the header images. The feature field is shared state read later by onStart, onPostResume,
 * the click listeners, the adapter (through getFeature and getBinding) and the analytics getters,
 * so init must run before any of them.
 */
package com.lanmerix.gridnavigationpage.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.cms.VFPageBaseActivity;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFWelcomePageManager;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityGridNavigationPageBinding;
import com.lanmerix.gridnavigationpage.adapter.GridFeatureAdapter;
import com.lanmerix.gridnavigationpage.config.VFGridNavigationPageFeature;
import com.lanmerix.gridnavigationpage.models.VFGridNavigationNavBarImageItem;
import com.lanmerix.gridnavigationpage.models.VFGridNavigationPageFooterItem;
import com.lanmerix.gridnavigationpage.utils.DataBindingUtils;
import com.lanmerix.atlasclient.utils.VFColorUtil;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;

import java.io.File;

/**
 * Also reports the screen, app and feature names for analytics through VFIAnalyticsScreen.
 */
public class VFGridNavigationPageActivity extends VFPageBaseActivity implements VFIAnalyticsScreen {

    /**
     * Intent extra key under which the launching code must put the parcelable
     * VFGridNavigationPageFeature; init reads it back with getParcelableExtra.
     */
    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";


    private ActivityGridNavigationPageBinding binding;
    /**
     * Set once in init from the intent and read by every later lifecycle method and listener.
     */
    private VFGridNavigationPageFeature feature;
    /**
     * Held so the anonymous Runnable in onStart can pass the activity to VFWelcomePageManager.
     */
    Activity activity = this;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        // The layout must be set before init, because init reaches into the binding's views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_grid_navigation_page);

        binding.setActivity(this);


        init();
    }

    @Override
    protected void onStart() {
        super.onStart();


        // The welcome dialog starts 500 ms after onStart, posted on welcomeHandler, and uses
        // feature, the binding root and the activity; feature is already set because onCreate runs
        // init before onStart.
        welcomeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                VFWelcomePageManager welcomePageManager = new VFWelcomePageManager(activity,feature,binding.getRoot());
                welcomePageManager.startWelcomeDialog();

            }
        },500);

    }

    private void init() {
        // Precondition: the intent carries the feature under CONFIG_OBJECT_EXTRA, since every
        // statement below dereferences it.
        feature = getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);
        this.binding.setFeature(this.feature);
        this.binding.setPage(this.feature.getGridNavigationPage());
        this.binding.centerRecycler.setAdapter(new GridFeatureAdapter(R.layout.viewholder_grid_item,feature,this));
        // A column count of one or less, including zero or negative values, gives a vertical list.
        // Any higher count gives a grid with that many columns, so 3 puts three items per row.
        if(feature.getGridNavigationPage().getNumberOfColumns() <= 1)
        {
            this.binding.centerRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        }else{
            this.binding.centerRecycler.setLayoutManager(new GridLayoutManager(this,feature.getGridNavigationPage().getNumberOfColumns()));
            this.binding.centerRecycler.getAdapter().notifyDataSetChanged();

        }

        // densityDpi / 160f is float division, so fractional density steps are kept. For
        // example, 480 dpi gives a scale of 3, so a margin of 10 becomes 30 px.
        float scale = binding.centerRecycler.getContext().getResources().getDisplayMetrics().densityDpi / 160f;
        int marginLeftPx = (int)(feature.getGridNavigationPage().getMarginLeft()*scale);
        int marginRightPx = (int)(feature.getGridNavigationPage().getMarginRight()*scale);
        int marginTopPx = (int)(feature.getGridNavigationPage().getMarginTop()*scale);
        int marginBottomPx = (int)(feature.getGridNavigationPage().getMarginBottom()*scale);

        // The cast requires centerRecycler's parent in the layout to be a RelativeLayout;
        // setMargins takes its values in left, top, right, bottom order.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.binding.centerRecycler.getLayoutParams();
        lp.setMargins(marginLeftPx,marginTopPx,marginRightPx,marginBottomPx);
        this.binding.centerRecycler.setLayoutParams(lp);


        // The value "app_default" keeps the app-wide style; any other value is handed to
        // VFAppStyleFeature.
        if(!feature.getStatusBar().equals("app_default")) {
            VFAppStyleFeature.handleStatusbar(this, feature.getStatusBar());
        }


        // Tablets read a separate orientation setting from phones, and each setting honours
        // "app_default" the same way.
        if(VFDeviceUtil.isTablet())
        {
            if(!feature.getScreenOrientationTablet().equals("app_default")) {
                VFAppStyleFeature.handleOrientation(this, feature.getScreenOrientationTablet());
            }
        }else {
            if(!feature.getScreenOrientation().equals("app_default")) {
                VFAppStyleFeature.handleOrientation(this, feature.getScreenOrientation());
            }
        }

        // On a light foreground the title switches to the tint color; on a dark one it keeps the
        // color from the layout.
        if(!VFColorUtil.isColorDark(VFAppStyle.getForegroundColor()))
        {
            binding.tvTitle.setTextColor(VFAppStyle.getTintColor());
        }
        // Footer and header are built last, after the binding already holds the feature and the
        // page.
        initFooter();

        initNavBarImages();

    }

    @Override
    public VFGridNavigationPageFeature getFeature() {
        return feature;
    }

    public ActivityGridNavigationPageBinding getBinding() {
        return binding;
    }

    /**
     * Adds one single-line, centered, 16 sp TextView per footer item to footerFrame, each with
     * weight 1 and 12 dp side margins. Highlighted items use the tint color and others the text
     * color. An empty footer list adds nothing.
     */
    private void initFooter() {

        for (final VFGridNavigationPageFooterItem footerItem: feature.getGridNavigationPage().getFooterItems()
        ) {

            TextView newTextView = new TextView(this);
            newTextView.setText(footerItem.getTitle());

            if(footerItem.isHighlighted())
            {
                newTextView.setTextColor(VFAppStyle.getTintColor());
            }else{
                newTextView.setTextColor(VFAppStyle.getTextColor());
            }

            newTextView.setMaxLines(1);
            newTextView.setEllipsize(TextUtils.TruncateAt.END);
            newTextView.setGravity(Gravity.CENTER);
            newTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);


            // build layout params for your textView with weight
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Set margins ...
            int rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    12, getResources().getDisplayMetrics());
            // applyDimension converts 12 dp to pixels, truncated to int; at a density of 3 that is
            // 36 px.
            int leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    12, getResources().getDisplayMetrics());
            lParams.setMargins(leftMargin, 0, rightMargin, 0);
            lParams.gravity = Gravity.CENTER;
            lParams.weight=1;


            // add TextView's to your container
            binding.footerFrame.addView(newTextView,lParams);



            // Items whose target type is "feature" open their link token; every other target type
            // is looked up among the feature's actions by identifier.
            if(footerItem.getTargetType().equals("feature"))
            {
                newTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataBindingUtils.onFeatureLinkClicked(v, footerItem.getFeatureLinkToken());
                    }
                });


            }else{

                newTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only the first action whose identifier equals the item's token runs; if
                        // none matches, the click does nothing.
                        for ( VFBaseAction baseAction:feature.getActions()
                             ) {
                            if(baseAction.getIdentifier().equals(footerItem.getFeatureLinkToken()))
                            {
                                // The supplier passed to callAction returns the feature's action
                                // list.
                                baseAction.callAction(VFGridNavigationPageActivity.this, () -> feature.getActions());
                                break;
                            }
                        }

                    }
                });



            }


        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * On every resume where header images are configured, this repeats the hiding of the default
     * nav bar buttons, title and logo that initNavBarImages does.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();


        if (feature.getGridNavigationPage().getNavBarImages() != null && !feature.getGridNavigationPage().getNavBarImages().isEmpty()) {

            // A zero delay still defers the work to a later pass of the main looper, after the
            // current lifecycle callback returns.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.ibNavBarLeft.setVisibility(View.GONE);
                    binding.tvNavBarLeft.setVisibility(View.GONE);

                    binding.ibNavBarRight.setVisibility(View.GONE);
                    binding.tvNavBarRight.setVisibility(View.GONE);

                    binding.tvTitle.setVisibility(View.GONE);
                    binding.ivLogo.setVisibility(View.GONE);

                    Logger.e("Navbar Imagaes be gone!");
                }
            }, 0);
        }


    }

    /**
     * When the page has nav bar images, this hides the default nav bar widgets on the next looper
     * pass. It adds one ImageView per image to headerFrame, sized, padded and placed from that
     * image's settings, loaded from a local file and wired to its target. A null or empty list
     * leaves the default nav bar untouched.
     */
    @SuppressLint("WrongConstant")
    private void initNavBarImages() {


        // This uses the same density scale as init(): 480 dpi gives 3.
        float dpsToPix = binding.headerFrame.getContext().getResources().getDisplayMetrics().densityDpi / 160f;


        if (feature.getGridNavigationPage().getNavBarImages() != null && !feature.getGridNavigationPage().getNavBarImages().isEmpty()) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.ibNavBarLeft.setVisibility(View.GONE);
                    binding.tvNavBarLeft.setVisibility(View.GONE);

                    binding.ibNavBarRight.setVisibility(View.GONE);
                    binding.tvNavBarRight.setVisibility(View.GONE);

                    binding.tvTitle.setVisibility(View.GONE);
                    binding.ivLogo.setVisibility(View.GONE);

                    Logger.e("Navbar Imagaes be gone!");
                }
            }, 0);


            for (final VFGridNavigationNavBarImageItem navbarImage : feature.getGridNavigationPage().getNavBarImages()
                    ) {


                ImageView iv = new ImageView(this);
                // The view is added before its params are read, so getLayoutParams returns the
                // frame's default params; the cast requires headerFrame to hand out
                // FrameLayout.LayoutParams.
                binding.headerFrame.addView(iv);

                // image parameter
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iv.getLayoutParams();


                // Sizes are given in dp, so 40 x 20 at density 3 gives 120 x 60 px. The params
                // object is changed in place, with no later setLayoutParams call.
                lp.height = (int) (navbarImage.getHeight() * dpsToPix);
                lp.width = (int) (navbarImage.getWidth() * dpsToPix);

                // Set margins from the image paddings
                lp.setMargins((int) (navbarImage.getPaddingLeft() * dpsToPix), (int) (navbarImage.getPaddingTop() * dpsToPix), (int) (navbarImage.getPaddingRight() * dpsToPix), (int) (navbarImage.getPaddingBottom() * dpsToPix));

                // Each position combines a vertical and a horizontal part; an unrecognized string
                // leaves the gravity the frame assigned by default.
                switch (navbarImage.getPosition()) {
                    case "top_left":
                        lp.gravity = Gravity.TOP | Gravity.LEFT;
                        break;
                    case "top_center":
                        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        break;
                    case "top_right":
                        lp.gravity = Gravity.TOP | Gravity.RIGHT;
                        break;

                    case "middle_left":
                        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                        break;
                    case "middle_center":
                        lp.gravity = Gravity.CENTER;
                        break;
                    case "middle_right":
                        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                        break;

                    case "bottom_left":
                        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        break;
                    case "bottom_center":
                        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        break;
                    case "bottom_right":
                        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        break;
                    default:
                        break;
                }

                iv.setBackgroundColor(navbarImage.getBackgroundColor());

                // Picasso decodes the file at twice the view's pixel size (240 x 120 for the 120 x
                // 60 example) and fits it inside the bounds with centerInside.
                Picasso.get().load(new File(navbarImage.getImagePath())).resize(lp.width * 2, lp.height * 2).centerInside().into(iv);

                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resolves the image's target id against the feature, as either a feature
                        // or an action.
                        DataBindingUtils.onFeatureOrActionClicked(v, navbarImage.getTarget_id(), feature);
                    }
                });

            }
        }
    }

    @Override
    public String getScreenTitle() {
        return feature.getTitle();
    }

    @Override
    public String getAppTitle() {
        // Any exception from the app query yields an empty app title.
        try {
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {

            return "";
        }

    }

    @Override
    public String getFeatureName() {
        // Fixed name reported to analytics for this screen.
        return "Grid Navigation Page";
    }
}
