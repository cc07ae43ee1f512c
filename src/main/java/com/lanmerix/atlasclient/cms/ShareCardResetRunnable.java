/*
 * Resets the download button area of the shown preview card after a download error, but only when
 * that card still shows the current share item, so a card opened later for another item is left
 * alone. It writes the same shared view-model fields as the success path, and it re-enables
 * closing so the dialog's cancel and dismiss listeners can clear previewDialog again.
 */
package com.lanmerix.atlasclient.cms;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;

class ShareCardResetRunnable implements Runnable {

    final ShareCardDownloadListener listener;

    ShareCardResetRunnable(final ShareCardDownloadListener _listener) {
        listener = _listener;
    }

    /**
     * Set the right button space to Download state
     */
    @Override
    public void run() {
        // The title check compares the current item with the text in the bound title view; if the
        // user opened another card while the download ran, the titles differ and nothing changes.
        if (listener.viewModel.currentShareItem != null && listener.viewModel.currentShareItem.getTitle().equals(listener.viewModel.currentDialogBinding.titleTextView.getText().toString())) {
            listener.viewModel.currentDialogBinding.downloadViewButton.setText(VFStringUtil.getString(listener.viewModel.callingActivity, "card_view_download_button", R.string.prof_action_button_download));
            listener.viewModel.currentDialogBinding.downloadViewButton.setContentDescription("Download");
            listener.viewModel.currentDialogBinding.downloadViewButton.setClickable(true);
            ViewCompat.setBackgroundTintList(listener.viewModel.currentDialogBinding.downloadViewButton, ColorStateList.valueOf(listener.viewModel.tintColor));
            listener.viewModel.currentDialogBinding.progressViewContainer.setVisibility(View.INVISIBLE);
            listener.viewModel.previewDialogIsDone = true;
            listener.viewModel.currentDialogBinding.closeButtonContainer.setVisibility(View.VISIBLE);
            listener.viewModel.previewDialog.setCancelable(true);
            listener.viewModel.currentDialogBinding.cancelDownloadButton.setVisibility(View.GONE);

            // An item with an update pending keeps the View label from before the failed update
            // and shows the update button again, so the user can retry.
            if (listener.viewModel.currentShareItem.getState().equals(ShareItem.State.UPDATE_AVAILABLE)) {
                listener.viewModel.currentDialogBinding.downloadViewButton.setText(VFStringUtil.getString(listener.viewModel.callingActivity, "card_view_open_button", R.string.prof_action_button_view));
                listener.viewModel.currentDialogBinding.updateViewButton.setVisibility(View.VISIBLE);
            }

        }
    }
}
