/*
 * Maps a command name to a Command bound to the given args, session and logger by matching
 * CommandType codes. A name that matches no code becomes UNSPECIFIED and yields null, so callers
 * must handle null.
 */
package com.melmerio.engage

class CommandFactory internal constructor(private val logger: Logger) {
    fun createCommand(
        commandName: String,
        args: Map<String, String>,
        session: AdSizeSource
    ): Command? {
        val commandType = CommandType.values().find { it.code == commandName } ?: CommandType.UNSPECIFIED
        return when(commandType) {
            CommandType.OPEN_URL -> OpenUrlCommand(args, session, logger)
            CommandType.CLOSE -> CloseCommand(args, session, logger)
            CommandType.CUSTOM_CLOSE -> CustomCloseCommand(args, session, logger)
            CommandType.ORIENTATION_PROPERTIES -> OrientationPropertiesCommand(args, session, logger)
            CommandType.UNSPECIFIED -> null
        }
    }
}
