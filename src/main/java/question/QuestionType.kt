package question

import androidx.annotation.StringRes
import com.torvelio.app.R

/** The question types by their server code (qtype), with the string that names each. */
enum class QuestionType(val code: String, @StringRes val nameRes: Int) {
    SINGLE("1", R.string.q_type_single),
    MULTIPLE("2", R.string.q_type_mulitiply),
    JUDGE("3", R.string.q_type_judge),
    FILL_BLANK("4", R.string.q_type_fill_blank),
    SHORT_ANSWER("5", R.string.q_type_short),
    NOT_FIXED("6", R.string.q_type_not_fixed),
    IN_DEVELOPMENT_1("7", R.string.q_type_select_to_fill_blank),
    IN_DEVELOPMENT_2("101", R.string.q_type_analyze);

    val value: String get() = code
    val type: String get() = code
    val labelRes: Int get() = nameRes
    val titleRes: Int get() = nameRes
    fun code(): Int = code.toInt()
    fun label(): Int = nameRes
    fun labelResId(): Int = nameRes

    /** The icon shown beside a question of this type; no type has art of its own, so all share the question icon. */
    fun iconResId(): Int = R.mipmap.ic_question

    companion object {
        val Type1 = SINGLE
        val Type2 = MULTIPLE
        val Type3 = JUDGE
        val Type4 = FILL_BLANK
        val Type5 = SHORT_ANSWER
        val Type6 = NOT_FIXED
        val Type7 = IN_DEVELOPMENT_1
        val Type101 = IN_DEVELOPMENT_2
        val TYPE_1 = SINGLE
        val TYPE_2 = MULTIPLE
        val TYPE_3 = JUDGE
        val TYPE_4 = FILL_BLANK
        val TYPE_5 = SHORT_ANSWER
        val TYPE_6 = NOT_FIXED
        val TYPE_7 = IN_DEVELOPMENT_1
        val TYPE_101 = IN_DEVELOPMENT_2

        /** The material-analysis parent (A3) and the self-graded (subjective) type. */
        val A3 = IN_DEVELOPMENT_2
        val Subjective = SHORT_ANSWER
        val Coding = SHORT_ANSWER
    }
}
