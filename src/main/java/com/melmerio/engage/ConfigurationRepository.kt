package com.melmerio.engage

/** Fetches the app configuration from the Engage API and applies it. */
interface ConfigurationRepository {
    suspend fun fetchConfiguration(): ConfigurationState
}

/** Outcome of a configuration fetch. */
abstract class ConfigurationState
