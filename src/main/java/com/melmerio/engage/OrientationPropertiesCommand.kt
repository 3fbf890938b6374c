/*
 * Applies an orientation-properties command: reads allowOrientationChange and forceOrientation
 * from the parameters and maps forceOrientation to a ScreenOrientation. It then either passes both
 * values to the session or reports an error for an unrecognised value.
 */
package com.melmerio.engage

class OrientationPropertiesCommand(
    params: Map<String, String>,
    session: AdSizeSource,
    logger: Logger,
) : Command(params, session, logger) {
    override fun execute() {
        val timberLogger = logger as TimberLogger
        timberLogger.log("execute command: orientation properties", LogLevel.DEBUG)

        // Only the exact string "true" enables this; a missing key or "TRUE" gives false.
        val allowOrientationChange = "true" == params["allowOrientationChange"]
        val forceOrientation =
            when (params["forceOrientation"] as String?) {
                "landscape" -> ScreenOrientation.LANDSCAPE
                "portrait" -> ScreenOrientation.PORTRAIT
                "none" -> ScreenOrientation.NONE
                else -> ScreenOrientation.UNKNOWN
            }

        if (forceOrientation == ScreenOrientation.UNKNOWN) {
            session.reportCommandError(CommandType.ORIENTATION_PROPERTIES, "Undefined orientation")
            timberLogger.log("Undefined orientation", LogLevel.WARN)
        } else {
            session.setOrientation(allowOrientationChange, forceOrientation)
        }
    }
}
