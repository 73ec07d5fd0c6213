package sdk.service.base.request.user.reward

/** Reply data of an ApiClient call, filled from the server's JSON. */
class RewardCenter
