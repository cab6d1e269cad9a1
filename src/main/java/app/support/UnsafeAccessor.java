/*
 * Finds the Unsafe singleton by making each declared field of Unsafe accessible and returning the
 * first static value that is an Unsafe, or null if none is. run() exposes the same lookup as a
 * PrivilegedExceptionAction.
 */
package app.support;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeAccessor implements PrivilegedExceptionAction {
    public Object run() throws Exception {
        return getUnsafe();
    }

    public static final Unsafe getUnsafe() throws Exception {
    Field[] fields = Unsafe.class.getDeclaredFields();
    int index = 0;
    Unsafe result = null;
    while(true) {
        if (index >= fields.length) {
            break;
        } else {
            Field field = fields[index];
            field.setAccessible(true);
            Object value = field.get(null);
            if(Unsafe.class.isInstance(value)) {
                result = (Unsafe)Unsafe.class.cast(value);
                break;
            }

            ++index;
        }
    }

    return result;
    }
}
