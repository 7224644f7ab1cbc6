package com.torvelio.app.data.sealed

/** What a verification code is requested for; sent as the lower-cased name ("login", "closed"). */
enum class FromType { LOGIN, CLOSED }
