/*
 * Defines each navigation destination as a singleton holding a route string, in which brace
 * placeholders mark path arguments. Routes that have a toRoute builder fill those placeholders
 * with String.replace, which replaces every occurrence. List arguments are first JSON-encoded with
 * kotlinx.serialization, and enum-like arguments are written through their label or value
 * property. Routes without a builder expose only the raw pattern, so callers must fill in its
 * placeholders themselves.
 */
package app.navigation

import com.torvelio.app.ui.flashcard.Difficulty
import com.torvelio.app.ui.practice.PracticeMode
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import question.QuestionType

/**
 * Navigation routes of the app. Placeholders in braces are replaced by the route arguments.
 */

sealed class NavRoute(
    val route: String
) {
    /** The tabs read a route by this name. */
    val name: String get() = route

    /**
     * toRoute returns route unchanged, so it gives the same string as reading route or name.
     */
    object MainRoute : NavRoute("MainScreen") {
        fun toRoute(): String {
            return route
        }
    }

    /**
     * Has no toRoute, so callers use route or name directly.
     */
    object LoginRoute : NavRoute("LoginScreen")

    object UnregisterRoute : NavRoute("UnregisterScreen") {
        fun toRoute(): String {
            return route
        }
    }

    object ProfileRoute : NavRoute("ProfileScreen") {
        fun toRoute(): String {
            return route
        }
    }

    object SettingRoute : NavRoute("SettingScreen") {
        fun toRoute(): String {
            return route
        }
    }

    object FeedBackRoute : NavRoute("FeedBackScreen") {
        fun toRoute(): String {
            return route
        }
    }

    object PlansRoute : NavRoute("PlansScreen")

    object GoldCoinRecordRoute : NavRoute("GoldCoinRecordScreen") {
        fun toRoute(): String {
            return route
        }
    }

    object BusinessCooperationRoute : NavRoute("BusinessCooperationScreen") {
        fun toRoute(): String {
            return route
        }
    }

    object StoreRoute : NavRoute("StoreScreen") {
        fun toRoute(): String {
            return route
        }
    }

    /**
     * Example: toRoute("c1") gives QuestionCollectionScreen/c1.
     */
    object QuestionCollectionRoute : NavRoute("QuestionCollectionScreen/{collectionId}") {
        fun toRoute(collectionId: String): String {
            return route.replace("{collectionId}", collectionId)
        }
    }

    /**
     * The segment order in the pattern is questions, type, initPageIndex, then qtype, which
     * differs from the parameter order of toRoute.
     */
    object PracticeDoRoute : NavRoute("PracticeDoScreen/{questions}/{type}/{initPageIndex}/{qtype}") {
        fun toRoute(questions: List<String>, type: PracticeMode, questionType: QuestionType? = null, initPageIndex: Int = 0): String {
            // Example: toRoute(listOf("a","b"), mode) gives
            // PracticeDoScreen/["a","b"]/<mode.label>/0/0, because initPageIndex defaults to 0 and
            // a null questionType is written as "0".
            return route
                .replace(
                    "{questions}",
                    Json.encodeToString(questions)
                )
                .replace("{type}", type.label)
                .replace("{initPageIndex}", initPageIndex.toString())
                .replace("{qtype}", questionType?.value ?: "0")
        }
    }

    /**
     * qtype is inserted exactly as passed, with no default or conversion.
     */
    object PracticeResultRoute : NavRoute("PracticeResultScreen/{qtype}") {
        fun toRoute(qtype: String): String {
            return route.replace("{qtype}", qtype)
        }
    }

    object PracticeMistakeRoute : NavRoute("PracticeMistakeScreen") {
        fun toRoute(): String {
            return route
        }
    }

    /**
     * The list is JSON-encoded while the ids are not, so toRoute("c1", "u1", listOf("q1")) gives
     * QuestionSearchScreen/c1/u1/["q1"].
     */
    object QuestionSearchRoute : NavRoute("QuestionSearchScreen/{colId}/{uid}/{qIds}") {
        fun toRoute(colId: String, uid: String, qIds: List<String>): String {
            return route
                .replace("{colId}", colId)
                .replace("{uid}", uid)
                .replace(
                    "{qIds}",
                    Json.encodeToString(qIds)
                )
        }
    }

    object QuestionSearchPreviewRoute : NavRoute("QuestionSearchPreviewScreen") {
        fun toRoute(): String {
            return route
        }
    }

    /**
     * Has no builder, so route still contains {collectionId} and a caller must substitute it.
     */
    object PracticePreviewRoute : NavRoute("PracticePreviewScreen/{collectionId}")

    /**
     * Has no builder, so {token} stays in route until a caller replaces it.
     */
    object MockExamRoute : NavRoute("MockExamScreen/{token}")

    object MockExamSettingRoute : NavRoute("MockExamSettingScreen/{collectionId}") {
        fun toRoute(collectionId: String): String {
            return route.replace("{collectionId}", collectionId)
        }
    }

    object MockExamMistakeQuestionListRoute : NavRoute("MockExamMistakeQuestionListScreen/{id}") {
        fun toRoute(id: String): String {
            return route.replace("{id}", id)
        }
    }

    object MockExamResultRoute : NavRoute("MockExamResultScreen") {
        fun toRoute(): String {
            return route
        }
    }

    object PracticeDetailRoute : NavRoute("PracticeDetailScreen/{collectionId}")

    object QuestionTypeSelectRoute : NavRoute("QuestionTypeSelectScreen") {
        fun toRoute(): String {
            return route
        }
    }

    object QuestionListRoute : NavRoute("QuestionListScreen")

    object FlashCardDetailRoute : NavRoute("FlashCardDetailScreen/{collectionId}")

    object FlashCardPreviewRoute : NavRoute("FlashCardPreviewScreen/{initPage}/{multiCard}/{previewType}") {
        /**
         * Because multiCard has a default but comes before the required previewType, a caller that
         * omits multiCard must pass previewType by name.
         */
        internal fun toRoute(initPage: String, multiCard: String = "0", previewType: Difficulty): String {
            return route
                .replace("{initPage}", initPage)
                .replace("{multiCard}", multiCard)
                .replace("{previewType}", previewType.value)
        }
    }

    /**
     * ids is a single string that is inserted as given, so any joining of several ids must be done
     * by the caller.
     */
    object FlashCardEasyFlashRoute : NavRoute("FlashCardEasyFlashScreen/{ids}") {
        fun toRoute(ids: String): String {
            return route.replace("{ids}", ids)
        }
    }

    object FlashCardSearchRoute : NavRoute("FlashCardSearchScreen")

    /**
     * Fills {colId} and then {ids}, and both strings are used unchanged.
     */
    object FlashCardSpacedRepetitionRoute : NavRoute("FlashCardSpacedRepetitionScreen/{colId}/{ids}") {
        fun toRoute(colId: String, ids: String): String {
            return route
                .replace("{colId}", colId)
                .replace("{ids}", ids)
        }
    }

    object FlashCardSettingsRoute : NavRoute("FlashCardSettingsScreen")

    /**
     * Has no builder, so all three placeholders must be filled by whoever navigates here.
     */
    object ResourceRoute : NavRoute("ResourceScreen/{resourceId}/{isFlashCard}/{resourceAccessPermissionsObtained}")

    object BleShareRoute : NavRoute("BleShareScreen/{collectionId}") {
        fun toRoute(collectionId: String): String {
            return route.replace("{collectionId}", collectionId)
        }
    }

    object MineRoute : NavRoute("MineScreen")

    object BleReceiveRoute : NavRoute("BleReceiveScreen")
}
