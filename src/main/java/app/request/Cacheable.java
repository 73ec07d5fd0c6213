/*
 * isDirty is true when either of the other two is true. An implementer that overrides nothing gets
 * false from all three.
 */
package app.request;

/**
 * A request that ApiTask hands to onItem. Its implementers answer one of three names for
 * whether it carries changes to send (isDirty, isEnabled, isCacheable); ApiTask asks isDirty.
 */
public interface Cacheable {

    default boolean isDirty() {
        return isEnabled() || isCacheable();
    }

    default boolean isEnabled() {
        return false;
    }

    default boolean isCacheable() {
        return false;
    }
}
