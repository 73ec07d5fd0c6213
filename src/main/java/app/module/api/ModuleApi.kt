/*
 * Marker subtype of Module with no members of its own.
 */
package app.module.api

import app.module.Module

interface ModuleApi : Module
