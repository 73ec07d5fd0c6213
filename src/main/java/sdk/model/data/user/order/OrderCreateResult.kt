package sdk.model.data.user.order

/** Reply data of an ApiClient call, filled from the server's JSON. */
class OrderCreateResult
