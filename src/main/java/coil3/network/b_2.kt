/*
 * Declares two suspend operations over a response and its request, both taking options of type
 * m_2. b also receives an optional cached response and returns a WriteResult, while a returns a
 * ReadResult. The companion exposes a default instance backed by the internal a_2 class.
 */
package coil3.network

import coil3.network.internal.a_2
import y8.m_2

interface b_2 {

    suspend fun b(
        response: NetworkResponse,
        request: NetworkRequest,
        cacheResponse: NetworkResponse?,
        options: m_2
    ): WriteResult

    suspend fun a(response: NetworkResponse, request: NetworkRequest, options: m_2): ReadResult

    companion object {
        @JvmField
        val b: b_2 = a_2()
    }

    class ReadResult(
        response: NetworkResponse?
    ) {
        val response: NetworkResponse? = response
        /**
         * request is fixed at null, so two ReadResults compare equal exactly when their responses
         * are equal.
         */
        val request: NetworkRequest? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is ReadResult && request == other.request && response == other.response
        }

        override fun hashCode(): Int {
            // Combines both fields as 31 * request hash + response hash, with null counting as 0.
            return (request?.hashCode() ?: 0) * 31 + (response?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "ReadResult(request=" + request + ", response=" + response + ")"
        }
    }

    class WriteResult @JvmOverloads constructor(
        response: NetworkResponse? = null
    ) {
        val response: NetworkResponse? = response

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is WriteResult && response == other.response
        }

        override fun hashCode(): Int {
            return response?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "WriteResult(response=" + response + ")"
        }

        companion object {
            /**
             * Shared result with a null response, equal to any WriteResult built with no
             * arguments.
             */
            val c: WriteResult = WriteResult()
        }
    }
}
