package com.torvelio.app.ui.main

import com.torvelio.app.R
import ui.colors.ColorPalette

sealed class ActionItem(val iconRes: Int, val titleRes: Int, val id: Long) {

    /**
     * id takes the Long returned by ColorPalette.uploadActionColor().
     */
    class UploadAction : ActionItem(
        R.mipmap.img_home_upload,
        R.string.upload_file,
        ColorPalette.uploadActionColor()
    ) {
        companion object {
            @JvmField
            val UPLOAD = UploadAction()
        }
    }
}
