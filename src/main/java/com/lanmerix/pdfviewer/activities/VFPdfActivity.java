/*
 * Shows a locally stored PDF described by the parcelable feature config passed in the intent, with
 * a header colored from the app style, a page indicator and a per-page bookmark toggle. onCreate
 * reads the config and binds the layout before calling init, and everything in init and its
 * listeners uses both. The viewer's page-change callback and the bookmark button both ask the
 * bookmark helper about the file token and a page, and both reapply a white tint when the header
 * is dark. The analytics getters report the config's title and a fixed feature name.
 */
package com.lanmerix.pdfviewer.activities;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.cms.VFPageBaseActivity;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityPdfViewerBinding;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.pdfviewer.PDFBookmarkHackHelper;
import com.lanmerix.pdfviewer.config.VFPdfFeature;

import java.io.File;

public class VFPdfActivity extends VFPageBaseActivity implements VFIAnalyticsScreen {

    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";

    /**
     * Parsed from CONFIG_OBJECT_EXTRA in onCreate; init, the analytics getters and every listener
     * read it, so it must be non-null before init runs.
     */
    VFPdfFeature config;
    private ActivityPdfViewerBinding binding;
    /**
     * Set in init from the header color's brightness; true means a dark header, so the title text
     * is white and bookmark icons are tinted white after each swap.
     */
    private boolean isDarkStatusBar = false;
    /**
     * Zero-based page the viewer jumps to once loading completes; 0 when the intent has no
     * PDF_START_AT_PAGE extra.
     */
    private int startAtPage = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        config = (VFPdfFeature) getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf_viewer);
        binding.setActivity(this);

        init();
    }

    public void init() {
        startAtPage = getIntent().getIntExtra("PDF_START_AT_PAGE", 0);

        // Inverted perceived brightness using the 0.299/0.587/0.114 luma weights: a white header
        // (255,255,255) gives 1 - 255/255 = 0, so black text; a black header gives 1, so white
        // text and isDarkStatusBar true.
        double grayLevel = 1 - (0.299 * Color.red(VFAppStyle.getForegroundColor()) +
                0.587 * Color.green(VFAppStyle.getForegroundColor()) +
                0.114 * Color.blue(VFAppStyle.getForegroundColor())) / 255;

        if (grayLevel < .5) {
            binding.tvTitle.setTextColor(Color.BLACK);
            isDarkStatusBar = false;
        } else {
            binding.tvTitle.setTextColor(Color.WHITE);
            isDarkStatusBar = true;
        }

        File pdfFile = new File(config.getPdfModel().getAbsoluteFilePath());

        binding.pdfView.fromFileVf(pdfFile)
                .swipeVertical(false)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        if(PDFBookmarkHackHelper.isPageBookmarked(VFPdfActivity.this, config.getPdfModel().getFileToken(), page - 1)){
                            binding.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(VFPdfActivity.this, R.drawable.ic_bookmark_black_24dp));
                        } else {
                            binding.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(VFPdfActivity.this, R.drawable.ic_bookmark_border_black_24dp));
                        }
                        // setImageDrawable puts in the untinted resource, so the white tint has to
                        // be reapplied after every swap or the icon would turn dark on a dark
                        // header.
                        if (isDarkStatusBar) {
                            DrawableCompat.setTint(binding.bookmarkButton.getDrawable(), Color.WHITE);
                        }
                        // Shows the page and the total as the callback reports them, e.g. "3 /
                        // 12".
                        binding.indicatorTextView.setText(page + " / " + pageCount);
                    }
                })
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int pages) {
                        // Deferred to the load callback so the jump happens only after the
                        // document has finished loading.
                        binding.pdfView.jumpTo(startAtPage);
                    }
                })
                .load();

        binding.bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer's current page index is the key passed to the helper; the click reads
                // the stored state, writes the opposite state and swaps the icon to match.
                int currentPageIndex = binding.pdfView.getCurrentPage();
                String fileToken = config.getPdfModel().getFileToken();

                if(PDFBookmarkHackHelper.isPageBookmarked(VFPdfActivity.this, fileToken, currentPageIndex)){
                    PDFBookmarkHackHelper.unbookmarkPage(VFPdfActivity.this, fileToken, currentPageIndex);
                    binding.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(VFPdfActivity.this, R.drawable.ic_bookmark_border_black_24dp));
                } else {
                    PDFBookmarkHackHelper.bookmarkPage(VFPdfActivity.this, fileToken, currentPageIndex);
                    binding.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(VFPdfActivity.this, R.drawable.ic_bookmark_black_24dp));
                }

                if (isDarkStatusBar) {
                    DrawableCompat.setTint(binding.bookmarkButton.getDrawable(), Color.WHITE);
                }
            }
        });

        // The indicator is hidden in landscape; onConfigurationChanged repeats the same check when
        // the orientation changes while the activity stays alive.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.indicatorFrame.setVisibility(View.GONE);
        } else {
            binding.indicatorFrame.setVisibility(View.VISIBLE);
        }

        binding.pdfView.setBackgroundColor(VFAppStyle.getBackgroundColor());
        binding.tvTitle.setText(config.getTitle());
        binding.headerFrame.setBackgroundColor(VFAppStyle.getForegroundColor());

        // "app_default" leaves the app-wide status bar and orientation alone; any other value is
        // handed to the style feature to apply.
        if(!config.getStatusBar().equals("app_default")){
            VFAppStyleFeature.handleStatusbar(this, config.getStatusBar());
        }

        if(!config.getScreenOrientation().equals("app_default")) {
            VFAppStyleFeature.handleOrientation(this, config.getScreenOrientation());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.indicatorFrame.setVisibility(View.GONE);
        } else {
            binding.indicatorFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Object getFeature() {
        return config;
    }

    @Override
    public String getScreenTitle() {
        return config.getTitle();
    }

    @Override
    public String getAppTitle() {
        // Any exception while looking up the app by its token is swallowed, and an empty title is
        // returned instead.
        try {
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
        }

        return "";
    }

    @Override
    public String getFeatureName() {
        return "PDF Page";
    }
}
