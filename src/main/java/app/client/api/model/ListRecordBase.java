package app.client.api.model;

import app.net.request.RequestParams;

/** The request of FetchListTask (command 122): the user's record list; the token names the user. */
public class ListRecordBase implements RequestParams {
}
