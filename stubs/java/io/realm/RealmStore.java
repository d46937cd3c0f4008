// Part of the io.realm stand-in (Realm Java): the in-memory store behind one Realm file path. It keeps
// one table (a list in insertion order) per model class; the rows are the managed model objects. One
// write transaction at a time (a lock held by the writing thread); a cancelled transaction puts the
// tables and the rows' field values back as they were at its start.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Unlike Realm, which keeps its data in a file on disk, this store lives only in memory: the
 * static map gives every caller of the same path the one store for as long as the process runs,
 * and each new process starts again from empty tables.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    final String path;
    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    /** Raised by every change, so live results know to look again. */
    private long version;

    private Map<Class<?>, List<RealmObject>> savedTables;
    private Map<RealmObject, Object[]> savedValues;

    private RealmStore(String path) {
        this.path = path;
    }

    static RealmStore forPath(String path) {
        synchronized (STORES) {
            RealmStore store = STORES.get(path);
            if (store == null) {
                store = new RealmStore(path);
                STORES.put(path, store);
            }
            return store;
        }
    }

    // ---- transactions ----

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    void beginTransaction() {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + path);
        }
        writeLock.lock();
        synchronized (this) {
            savedTables = new HashMap<>();
            savedValues = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (RealmObject row : table.getValue()) {
                    savedValues.put(row, readValues(row));
                }
            }
        }
    }

    void commitTransaction() {
        checkInTransaction();
        synchronized (this) {
            savedTables = null;
            savedValues = null;
            version++;
        }
        writeLock.unlock();
    }

    void cancelTransaction() {
        checkInTransaction();
        synchronized (this) {
            for (List<RealmObject> table : tables.values()) {
                for (RealmObject row : table) {
                    if (!savedValues.containsKey(row)) {
                        row.deleted = true;
                    }
                }
            }
            tables.clear();
            tables.putAll(savedTables);
            for (Map.Entry<RealmObject, Object[]> saved : savedValues.entrySet()) {
                writeValues(saved.getKey(), saved.getValue());
                saved.getKey().deleted = false;
            }
            savedTables = null;
            savedValues = null;
            version++;
        }
        writeLock.unlock();
    }

    synchronized long version() {
        return version;
    }

    // ---- rows ----

    /** Writes a copy of an unmanaged object; a stored row with the same primary key is overwritten. */
    synchronized void insertOrUpdate(RealmObject object) {
        Class<?> clazz = object.getClass();
        List<RealmObject> table = table(clazz);
        Field key = primaryKey(clazz);
        RealmObject row = null;
        if (key != null) {
            Object keyValue = get(key, object);
            for (RealmObject candidate : table) {
                if (sameValue(get(key, candidate), keyValue)) {
                    row = candidate;
                    break;
                }
            }
        }
        if (row == null) {
            row = newObject(clazz);
            row.realmStore = this;
            table.add(row);
        }
        writeValues(row, readValues(object));
        version++;
    }

    /** An unmanaged object holding the row's values. */
    @SuppressWarnings("unchecked")
    static <E extends RealmObject> E copyOf(E row) {
        E copy = (E) newObject(row.getClass());
        writeValues(copy, readValues(row));
        return copy;
    }

    private static RealmObject newObject(Class<?> clazz) {
        try {
            return (RealmObject) clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a public constructor with no arguments", e);
        }
    }

    synchronized void delete(RealmObject row) {
        List<RealmObject> table = tables.get(row.getClass());
        if (table != null) {
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == row) {
                    table.remove(i);
                    break;
                }
            }
        }
        row.deleted = true;
        version++;
    }

    /** A copy of the rows of a class, in table order. */
    synchronized List<RealmObject> rows(Class<?> clazz) {
        return new ArrayList<>(table(clazz));
    }

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    // ---- fields ----

    /** The persisted fields of a model class: every non-static, non-transient field below RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        synchronized (FIELDS) {
            List<Field> fields = FIELDS.get(clazz);
            if (fields == null) {
                fields = new ArrayList<>();
                for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                            continue;
                        }
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
                FIELDS.put(clazz, fields);
            }
            return fields;
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Values as stored: lists and dates are copied so the row shares nothing with the caller's object. */
    private static Object[] readValues(RealmObject object) {
        List<Field> fields = fields(object.getClass());
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = copy(get(fields.get(i), object));
        }
        return values;
    }

    private static void writeValues(RealmObject row, Object[] values) {
        List<Field> fields = fields(row.getClass());
        for (int i = 0; i < values.length; i++) {
            try {
                fields.get(i).set(row, copy(values[i]));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Object copy(Object value) {
        if (value instanceof RealmList) {
            return new RealmList<>((RealmList<?>) value);
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }

    /** Equality as the store compares values: whole numbers by value, whatever their boxed type. */
    static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number
                && !(a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double)) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }
}
