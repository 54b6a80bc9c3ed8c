package com.alipay.mobile.beehive.eventbus;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for beehive's EventBusManager: events posted by topic to the subscribers of that topic. */
public class EventBusManager {
    public interface Subscriber {
        void onEvent(Object event);
    }

    private static final EventBusManager INSTANCE = new EventBusManager();
    private final List<Object[]> subscribers = new ArrayList<Object[]>();

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Subscriber subscriber, String topic) {
        subscribers.add(new Object[]{subscriber, topic});
    }

    public synchronized void post(Object event, String topic) {
        for (Object[] s : subscribers) {
            if (topic.equals(s[1])) {
                ((Subscriber) s[0]).onEvent(event);
            }
        }
    }
}
