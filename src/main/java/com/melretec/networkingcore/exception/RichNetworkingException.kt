package com.melretec.networkingcore.exception

/**
 * Context-rich data structure for API error information
 *
 * @param url Problematic API url, if one could be identified
 * @param isSplunk Denotes if the exception relates to Splunk API
 * @param report  Optional report passed by the exception
 * @param networkingException Original network exception .
 */
data class RichNetworkingException(
    val url: String? = null,
    val isSplunk: Boolean = false,
    val report: String? = null,
    val networkingException: NetworkException,
) : NetworkException(networkingException.message, networkingException.cause)
