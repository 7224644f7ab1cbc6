/*
 * Turns any JSON value into a nullable String: string primitives give their content, numbers,
 * booleans, objects and arrays give their JSON text, and JSON null gives null. Serializing writes
 * the text back as a JSON string, so an object read in is written out quoted.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

object RelatedJsonAsStringSerializer : KSerializer<String?> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("related_json", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: String?) {
        if (value == null) {
            encoder.encodeNull()
        } else {
            encoder.encodeString(value)
        }
    }

    override fun deserialize(decoder: Decoder): String? {
        return when (decoder) {
            is JsonDecoder -> {
                // JsonNull is itself a JsonPrimitive, so it is matched first; otherwise null would
                // come back as the text "null". For example, {"a":1} yields the text {"a":1}.
                when (val element = decoder.decodeJsonElement()) {
                    is JsonNull -> null
                    is JsonPrimitive -> if (element.isString) element.content else element.toString()
                    else -> element.toString()
                }
            }

            else -> {
                // Other formats accept only a string or null.
                if (decoder.decodeNotNullMark()) {
                    decoder.decodeString()
                } else {
                    decoder.decodeNull()
                    null
                }
            }
        }
    }
}
