/*
 * A static check with no state: for example, 503 gives true, while 499 and 600 give false.
 */
package app.ads;

/**
 * Which sub-statuses (the server's codes) LoaderFactory's retrying loads try again: the server's
 * own 5xx errors. 0 (success, or a transport failure, which the loader's status carries) and any
 * refusal of the request itself are final.
 */
public final class RetryPolicy {

    private RetryPolicy() {
    }

    public static boolean shouldRetry(int subStatus) {
        // The lower bound is inclusive and the upper one exclusive: 500 and 599 retry, 600 does
        // not.
        return subStatus >= 500 && subStatus < 600;
    }
}
