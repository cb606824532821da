// Stand-in for Firebase Realtime Database: in-memory tree for this process.
// Nodes are TreeMaps (keys in string order) with String/Long/Double/Boolean leaves; maps on the
// path of a write are copied, never changed in place, so a node read once stays as it was.
// Value events go to the main looper, one post per delivery, and read the tree when they run.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /** Bean <-> map conversion: properties named after the beans' getters, nulls left out. */
    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
            .setDefaultPropertyInclusion(JsonInclude.Include.NON_NULL);

    private final Object lock = new Object();
    private Object root; // null, a leaf, or a TreeMap<String, Object>
    private final List<Registration> registrations = new ArrayList<>();
    private long lastPushTime;
    private int pushCount;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    // ---- paths ----

    /** base + the non-empty segments of a slash-separated path. */
    static List<String> append(List<String> base, String path) {
        if (path == null) {
            throw new NullPointerException("path must not be null");
        }
        List<String> out = new ArrayList<>(base);
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                out.add(segment);
            }
        }
        return Collections.unmodifiableList(out);
    }

    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    // ---- keys ----

    /** Zero-padded millis + counter: a key made later sorts after an earlier one. */
    String nextPushKey() {
        synchronized (lock) {
            long now = System.currentTimeMillis();
            if (now > lastPushTime) {
                lastPushTime = now;
                pushCount = 0;
            } else if (++pushCount > 999999) {
                lastPushTime++;
                pushCount = 0;
            }
            // Real push keys are 20 characters from a 64-character alphabet, ending in random
            // characters; these are 19 decimal digits (13 of milliseconds, 6 of counter) with
            // nothing random.
            return String.format(Locale.ROOT, "%013d%06d", lastPushTime, pushCount);
        }
    }

    // ---- writes ----

    Task<Void> write(List<String> path, Object value) {
        Object tree = toTree(value);
        List<Registration> affected = new ArrayList<>();
        synchronized (lock) {
            root = put(root, path, 0, tree);
            for (Registration r : registrations) {
                if (!r.single && related(r.path, path)) {
                    affected.add(r);
                }
            }
        }
        for (Registration r : affected) {
            schedule(r);
        }
        // This Task has already succeeded, unlike the real client's, which completes only once the
        // server accepts the write and fails if the server rejects it.
        return Tasks.forResult(null);
    }

    /** Returns node with value placed at path[i..]; maps along the path are copied. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        if (!(node instanceof Map) && value == null) {
            return node; // nothing stored below a leaf or an empty node
        }
        TreeMap<String, Object> map = node instanceof Map
                ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<String, Object>();
        String key = path.get(i);
        Object child = put(map.get(key), path, i + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Turns what the app passes to setValue into a tree: null, leaf or non-empty TreeMap. */
    @SuppressWarnings("unchecked")
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = toTree(e.getValue());
                if (child != null) {
                    // Any key type is turned into a string here, whereas the real client rejects
                    // maps whose keys are not strings.
                    map.put(String.valueOf(e.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        // Beans are converted with Jackson here, so Jackson's annotations apply and Firebase's
        // @PropertyName and @Exclude are ignored, unlike the real client.
        return toTree(MAPPER.convertValue(value, Map.class)); // a bean
    }

    // ---- reads and listeners ----

    private Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    void addListener(List<String> path, String orderBy, ValueEventListener listener, boolean single) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        Registration r = new Registration(path, orderBy, listener, single);
        synchronized (lock) {
            registrations.add(r);
        }
        schedule(r);
    }

    void removeListener(List<String> path, ValueEventListener listener) {
        synchronized (lock) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                Registration r = registrations.get(i);
                if (r.listener == listener && r.path.equals(path)) {
                    r.active = false;
                    registrations.remove(i);
                }
            }
        }
    }

    private void schedule(final Registration r) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(r);
            }
        });
    }

    private void deliver(Registration r) {
        Object value;
        synchronized (lock) {
            if (!r.active) {
                return;
            }
            if (r.single) {
                r.active = false;
                registrations.remove(r);
            }
            value = get(r.path);
        }
        String key = r.path.isEmpty() ? null : r.path.get(r.path.size() - 1);
        r.listener.onDataChange(new DataSnapshot(key, value, r.orderBy));
    }

    private static final class Registration {
        final List<String> path;
        final String orderBy;
        final ValueEventListener listener;
        final boolean single;
        boolean active = true; // guarded by lock

        Registration(List<String> path, String orderBy, ValueEventListener listener, boolean single) {
            this.path = path;
            this.orderBy = orderBy;
            this.listener = listener;
            this.single = single;
        }
    }
}
