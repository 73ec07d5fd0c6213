package sdk.model.data.common

/** The reply entries of ApiClient.fetchPayChannels: ItemStore's notice entries. */
typealias PayChannel = app.remote.model.Entry2
