package sdk.service.base.request.sign

/** The reply of ApiClient.fetchSignInStatus: today's check-in state. */
typealias SignInStatus = app.remote.dto.CheckInResponse
