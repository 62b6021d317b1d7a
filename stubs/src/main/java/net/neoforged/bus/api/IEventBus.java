// Stand-in for NeoForge's IEventBus: listeners by event type, static @SubscribeEvent methods by reflection.
package net.neoforged.bus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {

    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    /** Registers every static @SubscribeEvent method of the class, keyed by its one parameter type. */
    default void register(Class<?> target) {
        for (Method m : target.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(m.getModifiers())) continue;
            @SuppressWarnings("unchecked")
            Class<Event> type = (Class<Event>) m.getParameterTypes()[0];
            m.setAccessible(true);
            addListener(type, e -> {
                try {
                    m.invoke(null, e);
                } catch (ReflectiveOperationException ex) {
                    Throwable cause = ex.getCause() != null ? ex.getCause() : ex;
                    if (cause instanceof RuntimeException re) throw re;
                    throw new IllegalStateException(cause);
                }
            });
        }
    }

    <T extends Event> T post(T event);

    /** The plain bus behind both the mod bus and the game bus. */
    static IEventBus create() {
        record Listener(Class<?> type, Consumer<Event> action) {}
        List<Listener> listeners = new ArrayList<>();
        return new IEventBus() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
                listeners.add(new Listener(type, (Consumer<Event>) listener));
            }

            @Override
            public <T extends Event> T post(T event) {
                for (Listener l : new ArrayList<>(listeners)) {
                    // A canceled event still reaches later listeners here, while NeoForge skips
                    // those not set to receive canceled events.
                    if (l.type().isInstance(event)) l.action().accept(event);
                }
                return event;
            }

            @Override
            public void clear() { listeners.clear(); }
        };
    }

    /** Drops every listener; the host calls it on the game bus before each load. */
    void clear();
}
