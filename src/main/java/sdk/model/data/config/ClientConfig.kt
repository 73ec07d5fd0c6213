package sdk.model.data.config

/** Reply data of an ApiClient call, filled from the server's JSON. */
class ClientConfig
