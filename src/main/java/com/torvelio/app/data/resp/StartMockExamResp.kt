package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

/** The token of a started mock exam. */
@Serializable
data class StartMockExamResp(val mock_exam_token: String? = null)
