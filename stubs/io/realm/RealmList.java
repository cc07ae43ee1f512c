/*
 * Stand-in for Realm Java's RealmList (see Realm): a plain list of the objects or values a
 * RealmObject holds; stored copies hold stored copies of the objects.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }

    RealmList(Collection<? extends E> items) {
        super(items);
    }

    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(0);
    }
}
