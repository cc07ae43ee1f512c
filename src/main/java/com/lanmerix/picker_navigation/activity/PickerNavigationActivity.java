/*
 * Builds a vertical, circular carousel picker over the feature's entries, with configurable logo
 * overlays and a floating button for the centered entry. onCreate sizes and wires the
 * RecyclerView: a custom layout manager that scrolls slowly until a target is centered, a fling
 * listener that steps one item per strong fling, a transform that shrinks and pulls in off-center
 * cells, and a center-change listener. That listener stores centerItem, which the fling listener
 * reads, and updates the title, its color and the button's icon and action. Logos are added last
 * so a top-left logo can override the title's top margin; onStart shows the welcome dialog after a
 * delay.
 */
package com.lanmerix.picker_navigation.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.azoft.carousellayoutmanager.ItemTransformation;
import com.squareup.picasso.Picasso;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.cms.VFPageBaseActivity;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.utils.VFColorUtil;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFWelcomePageManager;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityPickerNavigationBinding;
import com.lanmerix.picker_navigation.PickerNavigationAdapter;
import com.lanmerix.picker_navigation.config.PickerNavigationEntry;
import com.lanmerix.picker_navigation.config.VFPickerLogo;
import com.lanmerix.picker_navigation.config.VFPickerNavigationFeature;

import java.io.File;
import java.util.List;

public class PickerNavigationActivity extends VFPageBaseActivity {

    ActivityPickerNavigationBinding binding;
    VFPickerNavigationFeature feature;

    /**
     * Kept so the delayed welcome runnable in onStart can pass the activity without qualifying
     * this.
     */
    Activity activity = this;

