/*
 * Runs the app's launch path under Robolectric and checks Hilt's view-model wiring. The first test
 * finds the launcher activity through the package manager and starts it. It then follows the
 * intent that activity fires into the main activity, and walks that activity's Compose semantics
 * tree to tap each bottom tab and read what the tab shows. The second test builds the retained,
 * activity and view-model components by hand, in the order their builders depend on each other. It
 * then compares the view-model key map with the provider map, calling each provider.
 */
package com.torvelio.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's start (GlobalApplication, SplashActivity -> MainActivity, its tabs) and the view-model wiring of AppComponent. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * A getter, so each use fetches the application context of the test that is running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun splashOpensMainActivityWhichGetsItsViewModelThroughHilt() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails when the package has no launcher activity or has more than one.
        val splashName = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name
        assertEquals("com.torvelio.app.SplashActivity", splashName)
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(splashName) as Class<Activity>, launch.setClassName(app, splashName)).setup().get()
        // The intent Robolectric recorded from the splash's startActivity; if the splash started
        // nothing, the next line fails.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals("com.torvelio.app.ui.main.MainActivity", next.component?.className)
        assertTrue(splash.isFinishing)

        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<ComponentActivity>, next).setup().get()
        // Runs the queued main-looper work so composition, and with it the view model's creation,
        // has happened before the store is read.
        shadowOf(Looper.getMainLooper()).idle()
        // MainActivity.Content asks hiltViewModel() for its MainViewModel; the activity's store holds what AppComponent built.
        val key = main.viewModelStore.keys().single { it.endsWith(":com.torvelio.app.ui.main.MainViewModel") }
        // Compares the exact class name, so a subclass or any other type stored under that key
        // fails.
        assertEquals("com.torvelio.app.ui.main.MainViewModel", main.viewModelStore[key]!!.javaClass.name)

        // The bottom bar switches the tab's screen.
        fun compose(v: View): ViewRootForTest? = v as? ViewRootForTest ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull(::compose)
        // Depth-first, parent before children: the node itself, then every descendant.
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        // Unmerged, so each Text sits on its own node rather than being folded into its clickable
        // parent.
        fun nodes() = all(compose(main.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        // Every text on the screen, flattened; a node with several text values gives several
        // entries.
        fun texts() = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map(Any::toString) }
        fun tap(text: String) {
            // The node that carries the label is often not the clickable one, so this climbs its
            // parents to the first node with an OnClick action; first() throws if there is none.
            val n = generateSequence(nodes().first { text in texts(it) }) { it.parent }.first { it.config.contains(SemanticsActions.OnClick) }
            n.config[SemanticsActions.OnClick].action!!()
            // Lets recomposition run so the newly selected tab's content is in the tree before
            // texts() is read.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Each tab label is paired with a text that its screen shows; the loop ends back on the
        // first tab.
        for ((tab, shows) in listOf("资源" to "去登录", "我的" to "金币商城", "首页" to "上传文件")) {
            tap(tab)
            assertTrue("$tab shows $shows", shows in texts())
        }
    }

    /**
     * Only this node's own texts, not its children's, so tap() starts from the node that holds the
     * label.
     */
    private fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map(Any::toString)

    @Test
    fun everyViewModelKeyNamesAViewModelThatAppComponentProvides() {
        // The application's generated singleton component exposes the entry point for the retained
        // component builder, which needs a SavedStateHandleHolder, here over empty creation
        // extras.
        val retained = ((app as GeneratedComponentManager<*>).generatedComponent()
            as HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint)
            .retainedComponentBuilder().savedStateHandleHolder(SavedStateHandleHolder(MutableCreationExtras())).build()
        // The activity component needs an Activity instance; a built but never created one is
        // enough for the wiring.
        val activityComponent = (retained as ActivityComponentManager.ActivityComponentBuilderEntryPoint)
            .activityComponentBuilder().activity(Robolectric.buildActivity(Activity::class.java).get()).build()
        // The view-model component needs a SavedStateHandle and a retained lifecycle before it can
        // build.
        val viewModelComponent = (activityComponent as HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint)
            .viewModelComponentBuilder.savedStateHandle(SavedStateHandle()).viewModelLifecycle(RetainedLifecycleImpl()).build()
        // Both maps are read through reflection from the generated component classes.
        val keys = activityComponent.javaClass.getMethod("viewModelKeyMap").invoke(activityComponent) as Map<*, *>
        val providers = viewModelComponent.javaClass.getMethod("viewModelProviderMap").invoke(viewModelComponent) as Map<*, *>

        // Equal key sets: no key lacks a provider and no provider lacks a key.
        assertEquals(keys.keys, providers.keys)
        for (key in keys.keys) {
            // runCatching turns an unknown class name into a failed assertion with a message
            // instead of an exception.
            val cls = runCatching { Class.forName(key as String) }.getOrNull()
            assertTrue("$key names no class", cls != null)
            assertTrue("$key is no view model", ViewModel::class.java.isAssignableFrom(cls!!))
            // Calling the provider builds a fresh view model, whose class must match its key
            // exactly.
            assertEquals(key, (providers[key] as javax.inject.Provider<*>).get()!!.javaClass.name)
        }
    }
}
