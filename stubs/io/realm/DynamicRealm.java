/*
 * Stand-in for Realm Java's DynamicRealm (see Realm): opens the same in-memory store without the
 * typed schema; the project only empties it.
 */
package io.realm;

public class DynamicRealm {
    private final RealmStore store;

    private DynamicRealm(RealmConfiguration configuration) {
        store = RealmStore.forPath(configuration.getPath());
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        return new DynamicRealm(configuration);
    }

    public void executeTransaction(Transaction transaction) {
        store.beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            store.endTransaction();
            throw e;
        }
        store.commitTransaction();
    }

    public void deleteAll() {
        store.deleteAll();
    }

    public void close() {
    }

    public interface Transaction {
        void execute(DynamicRealm realm);
    }
}
