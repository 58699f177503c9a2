/*
 * Stand-in for Realm (io.realm), whose native runtime cannot run on the JVM: a small object
 * store kept in memory, one store for each configuration name and files folder, shared by every
 * Realm opened on it, which is closed when each opening is closed. Only the members that the app calls.
 */
package io.realm;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {
    private static final Map<String, Realm> STORES = new HashMap<>();
    private static Context context;

    private final List<RealmObject> objects = new ArrayList<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private int openings;

    public static void init(Context context) {
        Realm.context = context;
    }

    /**
     * One instance is shared by every thread. Realm itself gives each thread its own and throws
     * when one is used on another thread.
     */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        String path = new File(context.getFilesDir(), configuration.getName()).getPath();
        Realm realm = STORES.get(path);
        if (realm == null) {
            realm = new Realm();
            STORES.put(path, realm);
        }
        realm.openings++;
        return realm;
    }

    public void close() {
        openings--;
    }

    private void checkOpen() {
        if (openings <= 0) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    public void beginTransaction() {
        checkOpen();
        writeLock.lock();
    }

    public void commitTransaction() {
        writeLock.unlock();
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkOpen();
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            synchronized (objects) {
                objects.add(object);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " cannot be created", e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        List<E> ofClass = new ArrayList<>();
        synchronized (objects) {
            for (RealmObject object : objects) {
                if (clazz.isInstance(object)) {
                    ofClass.add(clazz.cast(object));
                }
            }
        }
        return new RealmQuery<>(ofClass);
    }
}
