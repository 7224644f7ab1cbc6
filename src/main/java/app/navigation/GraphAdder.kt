/*
 * Registers the app's Compose navigation destinations, grouped into one NavGraphBuilder extension
 * per feature area and hosting activity. Each destination reads its string arguments from the back
 * stack entry, falls back to defaults where they are missing, and passes callbacks to its screen.
 * Most destinations cast LocalContext.current to a specific activity, so a graph only works inside
 * the activity it expects. Back handling mostly goes through popBackOrFinish, which finishes the
 * activity once nothing can be popped. Some routes pass a popUpTo option to navigate, so a
 * finished step is removed from the stack as the next one opens.
 */
package app.navigation

import android.app.Activity
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import util.showToast
import com.torvelio.app.R
import com.torvelio.app.ui.flashcard.FlashCardEasyFlashScreen
import com.torvelio.app.ui.flashcard.FlashCardSearchScreen
import com.torvelio.app.ui.flashcard.FlashCardSetDetailScreen
import com.torvelio.app.ui.flashcard.FlashCardSpacedRepetitionScreen
import com.torvelio.app.ui.flashcard.MyFlashCardActivity
import com.torvelio.app.ui.flashcard.flashCardPreviewScreen
import com.torvelio.app.ui.flashcard.parsePreviewType
import com.torvelio.app.ui.flashcard.settings.FlashCardSettingsScreen
import com.torvelio.app.ui.flashcard.share.BleReceiveScreen
import com.torvelio.app.ui.flashcard.share.BleShareScreen
import com.torvelio.app.ui.login.LoginActivity
import com.torvelio.app.ui.login.LoginScreen
import com.torvelio.app.ui.main.MainScreen
import com.torvelio.app.ui.main.MainActivity
import com.torvelio.app.ui.main.ResourceScreen
import com.torvelio.app.ui.mine.MineActivity
import com.torvelio.app.ui.main.MineScreen
import com.torvelio.app.ui.mine.PlansScreen
import com.torvelio.app.ui.mine.ProfileScreen
import com.torvelio.app.ui.mine.SettingScreen
import com.torvelio.app.ui.mine.FeedBackScreen
import com.torvelio.app.ui.mine.BusinessCooperationScreen
import com.torvelio.app.ui.mine.UnregisterScreen
import com.torvelio.app.ui.practice.DoPracticeScreen
import com.torvelio.app.ui.practice.GeneratedResultPreviewScreen
import com.torvelio.app.ui.practice.MyMistakeCollectionScreen
import com.torvelio.app.ui.practice.PracticeActivity
import com.torvelio.app.ui.practice.PracticeDetailScreen
import com.torvelio.app.ui.practice.PracticeResultScreen
import com.torvelio.app.ui.practice.PracticeType
import com.torvelio.app.ui.practice.QuestionListScreen
import com.torvelio.app.ui.practice.QuestionCollectionScreen
import com.torvelio.app.ui.practice.QuestionSearchPreviewScreen
import com.torvelio.app.ui.practice.QuestionSearchScreen
import com.torvelio.app.ui.practice.QuestionTypeSelectScreen
import com.torvelio.app.ui.practice.mockexam.MockExamActivity
import com.torvelio.app.ui.practice.mockexam.MockExamMistakeQuestionListScreen
import com.torvelio.app.ui.practice.mockexam.MockExamResultScreen
import com.torvelio.app.ui.practice.mockexam.MockExamScreen
import com.torvelio.app.ui.practice.mockexam.MockExamSettingScreen
import com.torvelio.app.ui.store.GoldCoinRecordScreen
import com.torvelio.app.ui.store.StoreActivity
import com.torvelio.app.ui.store.StoreScreen
import com.blankj.utilcode.util.ActivityUtils
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * 闪卡
 */