    /**
     * Adapter position of the centered entry, updated by the center-selection listener; starts at
     * 0 and is the base for fling stepping.
     */
    int centerItem = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Feature config from the "config_extra" parcelable; everything below uses it, so it must
        // be present.
        feature = getIntent().getParcelableExtra("config_extra");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_picker_navigation);

        ViewGroup.LayoutParams layoutParams = binding.recycler.getLayoutParams();
        // The carousel takes half the screen width, e.g. 540 px on a 1080 px wide display.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels / 2.0f);
        binding.recycler.setLayoutParams(layoutParams);

        // Tablets and phones have separate orientation settings in the config.
        if(VFDeviceUtil.isTablet()) {
            VFAppStyleFeature.handleOrientation(this, feature.getScreenOrientationTablet());
        } else  {
            VFAppStyleFeature.handleOrientation(this, feature.getScreenOrientation());
        }

        binding.recycler.setAdapter(new PickerNavigationAdapter(feature));

        // Vertical with circular scrolling, so the list wraps from the last entry to the first;
        // the fling listener below wraps the same way.
        final CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.VERTICAL, true/* circle scroll*/) {

            @Override
            public void smoothScrollToPosition(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state, int position) {
                final LinearSmoothScroller linearSmoothScroller =
                        new LinearSmoothScroller(recyclerView.getContext()) {

                            @Override
                            public int calculateDyToMakeVisible(final View view, final int snapPreference) {
                                if (!canScrollVertically()) {
                                    return 0;
                                }
                                // The distance is the carousel's own offset for the view, which is
                                // what centers it; returning 0 when an axis can't scroll leaves
                                // that axis still.
                                return getOffsetForCurrentView(view);
                            }

                            @Override
                            public int calculateDxToMakeVisible(final View view, final int snapPreference) {
                                if (!canScrollHorizontally()) {
                                    return 0;
                                }
                                return getOffsetForCurrentView(view);
                            }

                            @Override
                            protected int getVerticalSnapPreference() {
                                return SNAP_TO_ANY;
                            }

                            @Override
                            protected float calculateSpeedPerPixel(final DisplayMetrics displayMetrics) {
                                // Six times the default milliseconds per pixel, so these scrolls
                                // run six times slower than a plain LinearSmoothScroller.
                                return super.calculateSpeedPerPixel(displayMetrics) * 6;
                            }
                        };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };

        binding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        binding.recycler.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityXIn, int velocityYIn) {
                // A vertical fling of at least half the screen height per second steps one item:
                // on a 1920 px tall screen the threshold is 960, so velocity 1200 moves to
                // centerItem + 1 and -1200 to centerItem - 1; weaker flings return false and get
                // default handling.
                if(velocityYIn >= getResources().getDisplayMetrics().heightPixels / 2.0f) {
                    int nextItem = centerItem + 1;
                    // Wraps past the last entry back to 0, and below 0 to the last entry, matching
                    // circle scroll; e.g. with 5 entries, centerItem 4 steps to 0.
                    if(nextItem > feature.getEntries().size()-1) {
                        nextItem = 0;
                    }
                    binding.recycler.smoothScrollToPosition(nextItem);
                    // Returning true consumes the fling so the RecyclerView does not also run its
                    // own fling.
                    return true;
                } else if(velocityYIn <= getResources().getDisplayMetrics().heightPixels * -1.0f / 2.0f) {
                    int nextItem = centerItem - 1;
                    if(nextItem < 0) {
                        nextItem = feature.getEntries().size()-1;
                    }
                    binding.recycler.smoothScrollToPosition(nextItem);
                    return true;
                } else {
                    return false;
                }
            }
        });

        binding.recycler.setLayoutManager(layoutManager);
        // Tells the RecyclerView that adapter changes do not change its own size.
        binding.recycler.setHasFixedSize(true);

        binding.recycler.addOnScrollListener(new CenterScrollListener());

        layoutManager.setPostLayoutListener(new CarouselLayoutManager.PostLayoutListener() {
            @Override
            public ItemTransformation transformChild(@NonNull View child, float itemPositionToCenterDiff, int orientation) {

                // Scale is 2 * (1 - 2 * atan(|d| + 1) / pi): at d = 0, atan(1) = pi/4 gives 1.0;
                // at d = 1, atan(2) ≈ 1.107 gives about 0.59; it nears 0 as cells move farther
                // from the center.
                final float scale = (float) (-2 * (StrictMath.atan(Math.abs(itemPositionToCenterDiff) + 1) / Math.PI) + 1) * 2f; // from 1 to 0
                float translateX = 0;
                float translateY = 0;

                if (CarouselLayoutManager.VERTICAL == orientation) {
                    // Off-center cells are pulled toward the center by part of the height lost to
                    // shrinking, signed by side: a 300 px tall cell at d = 1 moves about 300 *
                    // 0.41 / 1.35 ≈ 91 px.
                    translateY = child.getMeasuredHeight() * (1 - scale) / 1.35f * Math.signum(itemPositionToCenterDiff);
                } else {
                    translateX = child.getMeasuredWidth() * (1 - scale) / 1.35f * Math.signum(itemPositionToCenterDiff);
                }

                return new ItemTransformation(scale, scale, translateX, translateY);
            }


        });

        layoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onCenterItemChanged(final int adapterPosition) {

                // Recorded first so any later fling steps from the new center.
                centerItem = adapterPosition;

                PickerNavigationEntry entry = feature.getEntries().get(adapterPosition);

                binding.itemTitleTextView.setText(entry.getTitle());

                // When the background and the title color are both dark or both light the title
                // would lack contrast, so it is forced to white on a dark background or black on a
                // light one; otherwise the entry's own color is kept.
                if(VFColorUtil.isColorDark(VFAppStyle.getBackgroundColor()) == VFColorUtil.isColorDark(entry.getTitle_color())) {
                    if(VFColorUtil.isColorDark(VFAppStyle.getBackgroundColor())) {
                        binding.itemTitleTextView.setTextColor(Color.WHITE);
                    } else {
                        binding.itemTitleTextView.setTextColor(Color.BLACK);
                    }
                } else {

                    binding.itemTitleTextView.setTextColor(entry.getTitle_color());
                }

                // The icon file is decoded off the main thread; onPostExecute runs back on the
                // main thread, and a null result, such as from a missing or unreadable file, hides
                // the button container.
                new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Void... params) {
                        return BitmapFactory.decodeFile(VFPathUtil.imagePathFromToken(entry.getButton_icon_token()));
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        if (bitmap == null) {
                            binding.productFABContainer.setVisibility(View.GONE);
                        } else {
                            binding.productFABBackground.setImageBitmap(bitmap);

                            binding.productFABContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }.execute();
                // The click listener is replaced on each center change, so the button acts on the
                // entry centered most recently.
                binding.productFAB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Entries of type "feature" load that feature by id; any other type is
                        // treated as a reference to one of the feature's actions.
                        if(entry.getTarget_type().equals("feature")) {
                            VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(PickerNavigationActivity.this), entry.getTarget_id(), PickerNavigationActivity.this);
                        } else {

                            for(VFBaseAction action : feature.getActions()) {
                                // Action ids are matched after every "!action" substring is
                                // removed from the target id; only the first matching action runs,
                                // and no match does nothing.
                                if(action.getIdentifier().equals(entry.getTarget_id().replace("!action", ""))) {
                                    // The callback's notifications do nothing; only getActionList
                                    // matters, handing the feature's action list to the action.
                                    action.callAction(PickerNavigationActivity.this, new IVFActionCallback() {
                                        @Override
                                        public void didBeginAction(VFBaseAction action) {

                                        }

                                        @Override
                                        public void didFinishAction(VFBaseAction action) {

                                        }

                                        @Override
                                        public List<VFBaseAction> getActionList() {
                                            return feature.getActions();
                                        }

                                        @Override
                                        public void onNextActionCalled(VFBaseAction action) {

                                        }
                                    });
                                    break;
                                }
                            }
                        }
                    }
                });
            }
        });

        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) binding.itemTitleTextView.getLayoutParams();
        // Initial placement as screen fractions: on a 1080x1920 screen the title sits 143 px from
        // the left and 240 px from the top, and the button container 270 px from the right and 288
        // px from the bottom; the margins are set on the views' existing params objects.
        params1.setMargins((int) (getResources().getDisplayMetrics().widthPixels * 0.133f), (int) (getResources().getDisplayMetrics().heightPixels * 0.125f), 0, 0);

        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) binding.productFABContainer.getLayoutParams();
        params2.setMargins(0, 0, (int) (getResources().getDisplayMetrics().widthPixels * 0.25f), (int) (getResources().getDisplayMetrics().heightPixels * 0.15f));

        // Runs after the title margins are set, so a top-left logo's margin override takes effect
        // over the one above.
        setupLogoImage();

    }

    @Override
    protected void onStart() {
        super.onStart();

        // welcomeHandler comes from the base class; the dialog is posted 500 ms after each
        // onStart, anchored to the binding's root view.
        welcomeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                VFWelcomePageManager manager = new VFWelcomePageManager(activity, feature, binding.getRoot());

                manager.startWelcomeDialog();
            }
        }, 500);
    }

    /**
     * Adds one ImageView per configured logo on top of rootView, sizing, placing and linking each
     * to its target feature.
     */
    private void setupLogoImage() {
        for (int i = 0; i < feature.getLogos().size(); i++) {
            // dp-to-px factor against the 160 dpi baseline: at 480 dpi it is 3, so a 50 dp logo
            // height becomes 150 px.
            float pixelDensityFactor = getResources().getDisplayMetrics().densityDpi / 160f;

            VFPickerLogo logoModel = feature.getLogos().get(i);

            final ImageView view = new ImageView(this);

            // Params start from rootView's layout params; size, margins and gravity are all
            // overwritten below.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(binding.rootView.getLayoutParams());

            // Exactly one stretch flag set: that dimension fills the parent and the other takes
            // the configured dp size; neither set: both sizes come from the config; both set: the
            // logo fills the parent.
            if((logoModel.isStretch_width() == true && logoModel.isStretch_height() == false) || (logoModel.isStretch_width() == false && logoModel.isStretch_height() == true)) {
                if(logoModel.isStretch_width()) {
                    params.height = (int) ((float)logoModel.getHeight() * pixelDensityFactor);
                    params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                } else {
                    params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    params.width = (int) ((float)logoModel.getWidth() * pixelDensityFactor);
                }
            } else if(logoModel.isStretch_width() == false && logoModel.isStretch_height() == false) {
                params.width = (int) ((float) logoModel.getWidth() * pixelDensityFactor);
                params.height = (int) ((float) logoModel.getHeight() * pixelDensityFactor);
            } else {
                params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            }

            // Configured paddings are applied as margins, converted from dp the same way.
            params.leftMargin = (int) ((float) logoModel.getPaddingLeft() * pixelDensityFactor);
            params.topMargin = (int) ((float) logoModel.getPaddingTop() * pixelDensityFactor);
            params.rightMargin = (int) ((float) logoModel.getPaddingRight() * pixelDensityFactor);
            params.bottomMargin = (int) ((float) logoModel.getPaddingBottom() * pixelDensityFactor);

            // Position names map to FrameLayout gravities; "none" and any unknown value give
            // NO_GRAVITY.
            switch (logoModel.getPosition()) {
                case "none":
                    params.gravity = Gravity.NO_GRAVITY;
                    break;
                case "top_left":
                    params.gravity = Gravity.TOP | Gravity.LEFT;
                    break;
                case "top_center":
                    params.gravity = Gravity.TOP | Gravity.CENTER;
                    break;
                case "top_right":
                    params.gravity = Gravity.TOP | Gravity.RIGHT;
                    break;
                case "middle_left":
                    params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                    break;
                case "middle_center":
                    params.gravity = Gravity.CENTER;
                    break;
                case "middle_right":
                    params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    break;
                case "bottom_left":
                    params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    break;
                case "bottom_center":
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER;
                    break;
                case "bottom_right":
                    params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    break;
                default:
                    params.gravity = Gravity.NO_GRAVITY;
                    break;
            }
            // Final copy for the click listener; tapping a logo loads its target feature using the
            // application-wide app token.
            final VFPickerLogo logo = logoModel;

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), logo.getTargetId(), PickerNavigationActivity.this);

                }
            });

            binding.rootView.addView(view, params);
            // Raised above the carousel and title already in rootView so the logo is drawn on top
            // and receives taps.
            view.bringToFront();

            // Fill logos are cropped to cover their bounds; other logos fit inside, with view
            // bounds adjusted to the image's aspect ratio.
            if(logoModel.isFill()) {
                Picasso.get().load(new File(feature.getLogos().get(i).getImagePath())).into(view);
                view.setBackgroundColor(logoModel.getBackgroundColor());
                view.setAdjustViewBounds(false);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                Picasso.get().load(new File(feature.getLogos().get(i).getImagePath())).into(view);
                view.setBackgroundColor(logoModel.getBackgroundColor());
                view.setAdjustViewBounds(true);
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            if(logoModel.getPosition().equals("top_left")) {
                System.out.println("LogoViewHeight:" + view.getHeight());

                // Push the title below the logo
                FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) binding.itemTitleTextView.getLayoutParams();
                // The title's top margin becomes the logo's configured height in px plus 16 dp: at
                // 480 dpi a 50 dp logo gives 150 + 48 = 198 px, replacing the 12.5%-of-height
                // margin set in onCreate.
                params1.setMargins(params1.leftMargin, (int) ((int) ((float)logoModel.getHeight() * pixelDensityFactor) + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()) /*Margin below*/), params1.rightMargin, params1.bottomMargin);

            }
        }
    }
}
