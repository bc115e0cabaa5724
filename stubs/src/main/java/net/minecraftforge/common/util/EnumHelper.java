// Stand-in for Forge's EnumHelper: sets a field even when it is static and final.
package net.minecraftforge.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class EnumHelper {
    public static void setFailsafeFieldValue(Field field, Object target, Object value) throws Exception {
        field.setAccessible(true);
        if (!Modifier.isFinal(field.getModifiers())) {
            field.set(target, value);
            return;
        }
        // A final field can't be set through reflection on newer JVMs; Unsafe writes it directly.
        Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
        Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Object unsafe = theUnsafe.get(null);
        boolean isStatic = Modifier.isStatic(field.getModifiers());
        Object base = isStatic ? unsafeClass.getMethod("staticFieldBase", Field.class).invoke(unsafe, field) : target;
        long offset = (Long) unsafeClass.getMethod(isStatic ? "staticFieldOffset" : "objectFieldOffset", Field.class)
                .invoke(unsafe, field);
        unsafeClass.getMethod("putObjectVolatile", Object.class, long.class, Object.class).invoke(unsafe, base, offset, value);
    }
}
