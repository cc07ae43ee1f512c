package com.lanmerix.atlasclient.cms;

/**
 * Posted by onProgressChanged. It posts again to the progress view for the animation itself.
 */
class ShareCardProgressRunnable implements Runnable {

    final ShareCardDownloadListener listener;
    final int progress;

    ShareCardProgressRunnable(final ShareCardDownloadListener listener, int progress) {
        this.listener = listener;
        this.progress = progress;
    }

    /**
     * Sets the progress for the progressView within the current card.
     */
    @Override
    public void run() {
        // Don't try and update the current Card if the current Card was removed during running the background download
        if (listener.viewModel.currentShareItem != null) {
            try {
                // Only the current item's download animates the real value; any other download
                // shows 0. Exceptions, such as an unbound service, are swallowed.
                if (listener.viewModel.currentShareItem.getPayload().getToken()
                        .equals(listener.viewModel.dlServiceConnectionMan.getService().getCurrentDownload())) {
                    listener.viewModel.currentDialogBinding.progressView.post(
                            () -> listener.viewModel.currentDialogBinding.progressView.animateProgressFill(progress));
                } else {
                    listener.viewModel.currentDialogBinding.progressView.post(
                            () -> listener.viewModel.currentDialogBinding.progressView.animateProgressFill(0));
                }
            } catch (Exception e) {
            }
        }


    }
}
