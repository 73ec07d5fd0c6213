package sdk.model.data.user.comic

/** Reply data of an ApiClient call, filled from the server's JSON. */
class ComicUnlockInfo
