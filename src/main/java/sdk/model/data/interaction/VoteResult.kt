package sdk.model.data.interaction

/** Reply data of an ApiClient call, filled from the server's JSON. */
class VoteResult
