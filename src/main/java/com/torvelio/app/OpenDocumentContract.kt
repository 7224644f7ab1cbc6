package com.torvelio.app

import g.d_2

class OpenDocumentContract(
) : d_2() {

    /**
     * Limits the intent to openable documents stored on the device.
     */
    override fun d(context: android.content.Context, input: Array<String>): android.content.Intent =
        super.d(context, input)
            .addCategory(android.content.Intent.CATEGORY_OPENABLE)
            .putExtra(android.content.Intent.EXTRA_LOCAL_ONLY, true)
}
