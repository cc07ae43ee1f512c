/*
 * Stand-in for icepick.Icepick (Icepick, not served; its helpers are made by an annotation
 * processor): saves the @State fields of an object and its superclasses into a Bundle, and puts
 * them back, by reflection. Values must be Serializable or Parcelable, as with Icepick.
 */
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;

public class Icepick {

    public static void saveInstanceState(Object target, Bundle state) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(State.class)) {
                    Object value = get(field, target);
                    String key = c.getName() + "." + field.getName();
                    if (value instanceof Parcelable) {
                        state.putParcelable(key, (Parcelable) value);
                    } else {
                        state.putSerializable(key, (Serializable) value);
                    }
                }
            }
        }
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        if (state == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                String key = c.getName() + "." + field.getName();
                if (field.isAnnotationPresent(State.class) && state.containsKey(key)) {
                    try {
                        field.setAccessible(true);
                        field.set(target, state.get(key));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    private static Object get(Field field, Object target) {
        try {
            field.setAccessible(true);
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
