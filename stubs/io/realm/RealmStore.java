/*
 * Part of the Realm stand-in (see Realm): the objects of one Realm file, held in memory. Tables
 * are keyed by model class; objects are matched on @PrimaryKey fields; one thread at a time
 * writes, and listeners run after each commit.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    /**
     * Each store lives only in this process's memory and is keyed by path, so its objects are lost
     * when the process ends, unlike Realm, which keeps each Realm in a file on disk.
     */
    private static final Map<String, RealmStore> STORES = new HashMap<>();

    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private final List<Runnable> commitListeners = new ArrayList<>();
    private final ReentrantLock writeLock = new ReentrantLock();

    static synchronized RealmStore forPath(String path) {
        RealmStore store = STORES.get(path);
        if (store == null) {
            store = new RealmStore();
            STORES.put(path, store);
        }
        return store;
    }

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void beginTransaction() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
    }

    void commitTransaction() {
        endTransaction();
        List<Runnable> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(commitListeners);
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    void endTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        writeLock.unlock();
    }

    synchronized void addCommitListener(Runnable listener) {
        commitListeners.add(listener);
    }

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    /** Stores a deep copy; with update, a stored object with the same primary key takes the values. */
    synchronized <E extends RealmObject> E copyIn(E object, boolean update) {
        if (object.realm$store == this && !object.realm$deleted) {
            return object;
        }
        return copy(object, this, update);
    }

    private <E extends RealmObject> E put(E copy, boolean update) {
        Field key = primaryKeyField(copy.getClass());
        if (key != null) {
            Object value = read(key, copy);
            for (RealmObject stored : table(copy.getClass())) {
                if (Objects.equals(read(key, stored), value)) {
                    if (!update) {
                        throw new IllegalArgumentException("Primary key value already exists: " + value);
                    }
                    for (Field field : fields(copy.getClass())) {
                        write(field, stored, read(field, copy));
                    }
                    @SuppressWarnings("unchecked") E existing = (E) stored;
                    return existing;
                }
            }
        }
        table(copy.getClass()).add(copy);
        copy.realm$store = this;
        return copy;
    }

    synchronized void delete(RealmObject object) {
        List<RealmObject> table = table(object.getClass());
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                table.remove(i);
                break;
            }
        }
        object.realm$deleted = true;
    }

    synchronized void deleteAll() {
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject object : table) {
                object.realm$deleted = true;
            }
            table.clear();
        }
    }

    synchronized <E extends RealmObject> List<E> query(Class<E> clazz, List<Object[]> conditions, String sortField, Sort sortOrder) {
        List<E> results = new ArrayList<>();
        for (RealmObject object : table(clazz)) {
            boolean matches = true;
            for (Object[] condition : conditions) {
                matches &= valuesEqual(read(field(clazz, (String) condition[0]), object), condition[1]);
            }
            if (matches) {
                results.add(clazz.cast(object));
            }
        }
        if (sortField != null) {
            Field field = field(clazz, sortField);
            Comparator<E> comparator = (a, b) -> compareValues(read(field, a), read(field, b));
            results.sort(sortOrder == Sort.DESCENDING ? comparator.reversed() : comparator);
        }
        return results;
    }

    /** A deep copy of a model object into target (or unmanaged when target is null). */
    static <E extends RealmObject> E copy(E source, RealmStore target, boolean update) {
        @SuppressWarnings("unchecked") E copy = (E) newInstance(source.getClass());
        for (Field field : fields(source.getClass())) {
            write(field, copy, copyValue(read(field, source), target, update));
        }
        return target == null ? copy : target.put(copy, update);
    }

    private static Object copyValue(Object value, RealmStore target, boolean update) {
        if (value instanceof RealmObject) {
            return copy((RealmObject) value, target, update);
        }
        if (value instanceof List) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (List<?>) value) {
                list.add(copyValue(item, target, update));
            }
            return list;
        }
        return value;
    }

    private static boolean valuesEqual(Object stored, Object wanted) {
        if (stored instanceof Number && wanted instanceof Number) {
            return ((Number) stored).doubleValue() == ((Number) wanted).doubleValue();
        }
        return Objects.equals(stored, wanted);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A RealmObject needs a no-argument constructor: " + clazz, e);
        }
    }

    /** The persisted fields of a model class: its own and its superclasses' up to RealmObject. */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Field primaryKeyField(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
