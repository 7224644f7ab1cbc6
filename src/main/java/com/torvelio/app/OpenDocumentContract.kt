/*
 * Document-picker contract that limits results to openable documents stored on the device, by
 * adding CATEGORY_OPENABLE and EXTRA_LOCAL_ONLY to the intent built by OpenDocument.
 */
package com.torvelio.app

import androidx.activity.result.contract.ActivityResultContracts

class OpenDocumentContract(
) : ActivityResultContracts.OpenDocument() {

    override fun createIntent(context: android.content.Context, input: Array<String>): android.content.Intent =
        super.createIntent(context, input)
            .addCategory(android.content.Intent.CATEGORY_OPENABLE)
            .putExtra(android.content.Intent.EXTRA_LOCAL_ONLY, true)
}
