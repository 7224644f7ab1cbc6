package app.account

import kotlinx.serialization.Serializable

/**
 * Capitalised property names make the serialized keys "Key" and "Value".
 */
@Serializable
data class Option(val Key: String, val Value: String) {
    // The practice screens read the key and text under these names.
    val key: String @JvmName("key") get() = Key
    val value: String @JvmName("value") get() = Value
}
