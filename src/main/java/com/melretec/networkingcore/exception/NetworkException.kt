package com.melretec.networkingcore.exception

/**
 * Defines the exceptions used and propagated by network requests.
 */
sealed class NetworkException(
    message: String?,
    cause: Throwable?
) :
    Throwable(message, cause) {
    /**
     * Exception used for when an item is not found by some API.
     * @param message Optional message for the exception.
     * @param cause Optional cause for the exception.
     *
     * @suppress
     */
    internal class ItemNotFoundException(message: String? = null, cause: Throwable? = null) :
        NetworkException(message ?: "expected item not found", cause)

    /**
     * Exception for cases of non-successful HTTP status code responses from a request.
     * @property statusCode The HTTP response status code.
     * @param message Optional message for the exception.
     * @param cause Optional cause for the exception.
     *
     */
    open class HttpStatusException(
        val statusCode: Int,
        message: String?,
        cause: Throwable?
    ) :
        NetworkException(message ?: statusCode.toString(), cause)

    /**
     * Exception used for non-HTTP errors.
     * @param cause Optional cause for the exception.
     *
     * @suppress
     */
    internal class UnknownNetworkException(cause: Throwable?) :
        NetworkException(cause?.message ?: "Exception for non-HTTP issue", cause)

    /**
     * Exception for generic response parsing failures.
     *
     * @suppress
     */
    internal class ParseFailureException(message: String, cause: Throwable?) :
        NetworkException(message, cause)
}
