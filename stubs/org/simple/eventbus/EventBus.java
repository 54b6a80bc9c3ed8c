// Stand-in for AndroidEventBus (org.simple.eventbus.EventBus): register finds the @Subscriber methods of the
// object's class and its superclasses by reflection; post(event[, tag]) calls every registered method whose tag
// equals the tag and whose parameter type accepts the event, on the main thread (a subscriber that throws is
// logged, as by the library).
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    public static final String DEFAULT_TAG = "default_tag";
    private static final EventBus DEFAULT = new EventBus();
    private final List<Object[]> subscriptions = new ArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        for (Class<?> c = subscriber.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber s = m.getAnnotation(Subscriber.class);
                if (s != null && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    subscriptions.add(new Object[]{subscriber, m, s.tag()});
                }
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        for (int i = subscriptions.size() - 1; i >= 0; i--) {
            if (subscriptions.get(i)[0] == subscriber) subscriptions.remove(i);
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(final Object event, String tag) {
        final List<Object[]> targets = new ArrayList<>();
        synchronized (this) {
            for (Object[] s : subscriptions) {
                if (s[2].equals(tag) && ((Method) s[1]).getParameterTypes()[0].isInstance(event)) targets.add(s);
            }
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (Object[] s : targets) {
                    try {
                        ((Method) s[1]).invoke(s[0], event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        e.printStackTrace(); // as the library does: a failing subscriber does not stop the others
                    }
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) deliver.run();
        else new Handler(Looper.getMainLooper()).post(deliver);
    }
}
