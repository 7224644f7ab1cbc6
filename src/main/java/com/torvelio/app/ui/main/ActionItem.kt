package com.torvelio.app.ui.main

import androidx.compose.ui.graphics.Color
import com.torvelio.app.R
import ui.colors.ColorPalette

sealed class ActionItem(val iconRes: Int, val titleRes: Int, val id: Long) {
    /** The title colour: id holds it packed (ColorPalette's Long). */
    val color: Color get() = Color(id.toULong())

    /**
     * id takes the Long returned by ColorPalette.uploadActionColor().
     */
    object UploadAction : ActionItem(
        R.mipmap.img_home_upload,
        R.string.upload_file,
        ColorPalette.uploadActionColor()
    )
}
