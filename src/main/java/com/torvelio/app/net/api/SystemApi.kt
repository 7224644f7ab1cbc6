/*
 * Sends three POST requests (update check, feedback and email code) through the shared Ktor
 * client. Each request carries a multipart form, and its reply is read as a BaseRespModel of the
 * type given to getResult.
 */
package com.torvelio.app.net.api

import com.torvelio.app.data.resp.CheckUpdateResp
import com.torvelio.app.data.sealed.FromType
import com.torvelio.app.net.BaseRespModel
import com.torvelio.app.net.getResult
import com.torvelio.app.net.json
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.post
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.setBody
import kotlinx.serialization.encodeToString

class SystemApi(
	private val client: HttpClient
) {
	fun checkUpdate() = getResult<CheckUpdateResp> {
		client.post(SystemCall.CheckUpdate()) {
			// An empty multipart form is still set as the body, so the request goes out as
			// multipart with no fields.
			setBody(MultiPartFormDataContent(formData {}))
		}.body<BaseRespModel<CheckUpdateResp>>()
	}

	fun feedback(
		desc: String,
		images: List<String>,
		contact: String = ""
	) = getResult<String> {
		client.post(SystemCall.Feedback()) {
			setBody(MultiPartFormDataContent(formData {
				append("desc", desc)
				// contact is appended even when left at its empty default, so the form always
				// carries all three fields.
				append("contact", contact)
				// The image list is sent as one JSON array string
				append("images", json.encodeToString(images))
			}))
		}.body<BaseRespModel<String>>()
	}

	fun sendCode(email: String, from: FromType) = getResult<String> {
		client.post(SystemCall.EmailSendCode()) {
			setBody(MultiPartFormDataContent(formData {
				append("email", email)
				// The enum constant's name is sent lowercased, so renaming a FromType constant
				// changes the value the server receives.
				append("from", from.name.lowercase())
			}))
		}.body<BaseRespModel<String>>()
	}
}
