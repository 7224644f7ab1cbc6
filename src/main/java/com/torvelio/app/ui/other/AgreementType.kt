package com.torvelio.app.ui.other

/** The agreement pages WebViewActivity.getUrl serves. */
enum class AgreementType { User, Privacy }
