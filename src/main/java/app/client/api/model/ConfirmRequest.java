package app.client.api.model;

import app.net.request.RequestParams;

/** The request of ConfirmTask (command 132); the token names the user. */
public class ConfirmRequest implements RequestParams {
}
