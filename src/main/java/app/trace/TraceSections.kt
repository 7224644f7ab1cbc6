/*
 * TraceSections forwards to android.os.Trace. Each async section must end with the same name and
 * cookie it began with, and counter values are widened from Int to Long.
 */
package app.trace

import android.os.Trace

object TraceSections {
    fun beginAsyncTrace(methodName: String, cookie: Int) {
        Trace.beginAsyncSection(methodName, cookie)
    }

    fun endAsyncTrace(methodName: String, cookie: Int) {
        Trace.endAsyncSection(methodName, cookie)
    }
    fun isTracingEnabled(): Boolean = Trace.isEnabled()

    fun setCounter(counterName: String, value: Int) {
        Trace.setCounter(counterName, value.toLong())
    }
}
