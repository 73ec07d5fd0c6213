package sdk.model.data.comic

/** Reply data of an ApiClient call, filled from the server's JSON. */
class ComicEpisode
