package sdk.model.data.user

import sdk.model.data.common.UserCredentials

/** Body of ApiClient.syncUserInfo: the account id and the user's credentials. */
class CredentialsPayload(val accountId: String?, val credentials: UserCredentials)
