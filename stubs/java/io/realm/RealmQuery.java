// Stand-in for io.realm.RealmQuery (Realm Java): conditions on the model's fields by field name (read
// by reflection), then sort and limit applied in the order they were called, over one table of the
// in-memory store (io.realm.RealmStore).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * Realm runs queries in its native core; here each condition is a lambda over a field read by
 * reflection. Every count, max, findFirst or evaluate call rescans the store's whole table, keeps
 * matching rows in table order, then applies the sort and limit steps in the order they were
 * called. The only conditions offered are Integer, Long and Boolean equality. Realm's other
 * conditions, such as String equality or ranges, are absent here.
 */
public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean matches(Object row);
    }

    private final RealmStore store;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();
    private final List<UnaryOperator<List<E>>> descriptors = new ArrayList<>();

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equalToValue(fieldName, value);
    }

    private RealmQuery<E> equalToValue(String fieldName, Object value) {
        final Field field = RealmStore.field(clazz, fieldName);
        Class<?> type = boxed(field.getType());
        boolean numbers = Number.class.isAssignableFrom(type) && value instanceof Number;
        if (value != null && !numbers && !type.isInstance(value)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of type " + field.getType().getSimpleName()
                    + " cannot be compared with " + value.getClass().getSimpleName() + ".");
        }
        conditions.add(row -> RealmStore.sameValue(RealmStore.get(field, row), value));
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        final Field field = RealmStore.field(clazz, fieldName);
        final Comparator<E> ascending = (a, b) -> compare(RealmStore.get(field, a), RealmStore.get(field, b));
        final Comparator<E> comparator = sortOrder == Sort.DESCENDING ? Collections.reverseOrder(ascending) : ascending;
        descriptors.add(rows -> {
            List<E> sorted = new ArrayList<>(rows);
            Collections.sort(sorted, comparator);
            return sorted;
        });
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        }
        descriptors.add(rows -> rows.size() <= limit ? rows : new ArrayList<>(rows.subList(0, (int) limit)));
        return this;
    }

    /** The largest value of a number field among the matching rows; null when none matches. */
    public Number max(String fieldName) {
        Field field = RealmStore.field(clazz, fieldName);
        Class<?> type = boxed(field.getType());
        if (!Number.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was " + field.getType().getSimpleName() + ", expected a number.");
        }
        boolean decimal = type == Float.class || type == Double.class;
        Number max = null;
        for (E row : matching()) {
            Number value = (Number) RealmStore.get(field, row);
            if (value == null) {
                continue;
            }
            if (max == null || (decimal ? value.doubleValue() > max.doubleValue() : value.longValue() > max.longValue())) {
                max = value;
            }
        }
        if (max == null) {
            return null;
        }
        return decimal ? (Number) max.doubleValue() : (Number) max.longValue();
    }

    public long count() {
        return matching().size();
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(store, this);
    }

    /** The store answers at once, so the results are ready when returned. */
    public RealmResults<E> findAllAsync() {
        return new RealmResults<>(store, this);
    }

    /** The rows meeting the conditions, in table order. */
    private List<E> matching() {
        List<E> rows = new ArrayList<>();
        for (RealmObject row : store.rows(clazz)) {
            boolean matches = true;
            for (Condition condition : conditions) {
                if (!condition.matches(row)) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                rows.add(clazz.cast(row));
            }
        }
        return rows;
    }

    /** The matching rows after sort and limit, applied in call order. */
    List<E> evaluate() {
        List<E> rows = matching();
        for (UnaryOperator<List<E>> descriptor : descriptors) {
            rows = descriptor.apply(rows);
        }
        return rows;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
