/*
 * A plain holder whose four fields are set by whoever runs the request and read back by callers.
 * Several getters return the same two numbers under different names. isSuccess joins the HTTP
 * status and the server code into one answer.
 */
package app.ads;

/**
 * Common state of a loader's reply model: whether it was parsed from JSON and loaded, and the
 * status and sub-status of the request that produced it (HTTP status, server code).
 */
public class BaseResponse {

    // request state, not reply data: transient, so the JSON replies ApiClient's tasks read with
    // Gson (whose models may carry a "status" of their own) leave them out
    private transient boolean parsed;
    private transient boolean loaded;
    private transient int status;
    private transient int subStatus;

    public void setParsed(boolean parsed) {
        this.parsed = parsed;
    }

    /**
     * Same effect as setParsed.
     */
    public void markParsed(boolean parsed) {
        this.parsed = parsed;
    }

    public boolean isParsed() {
        return parsed;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }

    public int getSubStatus() {
        return subStatus;
    }

    /** The status again, under the name some executors read it by when the code is 0. */
    public int getErrorMessage() {
        return status;
    }

    /** The request succeeded: HTTP 2xx and server code 0. */
    public boolean isSuccess() {
        // For example, 200 with code 0 or 204 with 0 gives true; 200 with 5, 404 with 0, or the
        // untouched 0 with 0 gives false.
        return status >= 200 && status < 300 && subStatus == 0;
    }

    public boolean isSuccessful() {
        return isSuccess();
    }

    public int getCode() {
        // getCode, getErrorCode and getResultCode all return the server code; getStatusCode
        // returns the HTTP status.
        return subStatus;
    }

    public int getErrorCode() {
        return subStatus;
    }

    public int getStatusCode() {
        return status;
    }

    public int getResultCode() {
        return subStatus;
    }
}
