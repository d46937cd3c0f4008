// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database): a path in
// the in-memory tree of FirebaseDatabase. setValue converts the value as Firebase does (strings,
// booleans, numbers, maps, lists, and other objects by their public getters and fields) and stores it
// at the path; null removes the node.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        if (pathString == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        }
        StringBuilder childPath = new StringBuilder(path);
        for (String key : pathString.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (key.matches(".*[.#$\\[\\]].*")) {
                throw new DatabaseException("Invalid Firebase Database path: " + pathString
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            }
            childPath.append('/').append(key);
        }
        return new DatabaseReference(database, childPath.toString());
    }

    public Task<Void> setValue(Object value) {
        Object converted = convert(value);
        String[] keys = path.isEmpty() ? new String[0] : path.substring(1).split("/");
        synchronized (database) {
            if (keys.length == 0) {
                // At the root, a value that is not a map only clears the tree here, while Firebase
                // stores it as the root's value.
                database.root.clear();
                if (converted instanceof Map) {
                    database.root.putAll(asTree(converted));
                }
            } else {
                set(database.root, keys, 0, converted);
            }
        }
        // This stub returns a task that is already complete, while Firebase's task completes only
        // when the server acknowledges the write.
        return Tasks.forResult(null);
    }

    /** Stores the value under keys[index..]; returns whether the node at this level ended up empty. */
    private static boolean set(Map<String, Object> node, String[] keys, int index, Object value) {
        String key = keys[index];
        if (index == keys.length - 1) {
            if (value == null) {
                node.remove(key);
            } else {
                node.put(key, value);
            }
        } else {
            Object child = node.get(key);
            Map<String, Object> childNode;
            if (child instanceof Map) {
                childNode = asTree(child);
            } else {
                if (value == null) {
                    return node.isEmpty();
                }
                childNode = new LinkedHashMap<>();
                node.put(key, childNode);
            }
            if (set(childNode, keys, index + 1, value)) {
                node.remove(key);
            }
        }
        return node.isEmpty();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asTree(Object node) {
        return (Map<String, Object>) node;
    }

    private static Object convert(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                Object converted = convert(entry.getValue());
                if (converted != null) {
                    map.put((String) entry.getKey(), converted);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object element : (Collection<?>) value) {
                list.add(convert(element));
            }
            // Lists stay lists in this tree, while Firebase stores them as nodes keyed by their
            // indexes.
            return list.isEmpty() ? null : list;
        }
        if (value.getClass().isArray()) {
            throw new DatabaseException("Serializing Arrays is not supported, please use Lists instead");
        }
        return convertBean(value);
    }

    /** An object by its public getters (getX / isX) and public fields, as Firebase serialises custom classes. */
    private static Object convertBean(Object bean) {
        Class<?> clazz = bean.getClass();
        Map<String, Object> map = new LinkedHashMap<>();
        boolean hasProperties = false;
        try {
            // Annotations such as @Exclude and @PropertyName are not consulted here, unlike
            // Firebase's class mapper, which skips or renames properties by them.
            for (Method method : clazz.getMethods()) {
                String name = method.getName();
                if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                        || method.getReturnType() == void.class || method.getDeclaringClass() == Object.class) {
                    continue;
                }
                String property;
                if (name.startsWith("get") && name.length() > 3) {
                    property = name.substring(3);
                } else if (name.startsWith("is") && name.length() > 2
                        && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                    property = name.substring(2);
                } else {
                    continue;
                }
                property = decapitalize(property);
                hasProperties = true;
                Object converted = convert(method.invoke(bean));
                if (converted != null) {
                    map.put(property, converted);
                }
            }
            for (Field field : clazz.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())
                        || map.containsKey(field.getName())) {
                    continue;
                }
                hasProperties = true;
                Object converted = convert(field.get(bean));
                if (converted != null) {
                    map.put(field.getName(), converted);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Failed to serialize " + clazz.getName() + ": " + e);
        }
        if (!hasProperties) {
            throw new DatabaseException("No properties to serialize found on class " + clazz.getName());
        }
        return map.isEmpty() ? null : map;
    }

    private static String decapitalize(String name) {
        if (name.length() > 1 && Character.isUpperCase(name.charAt(0)) && Character.isUpperCase(name.charAt(1))) {
            return name;
        }
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }
}
