package com.lanmerix.atlasclient.model.database;

import com.lanmerix.atlasclient.model.Payload;
import com.lanmerix.atlasclient.model.ShareItem;

import io.realm.annotations.RealmModule;

/**
 * The Realm schema of the client library.
 */
@RealmModule(library = true, classes = {VFApp.class, DBToken.class, VFManifestItem.class, VFFeatureItem.class,
        VFFolderItem.class, VFProjectItem.class, VFProjectApp.class, VFProjectExperience.class,
        VFTempPreferences.class, ShareItem.class, Payload.class})
public class AtlasRealmModule {
}