fun NavGraphBuilder.addGraph4FlashCard(navController: NavHostController) {
    // Arguments arrive as strings. initPage falls back to 0 when it is absent or not an integer,
    // so "abc" gives 0 and "3" gives 3.
    composable(
        route = NavRoute.FlashCardPreviewRoute.route//FlashCardPreviewScreen
    ) { entry ->
        val initPage = entry.arguments?.getString("initPage")?.toIntOrNull()?:0
        // multiCard works as a presence flag: any non-empty value, for example "0", yields true,
        // and only an absent or empty argument yields false.
        val multiCard = (entry.arguments?.getString("multiCard")?:"").isNotEmpty()
        // An absent previewType is replaced by "1" before parsing.
        val previewType = parsePreviewType(entry.arguments?.getString("previewType")?:"1")
        // The cast ties this destination to MyFlashCardActivity; composing it under any other
        // activity throws ClassCastException.
        val activity = LocalContext.current as MyFlashCardActivity
        // onBack pops this screen or finishes the activity through popBackOrFinish. onFinish
        // closes the activity whatever is on the stack, and onNavigate pushes the given route.
        flashCardPreviewScreen(
            initPage,
            multiCard,
            previewType,
            onBack = { navController.popBackOrFinish(activity) },
            onFinish = { activity.finish() },
            onNavigate = { navController.navigate(it) }
        )
    }
    // The settings screen gets only a back callback, so it cannot navigate further through this
    // graph.
    composable(
        route = NavRoute.FlashCardSettingsRoute.route//FlashCardSettingsScreen
    ) {
        val activity = LocalContext.current as MyFlashCardActivity
        FlashCardSettingsScreen(onBack = { navController.popBackOrFinish(activity) })
    }
    // The search screen gets back, finish and forward navigation callbacks, the same pattern as
    // the detail screen below.
    composable(
        route = NavRoute.FlashCardSearchRoute.route//FlashCardSearchScreen
    ) {
        val activity = LocalContext.current as MyFlashCardActivity
        FlashCardSearchScreen(
            onBack = { navController.popBackOrFinish(activity) },
            onFinish = { activity.finish() },
            navigation = { navController.navigate(it) }
        )
    }
    composable(
        route = NavRoute.FlashCardSpacedRepetitionRoute.route
    ) { entry ->
        val activity = LocalContext.current as MyFlashCardActivity

        // An absent colId is passed on as an empty string.
        val colId = entry.arguments?.getString("colId")?:""
        val ids = entry.arguments?.getString("ids")?:""
        // ids must hold a JSON array of strings, for example ["a","b"], which decodes to a
        // two-element list. Input that is not such an array makes decodeFromString throw.
        val idsList = Json.decodeFromString<List<String>>(ids)

        FlashCardSpacedRepetitionScreen(
            colId = colId,
            ids = idsList,
            onBack = { navController.popBackOrFinish(activity) },
            onFinish = { activity.finish() },
            onNavigate = { navController.navigate(it) }
        )
    }

    composable(
        route = NavRoute.FlashCardEasyFlashRoute.route
    ) { entry ->
        val activity = LocalContext.current as MyFlashCardActivity
        val ids = entry.arguments?.getString("ids")?:""
        // The same JSON string-array format as the spaced repetition route applies here.
        val idsList = Json.decodeFromString<List<String>>(ids)
        FlashCardEasyFlashScreen(
            ids = idsList,
            onBack = { navController.popBackOrFinish(activity) },
            onFinish = { activity.finish() },
            onNavigate = { navController.navigate(it) }
        )
    }
    // The set detail screen receives no arguments from the entry.
    composable(
        route = NavRoute.FlashCardDetailRoute.route//FlashCardSetDetailScreen
    ) {
        val activity = LocalContext.current as MyFlashCardActivity
        FlashCardSetDetailScreen(
            onBack = { navController.popBackOrFinish(activity) },
            onFinish = { activity.finish() },
            navigation = { navController.navigate(it) }
        )
    }

    composable(
        route = NavRoute.BleShareRoute.route//BleShareScreen
    ) { entry ->
        val activity = LocalContext.current as MyFlashCardActivity
        // An absent collectionId is handed to the share screen as an empty string.
        val ids = entry.arguments?.getString("collectionId")?:""
        BleShareScreen(
            collectionId = ids,
            onBack = { navController.popBackOrFinish(activity) }
        )
    }

    composable(
        route = NavRoute.BleReceiveRoute.route//BleReceiveScreen
    ) { entry ->
        val activity = LocalContext.current as MyFlashCardActivity
        // The receive screen gets only a back callback and reads no arguments.
        BleReceiveScreen(
            onBack = { navController.popBackOrFinish(activity) },
        )
    }
}

/**
 *  刷题
 */
