package app.billing.model

/** The reply to a Google in-app order sent at start (ApiClient.createOrder) is OrderCreateResult. */
typealias GoogleOrderResult = sdk.model.data.user.order.OrderCreateResult
