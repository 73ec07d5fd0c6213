package sdk.model.data.invite

/** Reply data of an ApiClient call, filled from the server's JSON. */
class InviteInfo
