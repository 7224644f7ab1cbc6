package com.torvelio.app.ui.other

/** The agreements WebViewActivity.getUrl opens: the user agreement and the privacy policy. */
enum class AgreementType { User, Privacy }
