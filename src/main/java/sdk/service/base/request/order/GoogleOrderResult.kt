package sdk.service.base.request.order

/** Reply data of an ApiClient call, filled from the server's JSON. */
class GoogleOrderResult
