/*
 * Looks up R ids in the packed resource table and checks their package and entry names, so the
 * checked-in R class and the table agree.
 */
package com.torvelio.app

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The checked-in R.java ids resolve to the resources aapt packs (public.xml keeps them in step). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    @Test
    fun checkedInIdsResolveToPackedResources() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The package name shows the id falls in the app's package and not the framework's.
        assertEquals("com.torvelio.app", app.resources.getResourcePackageName(R.string.login))
        assertEquals("login", app.resources.getResourceEntryName(R.string.login))
        // A second resource type, so ids of more than one type are checked.
        assertEquals("ic_home_selected", app.resources.getResourceEntryName(R.mipmap.ic_home_selected))
    }
}
