/*
 * Stand-in for Realm Java's Realm (io.realm): its database engine is a native library that runs
 * only on Android. This one keeps each Realm file's objects in memory (see RealmStore): copies in
 * and out, primary-key upserts, field queries, deletes, write transactions and change listeners
 * called after commits. Only the members the project calls are here.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class Realm {
    private static File defaultFolder;

    private final RealmConfiguration configuration;
    final RealmStore store;
    private boolean closed;

    Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.forPath(configuration.getPath());
    }

    /** Realm files go to the context's files folder, as with the real library. */
    public static synchronized void init(Context context) {
        defaultFolder = context.getFilesDir();
    }

    static synchronized File getDefaultFolder() {
        if (defaultFolder == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return defaultFolder;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    public String getPath() {
        return configuration.getPath();
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isInTransaction() {
        return store.isInTransaction();
    }

    public void beginTransaction() {
        store.beginTransaction();
    }

    public void commitTransaction() {
        store.commitTransaction();
    }

    /** Ends the write transaction without telling the listeners; this stand-in keeps its changes. */
    public void cancelTransaction() {
        store.endTransaction();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            store.endTransaction();
            throw e;
        }
        commitTransaction();
    }

    /** The transaction runs at once; onSuccess comes later on the calling thread's looper. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransaction(transaction);
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(onSuccess::onSuccess);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** Stores a copy of the object (and of the objects it holds); a taken primary key throws. */
    public <E extends RealmObject> E copyToRealm(E object) {
        return store.copyIn(object, false);
    }

    /** Stores a copy of the object, updating the stored one that has its primary key. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        if (RealmStore.primaryKeyField(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return store.copyIn(object, true);
    }

    /** An unmanaged deep copy of a stored object. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        if (!object.isManaged() || !object.isValid()) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return RealmStore.copy(object, null, false);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        return store.copyIn(RealmStore.newInstance(clazz), false);
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }
}
