/*
 * Shows a popup described by a VFPopupAction passed in the arguments. setupFragment shows a
 * spinner and hides the content box until Picasso finishes loading the preview image file, sizes
 * the box from the display size and the orientation, and blocks touches behind the popup. A button
 * press passes the action's button action to the callback, so setCallback has to be called before
 * the user can press it.
 */
package com.lanmerix.atlasclient.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.actions.VFPopupAction;
import com.lanmerix.codebase.R;

import java.io.File;

public class VFPopupActionFragment extends Fragment {

    /**
     * Arguments key under which setupFragment reads the VFPopupAction parcelable.
     */
    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";
    ImageView imageView;
    LinearLayout contentLinearLayout;
    TextView titleTextView;
    Button actionButton;
    ProgressBar progressBar;
    FrameLayout rootFrameLayout;
    /**
     * Read without a null check when the button is clicked, so it must be set through setCallback
     * before then.
     */
    private VFPopupActionCallback callback;
    private VFPopupAction mPopupAction;

    public VFPopupActionFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view fields are looked up before setupFragment runs, because it uses all of them.
        View view = inflater.inflate(R.layout.fragment_popup_action, container, false);

        // Init UI Elements
        this.titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        this.imageView = (ImageView) view.findViewById(R.id.imageView);
        this.actionButton = (Button) view.findViewById(R.id.actionButton);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        this.rootFrameLayout = (FrameLayout) view.findViewById(R.id.rootFrameLayout);
        this.contentLinearLayout = (LinearLayout) view.findViewById(R.id.contentLinearLayout);

        // Setup UI Elements
        setupFragment();


        return view;
    }


    protected void setupFragment() {
        // Loading
        progressBar.getIndeterminateDrawable().setColorFilter(VFAppStyle.getTintColor(), PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.animate();
        contentLinearLayout.setVisibility(View.GONE);
        // Returning true consumes every touch on the root, so taps don't reach the views behind
        // the popup.
        rootFrameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Update Display Orientation
        int orientation = VFStaticSetupHelper.applicationContext.getResources().getConfiguration().orientation;
        updateScreenOrientation(orientation);

        //Load Bundle Arguments
        Bundle bundle = getArguments();
        // Without arguments, the spinner keeps running, the content stays hidden and the button
        // gets no listener.
        if (bundle != null) {
            this.mPopupAction = bundle.getParcelable(CONFIG_OBJECT_EXTRA);

            // Update Views with Config Object
            this.titleTextView.setText(mPopupAction.getPopupTitle());
            this.actionButton.setText(mPopupAction.getButtonTitle());

            // Update Button with Action Id
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.didPressButtonWithActionId(mPopupAction.getButtonAction());
                }
            });

            // Update Content Image
            String imagePreviewFilepath = mPopupAction.getPreviewFilePath();
            // Picasso loads the image from this local file, not from a URL.
            File file = new File(imagePreviewFilepath);
            // Content stays hidden until the image load ends. A failed load still shows the
            // content without the image.
            progressBar.setVisibility(View.VISIBLE);
            contentLinearLayout.setVisibility(View.GONE);
            Picasso.get()
                    .load(file)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            progressBar.setVisibility(View.GONE);
                            contentLinearLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Exception e) {
                            progressBar.setVisibility(View.GONE);
                            contentLinearLayout.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    /**
     * Portrait takes 80% width and 60% height, landscape 50% and 90%, centred with equal margins.
     * A 1080x1920 portrait display gives 864x1152 with margins 108 and 384; a 1920x1080 landscape
     * display gives 960x972 with margins 480 and 54.
     */
    public void updateScreenOrientation(int orientation) {
        Display display = ((WindowManager) VFStaticSetupHelper.applicationContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        float widthScale, heightScale;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            widthScale = 0.8f;
            heightScale = 0.6f;
        } else {
            widthScale = 0.5f;
            heightScale = 0.9f;
        }

        // The int casts cut off the fraction, so an odd leftover puts the one-pixel difference in
        // the margin division.
        int newWidth = (int) (width * widthScale);
        int newHeight = (int) (height * heightScale);
        int widthMargin = (width - newWidth) / 2;
        int heightMargin = (height - newHeight) / 2;

        // FrameLayout.LayoutParams fits because contentLinearLayout sits in a FrameLayout. The
        // margins, not gravity, centre it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(newWidth, newHeight);
        params.setMargins(widthMargin, heightMargin, widthMargin, heightMargin);
        contentLinearLayout.setLayoutParams(params);
    }

    /**
     * Can be called before or after the view exists, since the click handler reads the field only
     * at click time.
     */
    public void setCallback(VFPopupActionCallback callback) {
        this.callback = callback;
    }
}
