package app.core.resources

// Some pages read the hidden texts under this name; it is the same loader.
typealias TranslatedStrings = AppInitializer
