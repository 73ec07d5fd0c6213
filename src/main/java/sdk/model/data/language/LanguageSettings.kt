package sdk.model.data.language

/** Reply data of an ApiClient call, filled from the server's JSON. */
class LanguageSettings
