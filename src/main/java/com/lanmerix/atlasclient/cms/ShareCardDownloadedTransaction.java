/*
 * Realm transaction that sets the captured share item's state to DOWNLOADED; it must run inside
 * executeTransaction, as both download success paths do, and it stores its listener without
 * reading it.
 */
package com.lanmerix.atlasclient.cms;

import com.lanmerix.atlasclient.model.ShareItem;

import io.realm.Realm;

class ShareCardDownloadedTransaction implements Realm.Transaction {

    final ShareCardDownloadListener listener;
    final ShareItem shareItem;

    ShareCardDownloadedTransaction(ShareCardDownloadListener listener, ShareItem shareItem) {
        this.listener = listener;
        this.shareItem = shareItem;
    }

    /**
     * Marks the share item as downloaded.
     */
    @Override
    public void execute(Realm realm) {
        shareItem.setState(ShareItem.State.DOWNLOADED);
    }
}
