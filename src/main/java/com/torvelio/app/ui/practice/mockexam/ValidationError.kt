package com.torvelio.app.ui.practice.mockexam

import androidx.annotation.StringRes

/** The first rule a mock exam's settings break, as the message to show. */
data class ValidationError(@StringRes val messageRes: Int)
