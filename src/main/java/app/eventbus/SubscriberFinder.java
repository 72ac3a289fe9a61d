/*
 * Looks up a listener's subscriber methods and producers, each in a map keyed by class, where one
 * class maps to a set of subscriber methods but to a single producer. DEFAULT hands both lookups
 * to AnnotationScanner unchanged.
 */
package app.eventbus;

import java.util.Map;
import java.util.Set;

public interface SubscriberFinder {
    Map<Class<?>, Set<SubscriberMethod>> findSubscriberMethods(Object subscriber);

    Map<Class<?>, Producer> findProducers(Object listener);

    SubscriberFinder DEFAULT = new SubscriberFinder() {
        @Override
        public final Map<Class<?>, Set<SubscriberMethod>> findSubscriberMethods(final Object subscriber) {
            return AnnotationScanner.scanSubscribers(subscriber);
        }

        @Override
        public final Map<Class<?>, Producer> findProducers(final Object listener) {
            return AnnotationScanner.scanProducers(listener);
        }
    };
}
