/*
 * Shows a scrollable magazine page built from a VFMagazineFeature passed in the launching intent.
 * onCreate stores the feature, applies its status-bar and orientation overrides, and then calls
 * setupActivity. setupActivity scales the screen against a 414 by 736 reference and stacks each
 * section's title and entries into one vertical list through RvJoiner. It must finish computing
 * the scale factors before initNavBarImages runs, because that method uses the same factors to
 * size and place the header images. onStart schedules the welcome dialog, and the last three
 * methods answer the VFIAnalyticsScreen queries for screen, feature and app titles.
 */
package com.lanmerix.magazinepage.activities;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.cms.VFPageBaseActivity;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.utils.VFDataBindingUtil;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFWelcomePageManager;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityMagazineBinding;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.magazinepage.PreCashingGridLayoutManager;
import com.lanmerix.magazinepage.Utils;
import com.lanmerix.magazinepage.adapter.VFMagazineItemAdapter;
import com.lanmerix.magazinepage.config.VFMagazineFeature;
import com.lanmerix.magazinepage.models.VFMagazineEntry;
import com.lanmerix.magazinepage.models.VFMagazineNavBarImage;
import com.lanmerix.magazinepage.models.VFMagazineSection;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import su.j2e.rvjoiner.JoinableAdapter;
import su.j2e.rvjoiner.JoinableLayout;
import su.j2e.rvjoiner.RvJoiner;

public class VFMagazineActivity extends VFPageBaseActivity implements VFIAnalyticsScreen {

