package com.lanmerix.preview_app.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.preview_app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Inflates the app's binding layouts the way the app does, through DataBindingUtil and the app's
 * mapper, and checks that each binding holds the layout's views. Layouts whose bindings are not in
 * the build yet (dialog_item_preview, item_project_list, the two activity layouts) join here with
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewAppBindingsTest {

    @Test
    public void bindingsHoldTheViewsOfTheirLayouts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout parent = new FrameLayout(activity);

        DialogLoginBinding login = DataBindingUtil.inflate(inflater, R.layout.dialog_login, null, false);
        assertViews(login, R.id.keyboardhack, login.keyboardhack, R.id.webView, login.webView);

        FragmentSiderbarDrawerViewerBinding drawer =
                DataBindingUtil.inflate(inflater, R.layout.fragment_siderbar_drawer_viewer, parent, false);
        assertSame(drawer.getRoot(), drawer.rootDrawerFrame);
        assertViews(drawer, R.id.bookmarkButton, drawer.bookmarkButton, R.id.featuredButton, drawer.featuredButton,
                R.id.projectsButton, drawer.projectsButton, R.id.loginButton, drawer.loginButton,
                R.id.intercomButton, drawer.intercomButton);

        ItemBookmarkOverviewListBinding row =
                DataBindingUtil.inflate(inflater, R.layout.item_bookmark_overview_list, parent, false);
        assertSame(row.getRoot(), row.swipeLayout);
        assertViews(row, R.id.belowView, row.belowView, R.id.deleteButton, row.deleteButton,
                R.id.removeBookmarkButton, row.removeBookmarkButton, R.id.swipeView, row.swipeView,
                R.id.appIconImageView, row.appIconImageView, R.id.appTitleTextView, row.appTitleTextView,
                R.id.appLastUpdatedTextView, row.appLastUpdatedTextView,
                R.id.notDownloadedOverlayView, row.notDownloadedOverlayView,
                R.id.currentlyDownloadDingProgressView, row.currentlyDownloadDingProgressView,
                R.id.appIconImageViewProgressOverlay, row.appIconImageViewProgressOverlay,
                R.id.statusIndicatorContainer, row.statusIndicatorContainer,
                R.id.downloadAppImageView, row.downloadAppImageView,
                R.id.updateAppContentButton, row.updateAppContentButton);
    }

    /** Each id is followed by the binding field that must hold the view with that id. */
    private static void assertViews(ViewDataBinding binding, Object... idsAndFields) {
        View root = binding.getRoot();
        assertNull("the root's layout tag is cleared once bound", root.getTag());
        for (int i = 0; i < idsAndFields.length; i += 2) {
            View view = root.findViewById((Integer) idsAndFields[i]);
            assertNotNull(view);
            assertSame(view, idsAndFields[i + 1]);
        }
    }
}