fun NavGraphBuilder.addGraph4Practice(
    navController: NavHostController
) {
    // Practice detail is the one practice screen whose back finishes the activity outright, even
    // if other entries lie below it.
    composable(
        route = NavRoute.PracticeDetailRoute.route
    ) {
        val activity = LocalContext.current as PracticeActivity
        PracticeDetailScreen(
            onBack = { activity.finish() },
            navigation = { navController.navigate(it) }
        )
    }
    // The mistake collection screen pops itself or finishes the activity, and it can push further
    // routes.
    composable(
        route = NavRoute.PracticeMistakeRoute.route
    ) {
        val context = LocalContext.current as PracticeActivity
        MyMistakeCollectionScreen(
            onBack = { navController.popBackOrFinish(context) },
            navigation = { navController.navigate(it) }
        )
    }
    composable(
        route = NavRoute.PracticeDoRoute.route
    ) { entry ->
        val activity = LocalContext.current as PracticeActivity
        val questions = entry.arguments?.getString("questions")
        val qtype = entry.arguments?.getString("qtype")?: "0"
        // type becomes Primary or Secondary only when the argument equals that value's label. Any
        // other value, or no value, leaves it null.
        val type = if (entry.arguments?.getString("type") == PracticeType.Primary.label) PracticeType.Primary
        else if (entry.arguments?.getString("type") == PracticeType.Secondary.label) PracticeType.Secondary
        else null
        // An absent or non-numeric initPageIndex starts at page 0.
        val initPageIndex = entry.arguments?.getString("initPageIndex")?.toIntOrNull()?:0
        // When question ids are missing or empty, or the type is unrecognised, the destination
        // only shows a toast and composes no screen.
        if (questions.isNullOrEmpty() || type==null) {
            R.string.params_error_xxx.showToast()
        } else {
            // questions holds a JSON string array of question ids.
            val qidList = Json.decodeFromString<List<String>>(questions)
            DoPracticeScreen(
                questionsIdFullList = qidList,
                onBack = {navController.popBackOrFinish(activity)},
                pageType = type,
                initPageIndex=initPageIndex,
                qtype = qtype,
                navigation = { navController.navigate(it) },
                navigationWithPop = {
                    // 跳转后移除做题页
                    navController.navigate(it) {
                        // inclusive = true removes the practice entry itself, so going back from
                        // the new screen skips the finished practice.
                        popUpTo(NavRoute.PracticeDoRoute.route) { inclusive = true }
                    }
                }
            )
        }
    }

    // The duration is in milliseconds and is shared by all four transitions. The result screen
    // slides up from an offset equal to its full height, fades out when covered, fades back in
    // when revealed, and slides down when popped.
    val animDuration = 300
    composable(
        route = NavRoute.PracticeResultRoute.route,
        enterTransition = { slideInVertically(tween(animDuration)) { it } },
        exitTransition = { fadeOut(tween(animDuration)) },
        popEnterTransition = { fadeIn(tween(animDuration)) },
        popExitTransition = { slideOutVertically(tween(animDuration)) { it } }
    ) { entry ->
        val qtype = entry.arguments?.getString("qtype")?: "0"

        val activity = LocalContext.current as PracticeActivity
        PracticeResultScreen(
            qType = qtype,
            onBack = {
                // 回到刷题详情页，栈中没有时返回上一页
                val practiceDetailScreenBackStackEntry = navController.currentBackStack.value.firstOrNull {
                    // The match is by substring of the route pattern. firstOrNull scans from the
                    // bottom of the back stack, so the oldest matching entry is chosen.
                    it.destination.route?.contains("PracticeDetailScreen") == true
                }
                if (practiceDetailScreenBackStackEntry != null) {
                    // With inclusive false the detail entry stays and becomes the top; everything
                    // above it, including this result screen, is removed.
                    navController.popBackStack(practiceDetailScreenBackStackEntry.destination.id, false)
                } else {
                    // Without a detail entry only one entry is popped, and the activity is not
                    // finished even if that pop fails.
                    navController.popBackStack()
                }
            }, navigation = { route ->
                // 跳转后移除当前页
                val currentId = navController.currentBackStackEntry?.destination?.id
                navController.navigate(route.toString()) {
                    // currentId is read when navigation runs, which normally gives this result
                    // screen's id. When there is no current entry, the new route is simply pushed
                    // without removing anything.
                    if (currentId != null) {
                        popUpTo(currentId) { inclusive = true }
                    }
                }
            })
    }

    composable(
        route = NavRoute.PracticePreviewRoute.route
    ) {
        val activity = LocalContext.current as PracticeActivity
        // Back from the generated preview finishes the activity. The trailing lambda pushes any
        // route the screen requests.
        GeneratedResultPreviewScreen(
            onBack = { activity.finish() }
        ) { dest ->
            navController.navigate(dest)
        }
    }

    // The type selection screen pops back or finishes, and pushes routes through its trailing
    // lambda.
    composable(
        route = NavRoute.QuestionTypeSelectRoute.route
    ) {
        val activity = LocalContext.current as PracticeActivity

        QuestionTypeSelectScreen(
            onBack = { navController.popBackOrFinish(activity) }
        ){
            navController.navigate(it)
        }
    }

    composable(
        route = NavRoute.QuestionCollectionRoute.route
    ){
        val context = LocalContext.current as PracticeActivity
        val collectionId = it.arguments?.getString("collectionId")

        // Without a collectionId argument this destination composes nothing.
        if (collectionId != null) {
            QuestionCollectionScreen(
                collectionId = collectionId,
                onBack = { navController.popBackOrFinish(context) },
                navigation = { navController.navigate(it) }
            )
        }
    }

    composable(
        route = NavRoute.QuestionSearchRoute.route
    ){ entry ->
        val context = LocalContext.current as PracticeActivity
        // colId and uid default to empty strings when absent.
        val colId = entry.arguments?.getString("colId")?:""
        val uid = entry.arguments?.getString("uid")?:""
        val qIds = entry.arguments?.getString("qIds")?:""
        // qIds must be a JSON string array, the same format as the other id lists.
        val qIdsList = Json.decodeFromString<List<String>>(qIds)

        QuestionSearchScreen(colId,uid,qIdsList, onBack = { navController.popBackOrFinish(context) },
            navigation = { navController.navigate(it) })
    }

    // The search preview reads no arguments, and only pops or pushes.
    composable(
        route = NavRoute.QuestionSearchPreviewRoute.route
    ){
        val context = LocalContext.current as PracticeActivity
        QuestionSearchPreviewScreen(
            onBack = { navController.popBackOrFinish(context) },
            navigation = { navController.navigate(it) }
        )
    }

    // The question list passes forward navigation as onNavigate, not navigation.
    composable(
        route = NavRoute.QuestionListRoute.route
    ){
        val context = LocalContext.current as PracticeActivity
        QuestionListScreen(
            onBack = { navController.popBackOrFinish(context) },
            onNavigate = { navController.navigate(it) }
        )
    }
}

