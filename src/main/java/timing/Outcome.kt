/*
 * Closed set of results: success, pending, or failure with a message.
 */
package timing

sealed class Outcome {
    object Success: Outcome()
    object Pending: Outcome()
    class Failure(val message: String): Outcome()
}
