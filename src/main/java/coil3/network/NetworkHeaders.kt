/*
 * Holds header values as a map from name to a list of values, where lookups lowercase the name
 * first. The nested builder lowercases names on every write and can be seeded from an existing
 * instance through d(), so a copy, edit and build cycle yields a new headers object. Equality and
 * hashing depend only on the map, and the shared empty instance is the default headers of
 * NetworkResponse.
 */
package coil3.network

import java.util.Locale

class NetworkHeaders(data: Map<String, List<String>>) {
    private val data: Map<String, List<String>> = data

    public fun b(): Map<String, List<String>> {
        return data
    }

    /**
     * Returns the first value stored under the lowercased name, or null when the name is absent or
     * its list is empty; keys given directly to the constructor are not lowercased, so a key
     * "Content-Type" is never found this way.
     */
    public fun c(name: String): String? {
        val list = data.get(name.lowercase(Locale.ROOT))
        return if (list != null) list.firstOrNull() else null
    }

    public fun d(): a_2 {
        return NetworkHeaders.a_2(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NetworkHeaders) {
            return false
        }
        if (data != other.data) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "NetworkHeaders(data=" + data + ")"
    }

    class a_2() {
        private val headers: MutableMap<String, MutableList<String>> = LinkedHashMap()

        /**
         * Each value list is copied, so later builder edits leave the source instance's lists
         * untouched.
         */
        constructor(networkHeaders: NetworkHeaders) : this() {
            val source: Map<String, List<String>> = networkHeaders.data
            val iterator = source.entries.iterator()

            while (iterator.hasNext()) {
                val entry = iterator.next()
                val values: MutableList<String> = entry.value.toMutableList()
                headers.put(entry.key, values)
            }
        }

        /**
         * Replaces every value for the name; d("Accept", listOf("a", "b")) stores "accept" -> [a,
         * b].
         */
        public fun d(name: String, values: List<String>): a_2 {
            val key: String = name.lowercase(Locale.ROOT)
            val copy: MutableList<String> = values.toMutableList()
            headers.put(key, copy)
            return this
        }

        public fun c(name: String, value: String): a_2 {
            val key: String = name.lowercase(Locale.ROOT)
            val single: MutableList<String> = mutableListOf(value)
            headers.put(key, single)
            return this
        }

        /**
         * Appends instead of replacing: a("X", "1") then a("x", "2") gives "x" -> [1, 2].
         */
        public fun a(name: String, value: String): a_2 {
            val key: String = name.lowercase(Locale.ROOT)
            val values: MutableList<String> = headers.getOrPut(key) { mutableListOf() }
            values.add(value)
            return this
        }

        public fun b(): NetworkHeaders {
            return NetworkHeaders(headers.toMap())
        }
    }

    companion object {
        /**
         * Built from an empty builder, so it holds no entries.
         */
        @JvmField
        val c: NetworkHeaders = a_2().b()
    }
}
