/*
 * Builds the launch screen from the VFLaunchScreenFeature passed in the starting intent: the
 * data-bound layout takes the feature, then onCreate applies the nav bar height and shadow, the
 * status bar and the orientation, adds one image view per logo and sets up the pager. The pager
 * adapter and the dot row both read the feature's list of links, so the page count and the dot
 * count match, and the page change listener redraws the dots whenever the selected page changes.
 */
package com.lanmerix.launchscreen.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.cms.VFPageBaseActivity;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.utils.VFDataBindingUtil;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityVflaunchScreenBinding;
import com.lanmerix.codebase.databinding.FragmentFeatureSlidePageBinding;
import com.lanmerix.codebase.databinding.LaunchscreenFeatureLinkButtonBinding;
import com.lanmerix.launchscreen.feature.VFLaunchScreenFeature;
import com.lanmerix.launchscreen.model.VFLaunchScreenFeatureLink;
import com.lanmerix.launchscreen.model.VFLaunchScreenLogo;
import com.lanmerix.launchscreen.utils.DataBindingUtils;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;

/**
 * The launch screen: a background image under a coloured nav bar, the logos below the nav bar and,
 * at the bottom, a pager with one link button per page and a dot per page. A tapped link opens its
 * feature (after the password check) or runs the action it names.
 */
public class VFLaunchScreenActivity extends VFPageBaseActivity implements VFIAnalyticsScreen {

    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";

    private ActivityVflaunchScreenBinding binding;
    private VFLaunchScreenFeature feature;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vflaunch_screen);
        // The feature must be in the intent before anything below runs; the field keeps it for the
        // pager adapter, the dots and the analytics getters.
        feature = getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);
        binding.setFeature(feature);

        DataBindingUtils.bindNavBarHeight(binding.customNavBar, feature.getNavbar_height());
        if (feature.isNavbar_shadow()) {
            ViewCompat.setElevation(binding.customNavBar, dp(4));
        }

        // The value "app_default" leaves the status bar, and below it the orientation, as the app
        // set them; any other value is handed to VFAppStyleFeature. Tablets read their own
        // orientation setting.
        if (!feature.getStatusBar().equals("app_default")) {
            VFAppStyleFeature.handleStatusbar(this, feature.getStatusBar());
        }
        String orientation = VFDeviceUtil.isTablet() ? feature.getScreenOrientationTablet() : feature.getScreenOrientation();
        if (!orientation.equals("app_default")) {
            VFAppStyleFeature.handleOrientation(this, orientation);
        }

        for (VFLaunchScreenLogo logo : feature.getLogos()) {
            ImageView logoView = new ImageView(this);
            binding.rootFrameLayout.addView(logoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            // Each logo view is added at the top centre of the root frame with a top margin equal
            // to the nav bar height, so it sits just below the bar.
            DataBindingUtils.bindMarginTop(logoView, feature.getNavbar_height());
            DataBindingUtils.bindImageTokenCenterFit(logoView, logo.getImage_token());
        }

        binding.featurePager.setAdapter(new FeatureLinkPagerAdapter());
        binding.featurePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSliderDots(position);
            }
        });
        // The listener only fires on a page change, so the dots for the first page are drawn here.
        showSliderDots(0);
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** One dot per page, the current one in the tint colour; none for a single page. */
    private void showSliderDots(int currentPage) {
        // Clears the old dots first, since this runs again on every page change.
        binding.sliderDots.removeAllViews();
        int pages = feature.getFeatures().size();
        // The pages > 1 check ends the loop at once for zero or one link, leaving the row empty;
        // with three links and page 1 selected, the second of three dots takes the tint colour.
        for (int i = 0; pages > 1 && i < pages; i++) {
            TextView dot = new TextView(this);
            dot.setText("\u2022");
            dot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            dot.setTextColor(i == currentPage ? VFAppStyle.getTintColor() : VFAppStyle.getTextColor());
            binding.sliderDots.addView(dot);
        }
    }

    /** A page is a feature_slide_page holding the link button of one feature link. */
    private class FeatureLinkPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return feature.getFeatures().size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page's root view as its key, so a view belongs to a
            // position only when it is that same object.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final VFLaunchScreenFeatureLink link = feature.getFeatures().get(position);
            FragmentFeatureSlidePageBinding page = FragmentFeatureSlidePageBinding.inflate(getLayoutInflater(), container, false);
            // The button is inflated straight into the page root (attach set to true), so the page
            // already holds it before the page itself is added to the container.
            LaunchscreenFeatureLinkButtonBinding button = LaunchscreenFeatureLinkButtonBinding.inflate(getLayoutInflater(), (ViewGroup) page.getRoot(), true);
            button.setFeatureLink(link);
            // Applies the link's bindings now rather than at the next frame, before the elevation
            // and the click listener are set on the bound views.
            button.executePendingBindings();
            button.cardView.setCardElevation(feature.isButton_shadow() ? dp(4) : 0);
            button.rippleLayout.setOnClickListener(v -> VFDataBindingUtil.onFeatureOrActionClicked(v, link.getTarget_id(), feature));

            // The linked feature shows as not downloaded while its content can't be loaded yet.
            VFFeatureItem target = VFFeatureInfoQuery.getFeatureInfo(VFApi.getAppToken(VFLaunchScreenActivity.this), link.getTarget_id());
            // A target the feature info query doesn't know (null) never shows the not-downloaded
            // marker; a known target shows it only when VFEasyAtlas can't load it from the
            // database.
            boolean notDownloaded = target != null && !VFEasyAtlas.isItemLoadableFromDB(VFLaunchScreenActivity.this, VFApi.getAppToken(VFLaunchScreenActivity.this), target);
            button.itemNotDownloadedContainer.setVisibility(notDownloaded ? View.VISIBLE : View.GONE);

            container.addView(page.getRoot());
            return page.getRoot();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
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
            // Any exception while looking up the app, such as getTitle on a null app, yields an
            // empty app title instead of failing the analytics call.
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getFeatureName() {
        return "Launch Screen";
    }
}
