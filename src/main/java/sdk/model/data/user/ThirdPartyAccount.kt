package sdk.model.data.user

/** Reply data of an ApiClient call, filled from the server's JSON. */
class ThirdPartyAccount
