package com.lanmerix.atlasclient.model.database;

import android.content.Context;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.model.queries.VFFolderItemQuery;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that sync RealmObject lists with a Realm. Every type passed in must implement
 * IVFDbItem, or the casts below throw ClassCastException.
 */
public class DBHelper {
    /**
     * Stores new items in one transaction. A stored item with the same DBID version token is
     * replaced only when the new one is newer or differs in streaming mode. Items with no match
     * are inserted. Null or empty input returns null.
     */
    public static <T extends RealmObject> List<T> itemsToRealm(List<T> newList, Realm realm) {
        if (newList == null || newList.size() == 0) return null;

        // The class of the first element selects the table, so the list must hold a single type.
        List<T> dbList = realm.where((Class) newList.get(0).getClass()).findAll(); //get all items from Database

        realm.beginTransaction();

        for(T newItem : newList){
            boolean contains = false;
            IVFDbItem newDbItem = (IVFDbItem) newItem;
            T dbItem = null;

            Log.d("johannesfeaturestuff2","Alleitems?:" + newDbItem.getDBIDVersionToken());
            // This must run before the match below, which compares the token set here.
            newDbItem.setDBIDVersionToken();

            for (T item : dbList) {
                if ( ((IVFDbItem)item).getDBIDVersionToken().equals(newDbItem.getDBIDVersionToken()) ){
                    dbItem=item;
                    contains = true;
                    Log.d("johannesfeaturestuff2", "1.:" + newDbItem.getDBIDVersionToken());
                    break;
                }
            }
            Log.d("johannesfeaturestuff2", "2 contains:" + contains );

            if (contains) {
                Log.d("johannesfeaturestuff2", "3.:" + !newDbItem.isSameStreamingMode(dbItem));
                if (newDbItem.isNewerThan(dbItem) || !newDbItem.isSameStreamingMode(dbItem))
                    realm.copyToRealmOrUpdate(newItem);
            }else{
                realm.copyToRealm(newItem);
            }
        }
        realm.commitTransaction();
        // This is a live query result, so it reflects the writes above and covers every stored
        // item of the type, not only those in newList.
        return dbList;
    }

    /**
     * Saves a RealmObject item to the DB. Items with the same token are only updated if the new item is newer or has a different streaming mode
     * @param dbItem item which should be saved
     * @param realm realm database handle
     * @param <T> item type which implements IVFDbItem
     * @return the matching stored item, or the newly stored item if none existed
     */
    public static <T extends RealmObject> T itemToRealm(T dbItem,Realm realm){
        if (dbItem == null) return null;
        boolean contains = false;
        T oldItem = null;
        IVFDbItem newDbItem = (IVFDbItem)dbItem;
        newDbItem.setDBIDVersionToken();
        // The class of dbItem selects the table to scan.
        List<T> dbList = realm.where((Class) dbItem.getClass()).findAll();
        realm.beginTransaction();

        // Matching here uses the plain token, unlike itemsToRealm. The loop stops only after an
        // update, so with several stored items of one token the last match is returned.
        for (T item : dbList) {
            if ( newDbItem.getToken().equals(((IVFDbItem)item).getToken()) ){
                oldItem = item;
                contains = true;
                if (newDbItem.isNewerThan(item) || !newDbItem.isSameStreamingMode(item)) {
                    realm.copyToRealmOrUpdate(dbItem);
                    break;
                }
            }
        }

        // copyToRealm returns the managed copy, and that copy is what the caller gets back.
        if (!contains) oldItem = realm.copyToRealm(dbItem);

        realm.commitTransaction();
        return oldItem;
    }

