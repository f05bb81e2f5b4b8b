// Stand-in for Forge's event bus implementation: a plain ordered listener list.
package net.minecraftforge.eventbus;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.*;

public class EventBus implements IEventBus {
    private final String name;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public EventBus(String name) { this.name = name; }

    // type is null for a lambda: found out by calling it, remembered per event class
    private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> consumer,
            Map<Class<?>, Boolean> accepts) {
    }

    @SuppressWarnings("unchecked")
    private void add(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<?> consumer) {
        int i = 0;
        while (i < listeners.size() && listeners.get(i).priority().ordinal() <= priority.ordinal()) i++;
        listeners.add(i, new Listener(priority, receiveCanceled, type, (Consumer<Event>) consumer, new ConcurrentHashMap<>()));
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        for (Class<?> c = isClass ? (Class<?>) target : target.getClass(); c != null && c != Object.class;
                c = isClass ? null : c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent ann = m.getAnnotation(SubscribeEvent.class);
                // Methods of the wrong static kind are skipped here; Forge rejects them with an
                // exception.
                if (ann == null || Modifier.isStatic(m.getModifiers()) != isClass) continue;
                if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                    throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take one Event");
                m.setAccessible(true);
                Object receiver = isClass ? null : target;
                add(ann.priority(), ann.receiveCanceled(), m.getParameterTypes()[0], (Event e) -> {
                    try {
                        m.invoke(receiver, e);
                    } catch (InvocationTargetException ex) {
                        if (ex.getCause() instanceof RuntimeException re) throw re;
                        if (ex.getCause() instanceof Error er) throw er;
                        throw new RuntimeException(ex.getCause());
                    } catch (IllegalAccessException ex) {
                        throw new RuntimeException(ex);
                    }
                });
            }
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) { add(EventPriority.NORMAL, false, null, consumer); }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> consumer) {
        add(priority, receiveCanceled, type, consumer);
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (event.isCancelable() && event.isCanceled() && !l.receiveCanceled()) continue;
            if (l.type() != null) {
                if (l.type().isInstance(event)) l.consumer().accept(event);
                continue;
            }
            Boolean ok = l.accepts().get(event.getClass());
            if (ok == null) l.accepts().put(event.getClass(), tryUnknown(l, event));
            else if (ok) l.consumer().accept(event);
        }
        return event.isCancelable() && event.isCanceled();
    }

    // a ClassCastException from the lambda's own cast means "not this event type"
    private boolean tryUnknown(Listener l, Event event) {
        try {
            l.consumer().accept(event);
            return true;
        } catch (ClassCastException ex) {
            StackTraceElement[] st = ex.getStackTrace();
            if (st.length > 0 && (st[0].getClassName().equals(EventBus.class.getName()) && st[0].getMethodName().equals("tryUnknown")
                    || st[0].getClassName().contains("$$Lambda"))) return false;
            throw ex;
        }
    }

    @Override
    public String toString() { return "EventBus[" + name + "]"; }
}
