// Stand-in for Firebase Realtime Database: the value of one node of the in-memory tree, as it was
// when the snapshot was taken.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {

    private final String key;
    private final Object value; // never changed: writes copy the maps they touch
    private final String orderBy;

    DataSnapshot(String key, Object value, String orderBy) {
        this.key = key;
        this.value = value;
        this.orderBy = orderBy;
    }

    public String getKey() {
        return key;
    }

    /** Map, String, Long, Double, Boolean, or null when nothing is stored here. */
    public Object getValue() {
        return copy(value);
    }

    /** The node as an instance of type (a bean is filled through its setters), or null. */
    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        return FirebaseDatabase.MAPPER.convertValue(value, type);
    }

    /** By key; for a query ordered by a child, by that child's value, then by key. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (!(value instanceof Map)) {
            return children;
        }
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            children.add(new DataSnapshot((String) e.getKey(), e.getValue(), null));
        }
        final String by = orderBy;
        Collections.sort(children, new Comparator<DataSnapshot>() {
            @Override
            public int compare(DataSnapshot a, DataSnapshot b) {
                if (by != null) {
                    int c = compareValues(a.at(by), b.at(by));
                    if (c != 0) {
                        return c;
                    }
                }
                // Plain string order, so "10" sorts before "9"; Firebase puts keys that parse as
                // 32-bit integers first, in numeric order.
                return a.key.compareTo(b.key);
            }
        });
        return children;
    }

    private Object at(String path) {
        Object node = value;
        for (String segment : FirebaseDatabase.append(Collections.<String>emptyList(), path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    /** Missing first, then booleans (false, true), numbers, strings, and maps last. */
    private static int compareValues(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return ra < rb ? -1 : 1;
        }
        if (a instanceof Boolean) {
            return ((Boolean) a).compareTo((Boolean) b);
        }
        if (a instanceof Long && b instanceof Long) {
            return ((Long) a).compareTo((Long) b);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) {
            return 0;
        }
        if (v instanceof Boolean) {
            return 1;
        }
        if (v instanceof Number) {
            return 2;
        }
        if (v instanceof String) {
            return 3;
        }
        return 4;
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        // Always a map here; Firebase gives a List when the keys look like array indexes.
        Map<String, Object> out = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            out.put((String) e.getKey(), copy(e.getValue()));
        }
        return out;
    }
}
