// Stand-in for AndroidEventBus (org.simple:androideventbus is not served here): register() finds
// the object's @Subscriber methods (private ones too); post(event, tag) calls, on the main thread,
// every registered method with that tag whose parameter type accepts the event.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {

    public static final String DEFAULT_TAG = "default_tag";
    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> subscriptions = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        for (Class<?> type = subscriber.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation != null && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    subscriptions.add(new Subscription(subscriber, method, annotation.tag()));
                }
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        for (int i = subscriptions.size() - 1; i >= 0; i--) {
            if (subscriptions.get(i).subscriber == subscriber) {
                subscriptions.remove(i);
            }
        }
    }

    public void post(final Object event, String tag) {
        final List<Subscription> targets = new ArrayList<>();
        synchronized (this) {
            for (Subscription subscription : subscriptions) {
                if (subscription.tag.equals(tag) && subscription.method.getParameterTypes()[0].isInstance(event)) {
                    targets.add(subscription);
                }
            }
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (Subscription subscription : targets) {
                    try {
                        subscription.method.invoke(subscription.subscriber, event);
                    } catch (Exception e) {
                        throw new RuntimeException("EventBus: " + subscription.method + " failed", e);
                    }
                }
            }
        };
        // This stub always delivers on the main thread, while AndroidEventBus's @Subscriber also
        // takes a thread mode for delivery on the posting thread or in the background.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            mainHandler.post(deliver);
        }
    }

    private static class Subscription {
        final Object subscriber;
        final Method method;
        final String tag;

        Subscription(Object subscriber, Method method, String tag) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
        }
    }
}
