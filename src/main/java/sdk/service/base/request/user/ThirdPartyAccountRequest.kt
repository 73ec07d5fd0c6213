package sdk.service.base.request.user

/** Body of ApiClient.loginWithThirdParty: the Facebook id and the Google id. */
class ThirdPartyAccountRequest(val facebookId: String, val googleId: String)
