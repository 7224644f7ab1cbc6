/*
 * Provides one composable navigation host per app area, each wrapping a NavHost around a
 * caller-supplied controller. Each host picks a start route, sets transitions and a modifier, and
 * then calls its area's graph builder with the same controller. Start routes come from a fixed
 * route, from a caller string with a blank fallback, or from an id turned into a route. Most hosts
 * fade over 300 ms, two slide horizontally, and the main host keeps NavHost's defaults.
 */
package app.navigation

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

/**
 * The start string may be null; null, empty or whitespace-only text all fall back, so only text
 * with a visible character is used as given.
 */
@Composable
fun PracticeNaviHost(
    navController: NavHostController,
    startDestination: String?
) {
    // This fade length belongs to this host only, so changing it leaves the other hosts' 300 ms
    // values unchanged.
    val durationMillis = 300
    // Falls back to the practice route when no start destination is given
    val startRoute = if (startDestination.isNullOrBlank()) NavRoute.PracticeDetailRoute.route else startDestination
    NavHost(
        navController = navController,
        startDestination = startRoute,
        modifier = Modifier.background(MaterialTheme.colorScheme.background),
        enterTransition = { fadeIn(animationSpec = tween(durationMillis = durationMillis)) },
        exitTransition = { fadeOut(animationSpec = tween(durationMillis = durationMillis)) },
        popEnterTransition = { fadeIn(animationSpec = tween(durationMillis = durationMillis)) },
        popExitTransition = { fadeOut(animationSpec = tween(durationMillis = durationMillis)) }
    ) {
        // The start route chosen above must be one of the destinations this builder adds to the
        // graph.
        addGraph4Practice(navController)
    }
}

/**
 * Unlike the other hosts, this one passes a bare Modifier, so it paints no theme background behind
 * its screens.
 */
@Composable
fun StoreNaviHost(
    navController: NavHostController
) {
    val durationMillis = 300
    NavHost(
        navController = navController,
        startDestination = NavRoute.StoreRoute.toRoute(),
        modifier = Modifier,
        enterTransition = { fadeIn(animationSpec = tween(durationMillis = durationMillis)) },
        exitTransition = { fadeOut(animationSpec = tween(durationMillis = durationMillis)) },
        popEnterTransition = { fadeIn(animationSpec = tween(durationMillis = durationMillis)) },
        popExitTransition = { fadeOut(animationSpec = tween(durationMillis = durationMillis)) }
    ) {
        addGraph4Store(navController)
    }
}

/**
 * The caller's start route is used as is, with no blank fallback, so callers must pass a route
 * that the flash card graph defines.
 */
@Composable
fun FlashCardNaviHost(
    navController: NavHostController,
    startDestination: String
) {
    val durationMillis = 300
    // The offset lambda returns the full width, so at 1080 px wide an entering screen starts at x
    // = 1080 and slides to 0 over 300 ms. A popped screen slides from 0 out to that same offset,
    // while the covered screen fades out and the revealed screen fades in.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = Modifier.background(MaterialTheme.colorScheme.background),
        enterTransition = {
            slideInHorizontally(
                animationSpec = tween(durationMillis = durationMillis)
            ) { it }
        },
        exitTransition = { fadeOut(animationSpec = tween(durationMillis = durationMillis)) },
        popEnterTransition = { fadeIn(animationSpec = tween(durationMillis = durationMillis)) },
        popExitTransition = {
            slideOutHorizontally(
                animationSpec = tween(durationMillis = durationMillis)
            ) { it }
        }
    ) {
        addGraph4FlashCard(navController)
    }
}

@Composable
fun LoginNaviHost(
    navController: NavHostController
) {
    val durationMillis = 300
    // Holding the background in a local gives the same result as the inline form the other hosts
    // use.
    val modifier = Modifier.background(MaterialTheme.colorScheme.background)
    NavHost(
        navController = navController,
        startDestination = NavRoute.LoginRoute.route,
        modifier = modifier,
        enterTransition = { fadeIn(animationSpec = tween(durationMillis = durationMillis)) },
        exitTransition = { fadeOut(animationSpec = tween(durationMillis = durationMillis)) },
        popEnterTransition = { fadeIn(animationSpec = tween(durationMillis = durationMillis)) },
        popExitTransition = { fadeOut(animationSpec = tween(durationMillis = durationMillis)) }
    ) {
        addGraph4Login(navController)
    }
}

/**
 * No transition lambdas are passed, so NavHost's default animations apply; callers that omit the
 * start route get the main route.
 */
@Composable
fun NaviHost(
    navController: NavHostController,
    startDestination: String = NavRoute.MainRoute.route
) {
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = Modifier.background(MaterialTheme.colorScheme.background)
    ) {
        addGraph4Main(navController)
    }
}

/**
 * For example, "  " makes takeUnless return null and the elvis operator picks the mine route,
 * while any other text is used unchanged.
 */
@Composable
fun MineNaviHost(
    navController: NavHostController,
    startDestination: String
) {
    val durationMillis = 300
    // A blank start falls back to the mine route
    val startRoute = startDestination.takeUnless { it.isBlank() } ?: NavRoute.MineRoute.route
    // Pairs the right-edge slide with fades in the same way as the flash card host.
    NavHost(
        navController = navController,
        startDestination = startRoute,
        modifier = Modifier.background(MaterialTheme.colorScheme.background),
        enterTransition = {
            slideInHorizontally(
                animationSpec = tween(durationMillis = durationMillis)
            ) { it }
        },
        exitTransition = { fadeOut(animationSpec = tween(durationMillis = durationMillis)) },
        popEnterTransition = { fadeIn(animationSpec = tween(durationMillis = durationMillis)) },
        popExitTransition = {
            slideOutHorizontally(
                animationSpec = tween(durationMillis = durationMillis)
            ) { it }
        }
    ) {
        addGraph4Mine(navController)
    }
}

@Composable
fun MockExamNaviHost(
    navController: NavHostController,
    collectionId: String
) {
    val durationMillis = 300
    // collectionId goes into the settings route without a blank check, so this host always opens
    // on the settings screen.
    val startRoute = NavRoute.MockExamSettingRoute.toRoute(collectionId)
    NavHost(
        navController = navController,
        startDestination = startRoute,
        modifier = Modifier.background(MaterialTheme.colorScheme.background),
        enterTransition = { fadeIn(animationSpec = tween(durationMillis = durationMillis)) },
        exitTransition = { fadeOut(animationSpec = tween(durationMillis = durationMillis)) },
        popEnterTransition = { fadeIn(animationSpec = tween(durationMillis = durationMillis)) },
        popExitTransition = { fadeOut(animationSpec = tween(durationMillis = durationMillis)) }
    ) {
        addGraph4MockExam(navController)
    }
}