    /**
     * Removes every item from database which is not part of the delivered list
     * @param activeItems List of RealmObject items
     * @param <T> item type which implements IVFDbItem
     * @return the stored items of that type
     */
    public static <T extends RealmObject> List<T> cleanUnused(List<T> activeItems, Realm realm){
        // The first element picks the table, so it must not be null. Null elements later in the
        // list are skipped.
        if (activeItems == null || activeItems.size() == 0 || activeItems.get(0) == null) return null;
        Logger.d("DBHelper.cleanUnused();");
        List<T> dbList = realm.where((Class) activeItems.get(0).getClass()).findAll();
        if (dbList == null || dbList.size() == 0) return null;

        realm.beginTransaction();

        for(T dbItem : dbList) {
            boolean isFound = false;
            for (T activeItem : activeItems) {
                // Comparing DBID version tokens means a stored item whose token is still active
                // but whose version differs is deleted.
                if (activeItem != null && dbItem != null && ((IVFDbItem) activeItem).getDBIDVersionToken().equals(((IVFDbItem) dbItem).getDBIDVersionToken())) {
                    isFound=true;
                    break;
                }
            }
            if(!isFound){
                dbItem.deleteFromRealm();
            }
        }
        realm.commitTransaction();

        // These are live results, so deleted items are no longer in the list when it is returned.
        return dbList;
    }
    /**
     * Opens and closes its own Realm. Removes manifest, feature and folder items that no stored
     * app references. With no apps, all three types are cleared.
     */
    public static void cleanUnused(){
        Realm realm = DBHelper.openRealmInstance(VFStaticSetupHelper.applicationContext);
        List<VFApp> apps = VFItemQuery.getItems(VFApp.class);
        //No Apps? Just delete everything
        if(apps == null || apps.size()==0){
            VFItemQuery.clearItemsFromDB(VFManifestItem.class);
            VFItemQuery.clearItemsFromDB(VFFeatureItem.class);
            VFItemQuery.clearItemsFromDB(VFFolderItem.class);
        }else{
            List<VFManifestItem> manifestItems = new ArrayList<>();
            List<VFFeatureItem> featureItems = new ArrayList<>();
            List<VFFolderItem> folderItems = new ArrayList<>();

            for (VFApp app : apps) {
                manifestItems.addAll(VFManifestItemQuery.getAtlasItems(app.getToken()));
                featureItems.addAll(VFFeatureInfoQuery.getFeatures(app.getToken()));
                folderItems.addAll(VFFolderItemQuery.getAtlasItems(app.getToken()));
            }

            // A type with no referenced items is skipped, so its stored items are kept.
            if(manifestItems.size()>0)cleanUnused(manifestItems,realm);
            if(featureItems.size()>0)cleanUnused(featureItems,realm);
            if(folderItems.size()>0)cleanUnused(folderItems,realm);
        }
        realm.close();
    }

    /**
     * Walks each token's versions in list order. Whenever a version is newer than the tracked one,
     * the tracked one is deleted and the newer one becomes tracked. The outer loop visits every
     * stored version, so a token with several versions is processed more than once.
     */
    public static void cleanOldApps(){
        List<VFApp> apps = VFItemQuery.getItems(VFApp.class);
        if (apps == null || apps.size() == 0) return;

        Logger.d("DBHelper.cleanOldApps();");
        for(VFApp app : apps){
            List<VFApp> appVersions = VFItemQuery.getItems(VFApp.class,app.getToken());
            VFApp newestAppVersion = appVersions.get(0);
            for(VFApp appVersion : appVersions){
                if (appVersion.isNewerThan(newestAppVersion)) {
                    //Remove the older version
                    VFItemQuery.clearItemsFromDB(VFApp.class, newestAppVersion.getToken(), newestAppVersion.getUpdatedAt());
                    newestAppVersion = appVersion;
                } else if (newestAppVersion.isNewerThan(appVersion)) {
                    //Remove the older version
                    VFItemQuery.clearItemsFromDB(VFApp.class, appVersion.getToken(), appVersion.getUpdatedAt());
                }
            }
        }
    }

    /**
     * Returns unmanaged copies of a list of Realm objects
     * @param realmProxiedList List of DBItems that contain realm proxy
     * @param realm realm database handle
     * @param <T> item type which implements IVFDbItem
     * @return Returns the new List of DBItems
     */
    public static <T extends RealmObject> List<T> unProxyfi(List<T> realmProxiedList, Realm realm){
        // Null or empty input gives null, not an empty list.
        if (realmProxiedList == null || realmProxiedList.size() == 0) return null;

        List<T> realmItems = new ArrayList<>();

        try {
            for (T item : realmProxiedList) {
                // Unmanaged copies stay readable after the Realm is closed.
                realmItems.add(realm.copyFromRealm(item));
            }
        }catch (IllegalArgumentException ex){
            //Stop at the first item that cannot be copied and keep the copies made so far
        }
        return realmItems;
    }

    /**
     * Returns the list as a RealmList, the only list type a stored object may hold. Null and
     * RealmList inputs are returned as they are.
     */
    static <T> RealmList<T> toRealmList(List<T> list) {
        if (list == null || list instanceof RealmList) {
            return (RealmList<T>) list;
        }
        RealmList<T> result = new RealmList<>();
        result.addAll(list);
        return result;
    }

