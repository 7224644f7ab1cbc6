package app.account

import kotlinx.serialization.Serializable

/**
 * Capitalised property names make the serialized keys "Key" and "Value".
 */
@Serializable
data class Option(val Key: String, val Value: String)
