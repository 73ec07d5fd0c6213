package sdk.model.data.game

/** Reply data of an ApiClient call, filled from the server's JSON. */
class GameList
