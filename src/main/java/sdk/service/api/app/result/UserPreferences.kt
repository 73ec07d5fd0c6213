package sdk.service.api.app.result

/** Reply data of an ApiClient call, filled from the server's JSON. */
class UserPreferences
