package com.torvelio.app.data.local

import android.content.Context
import app.navigation.NavRoute
import com.torvelio.app.data.dao.FlashCardDao
import com.torvelio.app.data.dao.OfflineCardEntity
import com.torvelio.app.data.dao.OfflineCardSnapshot
import com.torvelio.app.data.dao.OfflineCollectionEntity
import com.torvelio.app.data.dao.OfflineCollectionSnapshot
import com.torvelio.app.data.dao.OfflinePendingResultEntity
import com.torvelio.app.data.dao.StudyCardDao
import com.torvelio.app.data.dao.StudyProgressDao
import com.torvelio.app.data.resp.FlashCardCollectionResp
import com.torvelio.app.data.resp.FlashCardListResp
import com.torvelio.app.data.resp.FlashcardResp
import com.torvelio.app.data.resp.PracticeDetail
import com.torvelio.app.data.resp.Question
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.serialization.json.Json

/**
 * The app's local study data. A collection (type "1" flash cards, "2" questions) is a row of
 * offline_collection whose cardIdsCsv keeps its cards in order; each card or question is a row of
 * offline_card (a question keeps its whole record as JSON in related, with its collected flag
 * mirrored in the collected column); study results go to offline_pending_result.
 */
class OfflineStore(
    private val context: Context,
    private val collectionDao: StudyCardDao,
    private val cardDao: StudyProgressDao,
    private val pendingDao: FlashCardDao,
) {
    private val json = Json { ignoreUnknownKeys = true }

    private fun ids(csv: String?): List<String> = csv.orEmpty().split(',').filter { it.isNotEmpty() }

    private fun OfflineCollectionEntity.snapshot() = OfflineCollectionSnapshot(
        collectionId, name, uid, type, opNum, remoteUpdatedAt, localDownloadedAt, ids(cardIdsCsv), downloadStatus, ids(todayCardsCsv)
    )

    private fun OfflineCardEntity.snapshot() = OfflineCardSnapshot(
        cardId, question, answer, learned, collected, related, memoryTips, deepMechanism, knowledgeBridge,
        memoryTipsTitle, deepMechanismTitle, knowledgeBridgeTitle, imageUrlsCsv
    )

    // ── collections ──

    /** Stores a whole received collection (cards included) as downloaded, counting its cards and dated now as the own sets' rows are. */
    suspend fun saveCollection(collectionId: String, name: String, uid: String, type: String, cards: List<OfflineCardSnapshot>) {
        collectionDao.insert(
            OfflineCollectionEntity(
                collectionId, name, uid, type, cards.size.toString(),
                remoteUpdatedAt = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault()).format(Date()),
                cardIdsCsv = cards.joinToString(",") { it.cardId },
                localDownloadedAt = System.currentTimeMillis(), downloadStatus = DOWNLOADED
            )
        )
        cardDao.insertAll(cards.map {
            OfflineCardEntity(
                it.cardId, collectionId, it.question, it.answer, it.learned, it.collected, it.related, it.memoryTips,
                it.deepMechanism, it.knowledgeBridge, it.memoryTipsTitle, it.deepMechanismTitle, it.knowledgeBridgeTitle, it.imageUrlsCsv
            )
        })
    }

    suspend fun findCollection(collectionId: String): OfflineCollectionSnapshot? =
        collectionDao.findByCollectionId(collectionId)?.snapshot()

    /** Every downloaded collection, newest first. */
    suspend fun getSnapshots(): List<OfflineCollectionSnapshot> = collectionDao.getDownloadedCollections().map { it.snapshot() }

    suspend fun getAllCollections(): List<OfflineCollectionSnapshot> = getSnapshots()

    suspend fun renameCollection(collectionId: String, name: String) = collectionDao.updateName(collectionId, name)

    /** Removes a collection and its cards. */
    suspend fun removeCollection(collectionId: String) {
        cardDao.deleteByCollectionId(collectionId)
        collectionDao.deleteByCollectionId(collectionId)
    }

    /** Removes every collection, card and pending result (logout). */
    suspend fun clearAll() {
        collectionDao.deleteAll()
        cardDao.deleteAll()
        pendingDao.deleteAll()
    }

    // ── flash cards ──

    suspend fun saveFlashcardMetadata(
        collectionId: String, name: String, uid: String, type: String, opNum: String, cardIds: List<String>, createTime: String
    ) = collectionDao.insert(OfflineCollectionEntity(collectionId, name, uid, type, opNum, remoteUpdatedAt = createTime, cardIdsCsv = cardIds.joinToString(",")))

    suspend fun saveCards(cards: List<FlashcardResp>, collectionId: String) = cardDao.insertAll(cards.map {
        OfflineCardEntity(it.id ?: "", collectionId, it.question ?: "", it.answer ?: "", it.learned ?: "0", it.collected ?: "0", it.related)
    })

    suspend fun markCollectionComplete(collectionId: String) =
        collectionDao.updateDownloadStatus(collectionId, DOWNLOADED, System.currentTimeMillis())

    /** The cards of a collection in its order. */
    suspend fun getFlashcards(collectionId: String): List<OfflineCardEntity> {
        val order = collectionDao.findByCollectionId(collectionId)?.let { ids(it.cardIdsCsv) } ?: return emptyList()
        val byId = cardDao.findByCardIds(order).associateBy { it.cardId }
        return order.mapNotNull { byId[it] }
    }

    suspend fun getCards(collectionId: String): List<OfflineCardSnapshot> = getFlashcards(collectionId).map { it.snapshot() }

    suspend fun getCardSnapshots(ids: List<String>): List<OfflineCardSnapshot> {
        val byId = cardDao.findByCardIds(ids).associateBy { it.cardId }
        return ids.mapNotNull { byId[it]?.snapshot() }
    }

    /** One page of a collection's cards; pin is a learned state ("-1" none), null when the collection isn't stored. */
    suspend fun queryCards(collectionId: String?, pin: Int, isCollected: Boolean, page: Int, size: Int): FlashCardListResp? {
        if (collectionId == null || collectionDao.findByCollectionId(collectionId) == null) return null
        val cards = getFlashcards(collectionId)
            .filter { pin < 0 || it.learned == pin.toString() }
            .filter { !isCollected || it.collected == "1" }
        val totalPage = maxOf(1, (cards.size + size - 1) / size)
        val rows = cards.drop((page - 1).coerceAtLeast(0) * size).take(size)
            .map { FlashcardResp(it.cardId, it.question, it.answer, it.learned, it.collected, it.related) }
        return FlashCardListResp(FlashCardListResp.Pages(page.toString(), size.toString(), cards.size.toString(), totalPage.toString()), rows)
    }

    suspend fun getCollectionResp(collectionId: String): FlashCardCollectionResp? {
        val c = collectionDao.findByCollectionId(collectionId) ?: return null
        val cards = getFlashcards(collectionId)
        val collected = cards.filter { it.collected == "1" }.map { it.cardId }
        fun count(state: String) = cards.count { it.learned == state }.toString()
        // A local set has no web link (CollectionApi.getShareLink points to Bluetooth): its share URL is the
        // Bluetooth share route, which the detail's share item opens.
        return FlashCardCollectionResp(
            cards = cards.map { it.cardId },
            collected = FlashCardCollectionResp.Collected(collected, collected.size.toString()),
            info = FlashCardCollectionResp.Info(c.remoteUpdatedAt, c.collectionId, c.name, c.opNum, "", "1", c.type, c.uid, c.shareUrl.ifBlank { NavRoute.BleShareRoute.toRoute(c.collectionId) }),
            summary = FlashCardCollectionResp.Summary(count(MASTERED), count(LEARNING), "0", cards.size.toString(), count(UNLEARNED)),
            today = FlashCardCollectionResp.Today(cards = ids(c.todayCardsCsv)),
        )
    }

    /** A card's collected flag. */
    suspend fun setCollected(cardId: String, collected: Boolean) = cardDao.setCollected(cardId, if (collected) "1" else "0")

    /** A card's learned state, as the card screens set it. */
    suspend fun setFlashcardStatus(cardId: String, status: String) {
        val card = cardDao.findByCardId(cardId) ?: return
        cardDao.updateLearnState(cardId, card.easyCount, status)
    }

    /** A study result: kept as a pending result, and it becomes the card's learned state. */
    suspend fun saveRecord(cardId: String, status: String) {
        addResult(cardId, status.toIntOrNull() ?: 0)
        setFlashcardStatus(cardId, status)
    }

    /** A spaced-repetition grade (5 easy, 3 hard, 1 forgot): easy counts up and masters the card, others relearn it. Gives the card as it was before. */
    suspend fun updateGrade(cardId: String, grade: String): OfflineCardEntity? {
        val card = cardDao.findByCardId(cardId) ?: return null
        addResult(cardId, grade.toIntOrNull() ?: 0)
        if (grade == "5") cardDao.updateLearnState(cardId, card.easyCount + 1, MASTERED)
        else cardDao.updateLearnState(cardId, 0, LEARNING)
        return card
    }

    /** An undone grade: the card's learned state and easy count as [card] had them. */
    suspend fun restoreLearnState(card: OfflineCardEntity) = cardDao.updateLearnState(card.cardId, card.easyCount, card.learned)

    private suspend fun addResult(cardId: String, grade: Int) {
        val now = System.currentTimeMillis()
        val collectionId = cardDao.findByCardId(cardId)?.collectionId ?: ""
        pendingDao.insert(OfflinePendingResultEntity(UUID.randomUUID().toString(), cardId, collectionId, grade, 0, createdAt = now, updatedAt = now))
    }

    // ── questions ──

    suspend fun saveQuestions(collectionId: String, name: String, questions: List<Question>, uid: String) {
        val stored = questions.mapIndexed { i, q -> q.copy(id = q.id ?: "${collectionId}_$i", col_id = collectionId) }
        collectionDao.insert(OfflineCollectionEntity(collectionId, name, uid, QUESTIONS, cardIdsCsv = stored.joinToString(",") { it.id!! }))
        cardDao.insertAll(stored.map { it.toEntity(collectionId) })
    }

    suspend fun saveQuestionMetadata(collectionId: String, createTime: String) {
        collectionDao.updateRemoteUpdatedAt(collectionId, createTime)
        markCollectionComplete(collectionId)
    }

    private fun Question.toEntity(collectionId: String) = OfflineCardEntity(
        id ?: "", collectionId, question ?: "", answer ?: "", result ?: "0", collected ?: "0", json.encodeToString(Question.serializer(), this)
    )

    private fun OfflineCardEntity.question(): Question =
        related?.let { runCatching { json.decodeFromString(Question.serializer(), it) }.getOrNull() }?.copy(collected = collected)
            ?: Question(id = cardId, question = question, answer = answer, collected = collected)

    /** The questions of a collection in its order. */
    suspend fun getQuestionsOf(collectionId: String): List<Question> = getFlashcards(collectionId).map { it.question() }

    suspend fun getQuestions(collectionId: String): List<Question> = getQuestionsOf(collectionId)

    private suspend fun updateQuestion(questionId: String, change: (Question) -> Question) {
        val card = cardDao.findByCardId(questionId) ?: return
        cardDao.insertAll(listOf(change(card.question()).toEntity(card.collectionId)))
    }

    suspend fun setCollected(collectionId: String, questionId: String, collected: Boolean) =
        updateQuestion(questionId) { it.copy(collected = if (collected) "1" else "0") }

    /** Uncollects every question of a collection. */
    suspend fun clearCollection(collectionId: String) =
        getQuestionsOf(collectionId).filter { it.collected == "1" }.forEach { q -> setCollected(collectionId, q.id ?: "", false) }

    /** An answer and its result ("1" right, "2" wrong); a wrong one also counts the question as a mistake. */
    suspend fun saveAnswer(collectionId: String, questionId: String, answer: String, result: String) = updateQuestion(questionId) {
        it.copy(
            user_answer = answer, result = result,
            right_number = if (result == "1") ((it.right_number?.toIntOrNull() ?: 0) + 1).toString() else it.right_number,
            wrong_number = if (result == "2") ((it.wrong_number?.toIntOrNull() ?: 0) + 1).toString() else it.wrong_number,
        )
    }

    /** Wrong answers from a mock exam: question id to (answer, result). */
    suspend fun saveMistakes(collectionId: String, mistakes: Map<String, Pair<String, String>>) =
        mistakes.forEach { (id, a) -> saveAnswer(collectionId, id, a.first, a.second) }

    /** Questions ever answered wrong; reset progress keeps them. */
    suspend fun getMistakes(collectionId: String): List<Question> =
        getQuestionsOf(collectionId).filter { (it.wrong_number?.toIntOrNull() ?: 0) > 0 }

    /** Clears every answer of a collection. */
    suspend fun resetProgress(collectionId: String) {
        val questions = getQuestionsOf(collectionId)
        cardDao.insertAll(questions.map { it.copy(user_answer = null, result = null, local_answer_list = linkedMapOf()).toEntity(collectionId) })
    }

    suspend fun getPracticeDetail(collectionId: String): PracticeDetail? {
        val c = collectionDao.findByCollectionId(collectionId) ?: return null
        val qs = getQuestionsOf(collectionId)
        val right = qs.count { it.result == "1" }
        val wrong = qs.count { it.result == "2" }
        val progress = if (qs.isEmpty()) 0 else (right + wrong) * 100 / qs.size
        return PracticeDetail(
            error_col = PracticeDetail.ErrorCol(qs.count { (it.wrong_number?.toIntOrNull() ?: 0) > 0 }.toString()),
            info = PracticeDetail.Info(c.remoteUpdatedAt, c.collectionId, c.name, c.opNum, progress.toString(), "", "1", c.type, c.uid, c.shareUrl),
            preview = qs.take(5).map { PracticeDetail.Preview(it.id ?: "", it.qtype ?: "", it.question ?: "") },
            questions = qs.map { it.id ?: "" },
            summary = PracticeDetail.Summary(wrong.toString(), right.toString(), (right + wrong).toString(), qs.size.toString(), (qs.size - right - wrong).toString()),
            collected = PracticeDetail.Collect(qs.count { it.collected == "1" }.toString()),
        )
    }

    private companion object {
        const val DOWNLOADED = "downloaded"
        const val QUESTIONS = "2"
        const val UNLEARNED = "0"
        const val LEARNING = "1"
        const val MASTERED = "2"
    }
}