/**
 * 个人中心
 */
fun NavGraphBuilder.addGraph4Mine(
    navController: NavHostController
) {
    // The personal centre screens below all cast to MineActivity and share the same back, finish
    // and navigate wiring.
    composable(
        route = NavRoute.ProfileRoute.route
    ) {
        val context = LocalContext.current as MineActivity
        ProfileScreen(
            onBack = { navController.popBackOrFinish(context) },
            onFinish = { context.finish() },
            onNavigate = { navController.navigate(it) }
        )
    }
    // Unregister follows the same wiring as the profile screen.
    composable(
        route = NavRoute.UnregisterRoute.route
    ) {
        val context = LocalContext.current as MineActivity
        UnregisterScreen(
            onBack = { navController.popBackOrFinish(context) },
            onFinish = { context.finish() },
            navigation = { navController.navigate(it) }
        )
    }

    composable(
        route = NavRoute.FeedBackRoute.route
    ) {
        val context = LocalContext.current as MineActivity
        FeedBackScreen(
            onBack = { navController.popBackOrFinish(context) },
            onFinish = { context.finish() },
            navigation = { navController.navigate(it) }
        )
    }
    composable(
        route = NavRoute.BusinessCooperationRoute.route
    ) {
        val context = LocalContext.current as MineActivity
        BusinessCooperationScreen(
            onBack = { navController.popBackOrFinish(context) },
            onFinish = { context.finish() },
            navigation = { navController.navigate(it) }
        )
    }
    // This uses the positional route form of composable, which matches the named route parameter
    // above.
    composable(NavRoute.SettingRoute.route) {
        val context = LocalContext.current as MineActivity
        SettingScreen(
            onBack = { navController.popBackOrFinish(context) },
            onFinish = { context.finish() },
            navigation = { navController.navigate(it) }
        )
    }
    // The plans screen repeats the settings wiring.
    composable(NavRoute.PlansRoute.route) {
        val context = LocalContext.current as MineActivity
        PlansScreen(
            onBack = { navController.popBackOrFinish(context) },
            onFinish = { context.finish() },
            navigation = { navController.navigate(it) }
        )
    }
}

