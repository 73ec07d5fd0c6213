package sdk.model.data.post

/** Reply data of an ApiClient call, filled from the server's JSON: the forum reply model it extends. */
class BookPayInfo : app.net.protocol.ClientStatusResponse()
