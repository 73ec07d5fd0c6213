package app.auth.base

import app.module.Module

/** The splash ad source module; the registered source (EmptySplashAdSource) adds no members. */
interface BaseAuthView : Module
