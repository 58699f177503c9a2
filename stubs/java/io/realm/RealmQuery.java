/* Stand-in for Realm's RealmQuery: each condition on a field, read by name, narrows what it finds. */
package io.realm;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Objects;

/**
 * Drops each object failing a condition from one list, reading fields by reflection.
 */
public class RealmQuery<E extends RealmObject> {
    private final List<E> found;

    RealmQuery(List<E> found) {
        this.found = found;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        found.removeIf(object -> !Objects.equals(read(object, fieldName), value));
        return this;
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        found.removeIf(object -> {
            Integer fieldValue = (Integer) read(object, fieldName);
            return fieldValue == null || fieldValue <= value;
        });
        return this;
    }

    /**
     * Unlike Realm, grouping does nothing; all conditions just combine as AND.
     */
    public RealmQuery<E> beginGroup() {
        return this;
    }

    public RealmQuery<E> endGroup() {
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(found);
    }

    private static Object read(Object object, String fieldName) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // declared in a superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass().getName());
    }
}
