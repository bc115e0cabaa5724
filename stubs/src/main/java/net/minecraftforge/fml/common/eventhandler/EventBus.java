// Stand-in for Forge's EventBus: static @SubscribeEvent methods of registered classes, called for
// every posted event of their parameter's type (and type argument, for generic events).
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private final List<Method> listeners = new ArrayList<>();

    /**
     * Only static methods declared here; Forge also accepts objects with instance handlers.
     */
    public void register(Class<?> subscriber) {
        for (Method method : subscriber.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == 1 && method.getDeclaringClass() == subscriber) {
                listeners.add(method);
            }
        }
    }

    /**
     * Returns true when a handler cancelled the event.
     */
    public boolean post(Event event) {
        // Handlers run in registration order, even after a cancel; Forge orders by priority and
        // skips cancelled events unless receiveCanceled.
        for (Method method : new ArrayList<>(listeners)) {
            if (!method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            Type param = method.getGenericParameterTypes()[0];
            if (event instanceof GenericEvent && param instanceof ParameterizedType
                    && !((ParameterizedType) param).getActualTypeArguments()[0].equals(((GenericEvent<?>) event).getGenericType())) {
                continue;
            }
            try {
                method.invoke(null, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException(cause);
            }
        }
        return event.isCanceled();
    }
}
