package app.auth.settings

import app.module.Module

/** The account settings module (SettingsBridge), registered at start. */
interface AccountSettingsModule : Module
