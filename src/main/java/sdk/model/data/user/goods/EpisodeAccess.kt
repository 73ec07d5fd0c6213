package sdk.model.data.user.goods

/** Reply data of an ApiClient call, filled from the server's JSON. */
class EpisodeAccess