    /**
     * Intent extra key; the launching intent must carry the parcelable VFMagazineFeature under
     * this key, because onCreate dereferences the feature without a null check.
     */
    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";
    private ActivityMagazineBinding binding;
    /**
     * Kept so the anonymous Runnable in onStart can pass the activity to VFWelcomePageManager.
     */
    Activity activity = this;
    /**
     * Set once in onCreate from the intent and read by every later method, including the click
     * listeners and layout callbacks that run long after setup.
     */
    private VFMagazineFeature mFeature;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_magazine);
        // The feature must be bound before the status-bar and orientation checks below, which call
        // methods on it directly.
        mFeature = getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);
        binding.setFeature(mFeature);

        //overwrite status bar options with feature options
        if (!((VFMagazineFeature) mFeature).getStatusBar().equals("app_default"))
            VFAppStyleFeature.handleStatusbar(this, ((VFMagazineFeature) mFeature).getStatusBar());

        if (!((VFMagazineFeature) mFeature).getScreenOrientation().equals("app_default"))
            VFAppStyleFeature.handleOrientation(this, ((VFMagazineFeature) mFeature).getScreenOrientation());

        setupActivity();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // This is posted on every onStart, so it is scheduled again each time the activity becomes
        // visible. The 500 ms delay lets the root view exist before VFWelcomePageManager receives
        // it, and VFWelcomePageManager decides whether a dialog actually appears.
        welcomeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                VFWelcomePageManager welcomePageManager = new VFWelcomePageManager(activity, mFeature, binding.getRoot());
                welcomePageManager.startWelcomeDialog();
            }
        }, 500);

    }

    @Override
    public VFMagazineFeature getFeature() {
        return mFeature;
    }

    /**
     * Screen size divided by the reference size, so design units from the feature become pixels.
     * setupActivity sets these fields, and initNavBarImages reads them afterwards.
     */
    float displayHeightFactor;
    float displayWidthFactor;
    public static float DEFAULT_SCREEN_WIDTH = 414;
    public static float DEFAULT_SCREEN_HEIGHT = 736;

    public void setupActivity() {

        List<VFMagazineSection> sectionList = mFeature.getMagazineSections();

        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The outer list that holds every section; getExtraLayoutSpace asks for 5 extra pixels to
        // be laid out beyond the visible area.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 5;
            }
        });

        binding.headerFrame.setBackgroundColor(mFeature.getNavBarColor());

        // In landscape the two axes are swapped, so the factors stay portrait-based. On a
        // 1080x1920 portrait screen the height factor is 1920/736 ≈ 2.609 and the width factor is
        // 1080/414 ≈ 2.609. Turning the screen gives the same numbers instead of stretching the
        // layout.
        if (getscrOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            displayHeightFactor = displayMetrics.heightPixels / DEFAULT_SCREEN_HEIGHT;
            displayWidthFactor = displayMetrics.widthPixels / DEFAULT_SCREEN_WIDTH;
        } else {
            displayHeightFactor = displayMetrics.widthPixels / DEFAULT_SCREEN_HEIGHT;
            displayWidthFactor = displayMetrics.heightPixels / DEFAULT_SCREEN_WIDTH;
        }
        // Final copies so the anonymous callbacks below can capture the factors as they are at
        // setup time.
        final float factor = displayHeightFactor;
        final float factor2 = displayWidthFactor;
        Log.d("mdevscale", "factor:" + DisplayMetrics.DENSITY_DEFAULT);

        // RvJoiner merges the layouts and adapters added below into one adapter, in the order they
        // are added. Each section therefore adds a title row followed by its entries.
        RvJoiner joiner = new RvJoiner();

        if (sectionList != null) {
            for (VFMagazineSection section : sectionList) {
                joiner.add(new JoinableLayout(R.layout.section, new JoinableLayout.Callback() {
                    @Override
                    public void onInflateComplete(View view, ViewGroup viewGroup) {
                        TextView tv = view.findViewById(R.id.section_text);
                        tv.setText(section.getTitle());
                        tv.setTextColor(section.getTitle_color());
                        tv.setBackgroundColor(section.getTitle_background_color());
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tv.getLayoutParams();
                        params.height = Math.round(section.getTitle_height() * factor);
                        // Title width is the screen width minus the scaled side margins. With both
                        // margins 16 and a factor of 2.609, each margin rounds to 42, so 1080 - 42
                        // - 42 = 996 pixels. setX then shifts the title right by the left margin.
                        params.width = displayMetrics.widthPixels - Math.round(section.getMargin_left() * factor2) - Math.round(section.getMargin_right() * factor2);
                        params.bottomMargin = Math.round(section.getMargin_bottom() * factor2);
                        TextViewCompat.setAutoSizeTextTypeWithDefaults(tv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                        tv.setLayoutParams(params);
                        tv.setX(section.getMargin_left() * factor2);
                    }
                }));

                // Horizontal sections get their own nested RecyclerView that scrolls sideways and
                // is filled with only the entries that Utils.GetEntriesForSection selects for this
                // section.
                if (section.getScroll_direction().equals("horizontal")) {
                    joiner.add(new JoinableLayout(R.layout.layout_horizontal_section, new JoinableLayout.Callback() {
                        @Override
                        public void onInflateComplete(View view, ViewGroup viewGroup) {
                            final RecyclerView recyclerView = view.findViewById(R.id.recycler);
                            recyclerView.setX(section.getMargin_left() * factor2);
                            recyclerView.setLayoutManager(new LinearLayoutManager(VFMagazineActivity.this, RecyclerView.HORIZONTAL, false) {
                                @Override
                                protected int getExtraLayoutSpace(RecyclerView.State state) {
                                    return 5;
                                }
                            });
                            ArrayList<VFMagazineEntry> entryList = Utils.GetEntriesForSection(section, mFeature.getMagazineEntries());
                            recyclerView.setAdapter(new VFMagazineItemAdapter(VFMagazineActivity.this, section, entryList));
                        }
                    }));

                } else {

                    // A single column adds the entries straight into the outer vertical list
                    // without nesting. Wider sections get a nested grid with one span per column.
                    if (section.getColumn_count() == 1) {
                        joiner.add(new JoinableAdapter(new VFMagazineItemAdapter(this, section, Utils.GetEntriesForSection(section, mFeature.getMagazineEntries()))));
                    } else {
                        joiner.add(new JoinableLayout(R.layout.layout_horizontal_section, new JoinableLayout.Callback() {
                            @Override
                            public void onInflateComplete(View view, ViewGroup viewGroup) {
                                final RecyclerView recyclerView = view.findViewById(R.id.recycler);
                                recyclerView.setX(section.getMargin_left() * factor2);
                                new PreCashingGridLayoutManager(VFMagazineActivity.this, section.getColumn_count());
                                recyclerView.setLayoutManager(new PreCashingGridLayoutManager(VFMagazineActivity.this, section.getColumn_count()));
                                recyclerView.setAdapter(new VFMagazineItemAdapter(VFMagazineActivity.this, section, Utils.GetEntriesForSection(section, mFeature.getMagazineEntries())));
                            }
                        }));
                    }
                }
            }
        }
        // The joined adapter is attached only after every section has been added, so the outer
        // list sees the complete sequence.
        binding.recyclerView.setAdapter(joiner.getAdapter());

        // perceived brightness of the foreground color
        double hsp = 0.299 * Color.red(VFAppStyle.getForegroundColor()) + 0.587 * Color.green(VFAppStyle.getForegroundColor()) + 0.114 * Color.blue(VFAppStyle.getForegroundColor());

        // Formula 0.299·R + 0.587·G + 0.114·B gives brightness from 0 to 255, and v inverts it to
        // 0..1. A white foreground gives 255, so v is 0 and the title turns black. A pure blue
        // foreground gives about 29, so v ≈ 0.89 and the title turns white.
        double v = 1 - hsp / 255;

        if (v < 0.5) {
            binding.tvTitle.setTextColor(Color.BLACK);
        } else { // It's a dark color
            binding.tvTitle.setTextColor(Color.WHITE);
        }

        //Nav bar images
        initNavBarImages();

        // The background image is shown only when the feature names a file token; otherwise the
        // view keeps its layout visibility and only the background color below applies.
        if (mFeature.getBackgroundImageFileToken() != null) {
            final ImageView background = binding.backgroundImage;
            background.setVisibility(View.VISIBLE);
            String imagePath = VFPathUtil.imagePathFromToken(mFeature.getBackgroundImageFileToken());
            Picasso.get().load(new File(imagePath)).fit().centerCrop().into(background);
        }

        binding.rootLayout.setBackgroundColor(mFeature.getBackgroundColor());
    }

    /**
     * Uses the configuration orientation when it is defined. Otherwise it compares pixel
     * dimensions: taller than wide means portrait, and a square screen counts as landscape.
     */
    public int getscrOrientation() {
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_UNDEFINED) {
            orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_UNDEFINED) {
                if (displaymetrics.heightPixels > displaymetrics.widthPixels) {
                    orientation = android.content.res.Configuration.ORIENTATION_PORTRAIT;
                } else {
                    orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
                }
            }
        }
        return orientation;
    }

    private void initNavBarImages() {
        final DisplayMetrics dm = binding.headerFrame.getContext().getResources().getDisplayMetrics();
        final int deviceDensity = dm.densityDpi / DisplayMetrics.DENSITY_DEFAULT;

        // Custom header images replace the default header widgets only when the list has at least
        // one entry.
        if (mFeature.getNavBarImages() != null && !mFeature.getNavBarImages().isEmpty()) {
            // Hiding the default header views is posted to the main thread with zero delay, so it
            // runs in a later message instead of inline with setup.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.ibNavBarLeft.setVisibility(View.GONE);
                    binding.tvNavBarLeft.setVisibility(View.GONE);
                    binding.ibNavBarRight.setVisibility(View.GONE);
                    binding.tvNavBarRight.setVisibility(View.GONE);
                    binding.tvTitle.setVisibility(View.GONE);
                    binding.ivLogo.setVisibility(View.GONE);
                }
            }, 0);
            for (final VFMagazineNavBarImage navbarImage : mFeature.getNavBarImages()) {

                // Each image is added to headerFrame first, so getLayoutParams returns the frame's
                // default params. These are edited in place before the first layout pass, and the
                // cast relies on headerFrame producing FrameLayout params.
                final ImageView iv = new ImageView(this);
                binding.headerFrame.addView(iv);
                final FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) iv.getLayoutParams();

                // Sizes and margins are truncated, not rounded. For example, a height of 44 at
                // factor 2.609 gives 114.8, which becomes 114 pixels.
                imageLayoutParams.height = (int) (navbarImage.getHeight() * displayHeightFactor);
                imageLayoutParams.width = (int) (navbarImage.getWidth() * displayWidthFactor);
                imageLayoutParams.setMargins((int) (navbarImage.getPaddingLeft() * displayWidthFactor),
                        (int) (navbarImage.getPaddingTop() * displayHeightFactor),
                        (int) (navbarImage.getPaddingRight() * displayWidthFactor),
                        (int) (navbarImage.getPaddingBottom() * displayHeightFactor));
                // The position string picks the corner or edge inside the header frame. A value
                // not listed here keeps whatever gravity the params already had.
                switch (navbarImage.getPosition()) {
                    case "top_left":
                        imageLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                        break;
                    case "top_center":
                        imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                        break;
                    case "top_right":
                        imageLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
                        break;
                    case "middle_left":
                        imageLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                        break;
                    case "middle_center":
                        imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                        break;
                    case "middle_right":
                        imageLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        break;
                    case "bottom_left":
                        imageLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                        break;
                    case "bottom_center":
                        imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                        break;
                    case "bottom_right":
                        imageLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                        break;
                }
                iv.setBackgroundColor(navbarImage.getBackgroundColor());
                // Decodes the file at exactly the computed box size and keeps its aspect ratio
                // inside it.
                Picasso.get().load(new File(navbarImage.getImagePath())).resize(imageLayoutParams.width, imageLayoutParams.height).centerInside().into(iv);
                Log.d("mdev", "imagePath: " + navbarImage.getImagePath());
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click on an image forwards that image's target id and this screen's
                        // feature to VFDataBindingUtil, which decides what to open.
                        VFDataBindingUtil.onFeatureOrActionClicked(v, navbarImage.getTarget_id(), VFMagazineActivity.this.mFeature);
                    }
                });
            }
        }
    }

    @Override
    public String getScreenTitle() {
        return mFeature.getTitle();
    }

    @Override
    public String getFeatureName() {
        // Fixed analytics label, the same for every magazine page whatever its title.
        return "Magazine Page";
    }
    @Override
    public String getAppTitle() {
        String appTitle = "";
        // Any failure while looking up the app leaves the title as an empty string, so the
        // analytics callback never throws.
        try {
            appTitle = VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {

        }
        return appTitle;
    }
}
