package com.torvelio.app.ui.camera

/** What the camera screen captures; the photo activity only takes images. */
enum class VisualMediaType {
    IMAGE
}
