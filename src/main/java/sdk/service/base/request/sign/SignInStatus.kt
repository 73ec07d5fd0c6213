package sdk.service.base.request.sign

/** Reply data of an ApiClient call, filled from the server's JSON. */
class SignInStatus
