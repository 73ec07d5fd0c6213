package sdk.model.data.comment

/** Reply data of an ApiClient call, filled from the server's JSON. */
class ReplyDetail
