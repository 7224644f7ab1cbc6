/*
 * Holds one card's offline content, with equality, hashing and text form written out by hand over
 * all thirteen constructor properties. Nullable fields compare equal when both are null and hash
 * to 0. isCollected is derived from collected, so it takes no part in equality.
 */
package com.torvelio.app.data.dao

class OfflineCardSnapshot(
    val cardId: String,
    val question: String,
    val answer: String,
    val learned: String,
    val collected: String,
    val related: String?,
    val memoryTips: String?,
    val deepMechanism: String?,
    val knowledgeBridge: String?,
    val memoryTipsTitle: String?,
    val deepMechanismTitle: String?,
    val knowledgeBridgeTitle: String?,
    val imageUrlsCsv: String,
) {
    /**
     * True only for the exact string "1"; values such as "true" or "01" read as not collected.
     */
    val isCollected: Boolean
        get() = collected == "1"

    /**
     * A property added to the class must be compared here and hashed in hashCode. Otherwise two
     * snapshots that differ only in that property count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfflineCardSnapshot) return false

        if (cardId != other.cardId) return false
        if (question != other.question) return false
        if (answer != other.answer) return false
        if (learned != other.learned) return false
        if (collected != other.collected) return false
        if (related != other.related) return false
        if (memoryTips != other.memoryTips) return false
        if (deepMechanism != other.deepMechanism) return false
        if (knowledgeBridge != other.knowledgeBridge) return false
        if (memoryTipsTitle != other.memoryTipsTitle) return false
        if (deepMechanismTitle != other.deepMechanismTitle) return false
        if (knowledgeBridgeTitle != other.knowledgeBridgeTitle) return false
        return imageUrlsCsv == other.imageUrlsCsv
    }

    /**
     * Folds field hashes as result = 31 * result + h in declaration order, with Int overflow
     * wrapping. For example, fields hashing to 1 and then 2 give 31 * 1 + 2 = 33.
     */
    override fun hashCode(): Int {
        var result = cardId.hashCode()
        result = 31 * result + question.hashCode()
        result = 31 * result + answer.hashCode()
        result = 31 * result + learned.hashCode()
        result = 31 * result + collected.hashCode()
        result = 31 * result + (related?.hashCode() ?: 0)
        result = 31 * result + (memoryTips?.hashCode() ?: 0)
        result = 31 * result + (deepMechanism?.hashCode() ?: 0)
        result = 31 * result + (knowledgeBridge?.hashCode() ?: 0)
        result = 31 * result + (memoryTipsTitle?.hashCode() ?: 0)
        result = 31 * result + (deepMechanismTitle?.hashCode() ?: 0)
        result = 31 * result + (knowledgeBridgeTitle?.hashCode() ?: 0)
        result = 31 * result + imageUrlsCsv.hashCode()
        return result
    }

    override fun toString(): String {
        // Lists all thirteen fields in declaration order, showing null fields as null.
        return "OfflineCardSnapshot(cardId=${cardId}, question=${question}, answer=${answer}, learned=${learned}, collected=${collected}, related=${related}, memoryTips=${memoryTips}, deepMechanism=${deepMechanism}, knowledgeBridge=${knowledgeBridge}, memoryTipsTitle=${memoryTipsTitle}, deepMechanismTitle=${deepMechanismTitle}, knowledgeBridgeTitle=${knowledgeBridgeTitle}, imageUrlsCsv=${imageUrlsCsv})"
    }
}
