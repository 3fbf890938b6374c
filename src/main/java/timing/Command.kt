/*
 * Closed set of commands: a no-op, or one carrying message text.
 */
package timing

sealed class Command {
    object Noop: Command()
    class Message2(val text: String): Command()
}
