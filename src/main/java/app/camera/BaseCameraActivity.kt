package app.camera

import com.torvelio.app.BaseActivity

/** Base of the activities that show the camera (TakeNormalPhotoActivity). */
abstract class BaseCameraActivity : BaseActivity()
