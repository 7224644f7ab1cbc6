/*
 * Carries allowed strings and per-key integer size limits, both serializable and Parcelable so it
 * can travel in Android bundles.
 */
package com.torvelio.app.data.resp

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ConfigResp(val allows: Array<String>, val size_limit: Map<String, Int>) : Parcelable
