package app.request;

/**
 * A request that ApiTask hands to onItem; isDirty tells whether it carries changes to send.
 */
public interface Cacheable {

    boolean isDirty();
}
