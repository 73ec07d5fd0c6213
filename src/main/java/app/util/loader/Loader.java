/*
 * Base for numbered loaders. A subclass writes the request body and parses the reply's data, and
 * load() does the round trip and records its outcome in fields the getters read. The call order
 * is: construct, optionally setArrayResponse, load(), then the getters. Before load() the getters
 * give the defaults (false, null, 0), and each load() overwrites status, subStatus and the success
 * flag.
 */
package app.util.loader;

import app.net.call.HttpTransport;
import app.net.call.result.FailureResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A numbered loader: load() sends the body its params write to the server's endpoint
 * "ep&lt;number&gt;" over HTTP and blocks until the reply is parsed. Afterwards isSuccessful(),
 * getResult(), getStatus() (HTTP status), getSubStatus() (the server's code, 0 = success) and
 * getErrorMessage() describe the outcome.
 */
public abstract class Loader<T> {

    private static final int TIMEOUT_MILLIS = 15_000;

    private final int endpoint;
    private final boolean enabled;
    private boolean arrayResponse;
    private T result;
    private int status;
    private int subStatus;
    private String errorMessage;
    private boolean successful;

    protected Loader(int endpoint, boolean enabled) {
        this.endpoint = endpoint;
        this.enabled = enabled;
    }

    /** Lets the params write the body: into [object], or into [array] when [isArrayBody] holds. */
    protected abstract void writeBody(JSONObject object, JSONArray array);

    protected abstract boolean isArrayBody();

    /** Turns the reply's data, as JSON text, into the result. */
    protected abstract T parseData(String data);

    /** The reply's data is a JSON array rather than an object. */
    public void setArrayResponse(boolean arrayResponse) {
        this.arrayResponse = arrayResponse;
    }

    public boolean isArrayResponse() {
        return arrayResponse;
    }

    public int getEndpoint() {
        return endpoint;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Loader<T> load() {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        writeBody(object, array);
        // isArrayBody picks which of the two containers is sent and the other is dropped, so a
        // subclass writes into only one.
        String body = isArrayBody() ? array.toString() : object.toString();
        // The path is "ep" followed by the number; for example, endpoint 12 posts to ep12.
        HttpTransport.Reply reply = HttpTransport.postJson("ep" + endpoint, body, TIMEOUT_MILLIS);
        FailureResult error = reply.getError();
        if (error != null) {
            successful = false;
            // An HTTP failure puts its code in status and leaves subStatus 0. A server failure
            // keeps status 200 and puts its code in subStatus, so a server failure with code 5
            // gives status 200 and subStatus 5.
            status = error.getHttpOrServerType() == HttpTransport.TYPE_HTTP ? error.getFailureCode() : 200;
            subStatus = error.getHttpOrServerType() == HttpTransport.TYPE_HTTP ? 0 : error.getFailureCode();
            errorMessage = error.getErrMsg();
            // result is not touched on failure, so it keeps the value of an earlier successful
            // load, or null.
            return this;
        }
        status = 200;
        subStatus = 0;
        // Absent or JSON-null data becomes an empty array or object, chosen by setArrayResponse,
        // so parseData never receives null.
        String data = reply.getData() == null || reply.getData().isJsonNull()
                ? (arrayResponse ? "[]" : "{}") : reply.getData().toString();
        result = parseData(data);
        successful = true;
        return this;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public T getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public int getSubStatus() {
        return subStatus;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
