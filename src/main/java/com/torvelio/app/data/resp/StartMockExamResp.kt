package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

/** A started mock exam: the token that names its session. */
@Serializable
data class StartMockExamResp(
    val mock_exam_token: String? = null,
)
