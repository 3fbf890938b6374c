/*
 * Builds an ApiService on each resolution by fetching a tagged Tree and the EnvConfig from Koin,
 * then handing the environment URL and that one tree to StreamSender. The caller's parameters flow
 * through only to the EnvConfig lookup.
 */
package app.di

import app.analytics.ApiService
import app.analytics.StreamSender
import app.device.EnvConfig
import com.melmerio.logstreamer.entity.Tree
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

fun loggingModule(): Module = module { registerLoggingDefinitions() }

private fun Module.registerLoggingDefinitions() {
    factory { createStreamLogger(it) }
}

private fun Scope.createStreamLogger(parameters: ParametersHolder): ApiService {
    val streamTree = get<Tree>(named("streamTreeFixTag")) { streamTagParameters() }
    // The debug tree is resolved but not added to the streamed trees
    get<Tree>(named("debugTreeFixTag")) { debugTagParameters() }
    // EnvConfig's factory reads a String from its parameters, so the forwarded value must be a
    // String for this lookup to succeed.
    val envConfig = get<EnvConfig> { objectParametersForLogger(parameters) }
    return StreamSender(envConfig.getEnv().url, listOf(streamTree)).build()
}

private fun objectParametersForLogger(parameters: ParametersHolder): ParametersHolder =
    parametersOf(parameters.get<Any>())

/**
 * Both trees are requested with this same tag string.
 */
private fun streamTagParameters(): ParametersHolder = parametersOf("Network/StreamFully")

private fun debugTagParameters(): ParametersHolder = parametersOf("Network/StreamFully")
