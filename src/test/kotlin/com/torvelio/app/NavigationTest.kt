/*
 * Checks that every route declared as a nested object of NavRoute is a destination in one of the
 * graphs built by the addGraph4 functions. Each function is found and invoked through reflection
 * on a bare NavHostController, and each route's string is read from its object's INSTANCE.
 */
package com.torvelio.app

import android.app.Application
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Every route in NavRoute, the routes the screens navigate to, is a destination of one of the graphs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationTest {
    @Test
    fun everyRouteIsRegisteredInAGraph() {
        val navController = NavHostController(ApplicationProvider.getApplicationContext())
        // Composable destinations look up the Compose navigator by name, so building a graph fails
        // without it.
        navController.navigatorProvider.addNavigator(ComposeNavigator())
        // Top-level Kotlin functions become static methods of the file's Kt class; they are
        // filtered by name prefix.
        val adders = Class.forName("app.navigation.GraphAdderKt").methods.filter { it.name.startsWith("addGraph4") }
        // An exact count, so adding or removing a graph function shows up here.
        assertTrue(adders.size == 7)
        val registered = adders.flatMap { adder ->
            val builder = NavGraphBuilder(navController.navigatorProvider, "none", null)
            // Static, so the receiver is null; the arguments are the builder and the controller.
            adder.invoke(null, builder, navController)
            // Only the built graph's direct destinations are iterated, so a route must be one of
            // those to count.
            builder.build().map { it.route }
        }.toSet()
        // Each nested class must have a static INSTANCE field with a getRoute getter, or the
        // reflection throws.
        val routes = Class.forName("app.navigation.NavRoute").declaredClasses.mapNotNull { object_ ->
            object_.getField("INSTANCE").get(null).let { it.javaClass.getMethod("getRoute").invoke(it) as String }
        }
        // A lower bound, so a lookup that found few or no objects cannot pass the loop below
        // vacuously.
        assertTrue(routes.size > 30)
        for (route in routes) assertTrue("$route is in no graph", route in registered)
    }
}
