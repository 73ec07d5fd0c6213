package app.settings.bridge

import app.auth.settings.AccountSettingsModule

/** The account settings module registered at start; no screen asks it for anything yet. */
class SettingsBridge : AccountSettingsModule