    /**
     * Returns an unmanaged copy of a RealmObject
     * @param dbItem DBItem that contains realm proxy
     * @param realm realm database handle
     * @param <T> item type which implements IVFDbItem
     * @return Returns the new DBItem, null if it cannot be copied
     */
    public static <T extends RealmObject> T unProxyfi(T dbItem, Realm realm){
        if (dbItem == null) return null;
        try {
            return realm.copyFromRealm(dbItem);
        }catch(IllegalArgumentException ex) {
            return null;
        }
    }

    /***
     * Synchronizes newly arrived data with the DB and returns the stored items
     * @param newList list of new Items
     * @return unmanaged copies of the stored items
     */
    public static <T extends RealmObject> List<T> itemsToRealmUnProxyfied(List<T> newList, Realm realm) {
        // Returns copies of every stored item of the type, not only the ones passed in. Empty
        // input gives null.
        return unProxyfi(itemsToRealm(newList, realm), realm);
    }

    /**
     * Adds newly arrived data to the DB or updates them
     * @param realmItem item which should be saved
     * @return unmanaged copy of the matching stored item, or of the newly stored item if none existed
     */
    public static <T extends RealmObject> T itemToRealmUnProxyfied(T realmItem, Realm realm){
        return unProxyfi(itemToRealm(realmItem,realm), realm);
    }

    /**
     * Returns newItem when it should be written: no stored item has its token, or it is newer or
     * differs in streaming mode. Returns null when a stored item with that token is up to date.
     * Only the first stored match decides.
     */
    public static <T extends RealmObject> T filterUpToDateItem(T newItem, Realm realm){
        if (newItem == null) return null;
        IVFDbItem newDbItem = (IVFDbItem) newItem;
        boolean contains = false;
        List<T> dbList = realm.where((Class) newItem.getClass()).findAll(); //get all items from Database

        if(dbList==null || dbList.size()==0) return newItem;

        for (T item : dbList) {
            if (newDbItem.getToken().equals(((IVFDbItem)item).getToken())){
                contains=true;
                if (newDbItem.isNewerThan(item) || !newDbItem.isSameStreamingMode(item)) {
                    return newItem;
                }else{
                    break;
                }
            }
        }
        if (contains) {
            return null;
        }else{
            return newItem;
        }
    }
    /**
     * Keeps only the items filterUpToDateItem would write. Null input gives an empty list, never
     * null.
     */
    public static <T extends RealmObject> ArrayList<T> filterUpToDateItems(List<T> newItems, Realm realm){
        ArrayList<T> outdatedItems = new ArrayList<>();
        if(newItems==null) return outdatedItems;
        for (T newItem : newItems) {
            T outdatedItem = filterUpToDateItem(newItem,realm);
            if(outdatedItem != null){
                outdatedItems.add(outdatedItem);
            }
        }
        return outdatedItems;
    }


    /**
     * Matches on the plain token and ignores the version. oldList must not be null.
     */
    public static <T extends RealmObject> boolean contains(T dbItem, List<T> oldList){
        for(T item : oldList){
            if (((IVFDbItem)dbItem).getToken().equals(((IVFDbItem)item).getToken())){
                return true;
            }
        }
        return false;
    }

    /**
     * Opens a realm database instance and returns it
     *
     * @param applicationContext The Context of the Application
     */
    public static Realm openRealmInstance(Context applicationContext){
        // Realm.init must run before any configuration is built.
        Realm.init(applicationContext);
        RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
        // Live and draft data go to separate files, chosen by getRequestLiveVersion. A schema
        // change deletes the file instead of migrating it, so raising schemaVersion wipes stored
        // data; keep both branches on the same version. The caller must close the returned
        // instance.
        RealmConfiguration config =
                VFApi.getRequestLiveVersion(applicationContext) ?
                        configBuilder.name("com.lanmerix.atlasclient").schemaVersion(2).modules(new AtlasRealmModule()).deleteRealmIfMigrationNeeded().build():
                        configBuilder.name("com.lanmerix.atlasclient.draft").schemaVersion(2).modules(new AtlasRealmModule()).deleteRealmIfMigrationNeeded().build();
        return Realm.getInstance(config);
    }
}
