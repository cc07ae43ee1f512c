/*
 * Stand-in for Realm Java's RealmObjectProxy (see io.realm.Realm): the interface of the generated
 * managed subclasses. The in-memory store keeps plain objects, so nothing implements it here.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
