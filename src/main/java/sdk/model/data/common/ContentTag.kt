package sdk.model.data.common

/** Reply data of an ApiClient call, filled from the server's JSON. */
class ContentTag
