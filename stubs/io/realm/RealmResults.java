/*
 * Stand-in for Realm Java's RealmResults (see Realm): a live query result. Every read runs the
 * query again on the store, so it shows later writes; iterators walk a snapshot, so deleting
 * while iterating is safe.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Object[]> conditions;
    private final String sortField;
    private final Sort sortOrder;

    RealmResults(Realm realm, Class<E> clazz, List<Object[]> conditions, String sortField, Sort sortOrder) {
        this.realm = realm;
        this.clazz = clazz;
        this.conditions = new ArrayList<>(conditions);
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    private List<E> current() {
        return realm.store.query(clazz, conditions, sortField, sortOrder);
    }

    @Override
    public E get(int location) {
        return current().get(location);
    }

    @Override
    public int size() {
        return current().size();
    }

    @Override
    public Iterator<E> iterator() {
        return current().iterator();
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        RealmStore.field(clazz, fieldName);
        return new RealmResults<>(realm, clazz, conditions, fieldName, sortOrder);
    }

    public boolean deleteAllFromRealm() {
        List<E> items = current();
        for (E item : items) {
            item.deleteFromRealm();
        }
        return !items.isEmpty();
    }

    /** The listener is called on this thread's looper after each later commit to the Realm. */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        realm.store.addCommitListener(() -> handler.post(() -> {
            if (!realm.isClosed()) {
                listener.onChange(this);
            }
        }));
    }
}
