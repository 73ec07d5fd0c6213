package sdk.model.data.user.bonus.info

/** Reply data of an ApiClient call, filled from the server's JSON. */
class BonusStats
