package coil3.network.internal

/**
 * Computes its value once, from the parameter of the first call to [a], and caches it.
 */
class b_2<P, T>(var initializer: ((P) -> T)?) {
    @Volatile
    private var value: Any?

    init {
        this.value = d_2
    }

    fun a(parameter: P): T {
        val current = value
        // Fast path without locking once a value has been stored.
        if (current !== d_2) {
            @Suppress("UNCHECKED_CAST")
            return current as T
        }
        return synchronized(this) {
            val latest = value
            // Checks again under the lock, because another thread may have initialized it
            // meanwhile.
            if (latest === d_2) {
                val created = initializer!!.invoke(parameter)
                value = created
                // Drops the initializer after its single use. Later calls ignore their parameter.
                initializer = null
                created
            } else {
                @Suppress("UNCHECKED_CAST")
                latest as T
            }
        }
    }
}
