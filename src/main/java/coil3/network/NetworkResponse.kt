/*
 * Bundles a response's status code, timings, headers, optional body and delegate; code defaults to
 * 200.
 */
package coil3.network

data class NetworkResponse constructor(
    val code: Int = 200,
    val requestMillis: Long = 0,
    val responseMillis: Long = 0,
    val headers: NetworkHeaders = NetworkHeaders.c,
    val body: NetworkResponseBody? = null,
    val delegate: Any? = null,
)
