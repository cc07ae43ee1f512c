package com.lanmerix.atlasclient.cms;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.VFError;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;

/**
 * Every callback acts on whatever dialog, binding and item are current when it runs, not on the
 * ones that started the download; only the item whose download finished is marked downloaded.
 */
class ShareCardDownloadListener implements VFDownloadService.DownloadListener {

    final VFShareCardViewModel viewModel;

    /**
     * Pass in the model.
     */
    ShareCardDownloadListener(VFShareCardViewModel _viewModel) {
        this.viewModel = _viewModel;
    }

    /**
     * Sets the progress of the progress bar in the card for this item.
     */
    @Override
    public void onProgressChanged(int progress, int appId) {
        try {
            // Posted to the progress view so the change runs on its UI thread. Any exception is
            // printed and dropped.
            if (viewModel.currentDialogBinding != null && viewModel.currentDialogBinding.progressView != null) {
                viewModel.currentDialogBinding.progressView.post(new ShareCardProgressRunnable( this, progress));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadStarted() {

    }

    /**
     * Is called when a download for some atlas was successful.
     * Sets the state of the current card to View and re-enables the button.
     */
    @Override
    public void onDownloadSuccess() {

        if (viewModel.dlServiceConnectionMan.getService() != null) {
            viewModel.dlServiceConnectionMan.getService().removeNotification();
        }

        // Resets the view.
        if (viewModel.currentDialogBinding != null && viewModel.currentDialog != null) {
            viewModel.currentDialogBinding.downloadViewButton.post( () -> {
                // Only update the card if there is no current share item or its title matches the shown card.
                if (viewModel.currentShareItem == null || viewModel.currentShareItem.getTitle().equals(viewModel.currentDialogBinding.titleTextView.getText().toString())) {
                    viewModel.currentDialogBinding.downloadViewButton.setText(VFStringUtil.getString(viewModel.callingActivity, "card_view_open_button", R.string.prof_action_button_view));
                    viewModel.currentDialogBinding.downloadViewButton.setContentDescription("View");
                    viewModel.currentDialogBinding.downloadViewButton.setClickable(true);
                    ViewCompat.setBackgroundTintList(viewModel.currentDialogBinding.downloadViewButton, ColorStateList.valueOf(viewModel.tintColor));
                    viewModel.currentDialogBinding.progressViewContainer.setVisibility(View.INVISIBLE);
                    viewModel.previewDialogIsDone = true;
                    viewModel.currentDialogBinding.closeButtonContainer.setVisibility(View.VISIBLE);
                    // previewDialog is non-null here because it is not cleared while a download is
                    // running.
                    viewModel.previewDialog.setCancelable(true);

                    viewModel.currentDialogBinding.cancelDownloadButton.setVisibility(View.GONE);
                }
            });
        }

        // Runs the transaction when the download finishes to set the state of the share item.
        String finishedDownload = null;
        if (viewModel.dlServiceConnectionMan.getService() != null) {
             finishedDownload = viewModel.dlServiceConnectionMan.getService().getCurrentDownload();
        }
        // Marks the current item as downloaded only when its download is the one that finished;
        // a card whose item is not being downloaded keeps its state.
        ShareItem currentDownloadItem = viewModel.currentShareItem;
        if (currentDownloadItem != null && currentDownloadItem.getPayload().getToken().equals(finishedDownload)) {
            viewModel.realm.executeTransaction(new ShareCardDownloadedTransaction(this, currentDownloadItem));
        }
    }

    /**
     * Handles the case where the download has encountered an error, which signals the user via a text message and resets the card.
     */
    @Override
    public void onDownloadError(VFError error) {
        // With no current dialog there is no toast or reset, but the notification is still
        // removed.
        if (viewModel.currentDialog != null) {

            // A cancellation arrives with the description "Download Cancelled" and gets no toast;
            // the card is still reset.
            if (!error.getDescription().equals("Download Cancelled")){
                Toast.makeText(viewModel.callingActivity, VFStringUtil.getString(viewModel.callingActivity, "card_view_download_item_error_alert_message", R.string.item_start_error_message_prof), Toast.LENGTH_SHORT).show();
            }
            //State for the current view due to error GUI change.
            viewModel.currentDialogBinding.downloadViewButton.post( new  ShareCardResetRunnable(this) );
        }
        // Only removes the notification when the download service is bound.
        if (viewModel.dlServiceConnectionMan.getService() != null) {
            viewModel.dlServiceConnectionMan.getService().removeNotification();
        }
    }

    @Override
    public void onDownloadQueueChanged() {

    }


}
