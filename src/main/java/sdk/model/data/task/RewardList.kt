package sdk.model.data.task

/** Reply data of an ApiClient call, filled from the server's JSON. */
class RewardList
