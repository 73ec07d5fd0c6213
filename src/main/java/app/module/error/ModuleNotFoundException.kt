/*
 * Unchecked error whose message is a translated text followed by the class name, which may be
 * null.
 */
package app.module.error

import app.core.resources.AppInitializer

class ModuleNotFoundException(clzName: String?) :
    RuntimeException(AppInitializer.getTranslatedString(30601) + clzName)
