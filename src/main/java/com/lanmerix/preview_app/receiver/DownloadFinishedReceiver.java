/*
 * Marks a share item as downloaded when a broadcast arrives. onReceive reads the "AppToken" extra
 * and finds the item in the list given to setShareItemList whose payload token matches it. It then
 * posts a Realm transaction that sets that item's state to DOWNLOADED. setRealm must be called
 * before a matching broadcast arrives, because the posted task uses the realm field directly.
 */
package com.lanmerix.preview_app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.lanmerix.atlasclient.model.ShareItem;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class DownloadFinishedReceiver extends BroadcastReceiver
{
	private List<ShareItem> shareItemList = new ArrayList<>();
	private Realm realm;


	public void setShareItemList(List<ShareItem> shareItemList)
	{
		this.shareItemList = shareItemList;
	}

	public void setRealm(Realm realm)
	{
		this.realm = realm;
	}


	@Override
	public void onReceive(Context context, Intent intent)
	{
		final String shareItemToken = intent.getStringExtra("AppToken");

		final ShareItem globShareItem;
		ShareItem shareItem = null;

		if(shareItemToken != null)
		{
			search:
			for (ShareItem item : shareItemList)
			{
				// Items without a payload or token are skipped, so they can never match; the first
				// match wins.
				if (item.getPayload() != null && item.getPayload().getToken() != null)
				{
					if (item.getPayload().getToken().equals(shareItemToken))
					{
						shareItem = item;
						break search;
					}
				}
			}
		}

		if(shareItem!=null)
		{
			globShareItem = shareItem;

			final Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					// A closed realm drops the update silently and nothing is retried.
					if(!realm.isClosed())
					{
						if(!realm.isInTransaction())
						{
							final ShareItem finalShareItem = globShareItem;

							realm.executeTransaction(new Realm.Transaction() {
								@Override
								public void execute(Realm realm) {
									finalShareItem.setState(ShareItem.State.DOWNLOADED);

								}
							});

							// Do not repeat
						}
						else
						{
							// Realm forbids nested transactions, so while one is open the same
							// task is re-posted every 500 ms until it can run.
							handler.postDelayed(this, 500);
						}
					}
				}
			});
		}
	}
}
