/*
 * Stand-in for Realm Java's RealmObject (see Realm): the base of the stored model classes. A
 * stored ("managed") object is the store's own instance, so changes to it are stored changes.
 */
package io.realm;

public abstract class RealmObject {
    /** The store holding this object; null while it is unmanaged. */
    transient RealmStore realm$store;
    transient boolean realm$deleted;

    public final boolean isManaged() {
        return realm$store != null;
    }

    /** False once the object has been deleted from its Realm; unmanaged objects are valid. */
    public final boolean isValid() {
        return !realm$deleted;
    }

    public final void deleteFromRealm() {
        if (realm$store == null || realm$deleted) {
            throw new IllegalStateException("Only valid managed objects can be deleted.");
        }
        realm$store.delete(this);
    }
}
