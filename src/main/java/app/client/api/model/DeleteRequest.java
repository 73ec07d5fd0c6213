package app.client.api.model;

import app.net.request.RequestParams;

/** The request of FlagTask (command 127); the token names the user. */
public class DeleteRequest implements RequestParams {
}
