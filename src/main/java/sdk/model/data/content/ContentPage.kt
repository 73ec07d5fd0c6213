package sdk.model.data.content

/** Reply data of an ApiClient call, filled from the server's JSON. */
class ContentPage