/**
 * 首页
 * 资源
 * 个人中心
 */
fun NavGraphBuilder.addGraph4Main(navController: NavHostController) {
    // These main destinations read no activity. MainScreen and MineScreen receive no callbacks, so
    // any navigation they do is handled inside those screens.
    composable(NavRoute.MainRoute.route) { MainScreen() }
    // Only the resource screen is given a way to push routes.
    composable(NavRoute.ResourceRoute.route) {
        ResourceScreen(
            onNavigate = { navController.navigate(it) }
        )
    }
    composable(NavRoute.MineRoute.route) { MineScreen() }

}

/**
 * 定义做题整个流程
 */
fun NavGraphBuilder.addGraph4MockExam(navController: NavHostController){
    composable(NavRoute.MockExamSettingRoute.route) { entry ->
        val activity = LocalContext.current as MockExamActivity
        // The collectionId argument is passed to the settings screen as uid, and an absent value
        // becomes an empty string.
        val collectionId = entry.arguments?.getString("collectionId")?:""
        MockExamSettingScreen(uid = collectionId, onBack = { navController.popBackOrFinish(activity)}, onFinish = { activity.finish()}, onNavigate = {
            navController.navigate(it) {
                // Leaving settings removes the settings entry, so back from the exam does not
                // return to it.
                popUpTo(NavRoute.MockExamSettingRoute.route) { inclusive = true }
            }
        })
    }
    composable(route = NavRoute.MockExamRoute.route) { entry ->
        val activity = LocalContext.current as MockExamActivity
        // An absent token becomes an empty string before it is passed as paperToken.
        val token = entry.arguments?.getString("token")?:""
        MockExamScreen(paperToken = token, onBack = { navController.popBackOrFinish(activity)}, onFinish = { activity.finish()}, onNavigate = {
            navController.navigate(it) {
                // Leaving the exam removes the exam entry, so back from the result screen cannot
                // re-enter the finished paper.
                popUpTo(NavRoute.MockExamRoute.route) { inclusive = true }
            }
        })
    }
    composable(NavRoute.MockExamResultRoute.route) {
        val activity = LocalContext.current as MockExamActivity
        // The result screen pushes routes without removing itself.
        MockExamResultScreen(onBack = { navController.popBackOrFinish(activity)}, onFinish = { activity.finish()}, navigation ={ navController.navigate(it)}, )
    }

    composable(NavRoute.MockExamMistakeQuestionListRoute.route) { entry ->
        val activity = LocalContext.current as MockExamActivity
        // An absent id becomes an empty string.
        val id = entry.arguments?.getString("id")?:""

        MockExamMistakeQuestionListScreen(id = id, onBack = { navController.popBackOrFinish(activity)}, onFinish = { activity.finish()}, navigation = { navController.navigate(it)})
    }
}

/**
 * 登录
 */
fun NavGraphBuilder.addGraph4Login(navController: NavHostController) {
    composable(NavRoute.LoginRoute.route) {
        val activity = LocalContext.current as LoginActivity
        LoginScreen(
            onBack = { navController.popBackOrFinish(activity) },
            onFinish = {
                // 主页不在栈中时先打开主页
                if (!ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) {
                    MainActivity.start(activity)
                }
                activity.finish()
            }
        )
    }
}

/**
 * 商城
 */
fun NavGraphBuilder.addGraph4Store(navController: NavHostController) {
    // Both store destinations cast to StoreActivity, so this graph must be hosted there.
    composable(NavRoute.StoreRoute.route) {
        val activity = LocalContext.current as StoreActivity
        StoreScreen(
            onBack = { navController.popBackOrFinish(activity) },
            onFinish = { activity.finish() },
            navigation = { navController.navigate(it) }
        )
    }
    // The coin record screen uses onNavigate where the store screen uses navigation.
    composable(NavRoute.GoldCoinRecordRoute.route) {
        val activity = LocalContext.current as StoreActivity
        GoldCoinRecordScreen(
            onBack = { navController.popBackOrFinish(activity) },
            onFinish = { activity.finish() },
            onNavigate = { navController.navigate(it) }
        )
    }
}

/**
 * Shared back handler used by most destinations in this file.
 */
fun NavController.popBackOrFinish(activity: Activity) {
    // popBackStack returns false when nothing was popped; only in that case is the given activity
    // finished.
    if (!popBackStack()) {
        activity.finish()
    }
}
