/*
 * Backs the flashcard settings screen: four toggles write straight into the settings store, and a
 * sync action uploads the current user's locally stored practice records, deleting each one the
 * server accepts. pendingCount mirrors the DAO's record count, while syncState moves from Idle or
 * Success to Syncing, then to Success or Error.
 */
package com.torvelio.app.ui.flashcard.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.showToastResource
import com.torvelio.app.GlobalApplication
import com.torvelio.app.R
import com.torvelio.app.data.dao.StudyStatsDao
import com.torvelio.app.data.local.FlashcardSettingsStore
import com.torvelio.app.net.ApiResult
import com.torvelio.app.net.NetworkMonitor
import com.torvelio.app.net.NetworkOnline
import com.torvelio.app.net.api.FlashCardApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class FlashCardSettingsViewModel(
    private val settingsManager: FlashcardSettingsStore,
    private val flashCardApi: FlashCardApi,
    private val offlinePracticeRecordDao: StudyStatsDao
) : ViewModel() {

    val settings = settingsManager.settings

    private val _syncState = MutableStateFlow<SyncState>(SyncState.Idle)
    val syncState: StateFlow<SyncState> = _syncState.asStateFlow()

    private val _pendingCount = MutableStateFlow(0)
    val pendingCount: StateFlow<Int> = _pendingCount.asStateFlow()

    /**
     * Loads the pending count once at creation, so the screen can show it before any sync runs.
     */
    init {
        refreshPendingCount()
    }

    /**
     * Each setter passes its value unchanged to one store method, and this class keeps no copy of
     * it.
     */
    fun setFrontFirst(value: Boolean) {
        settingsManager.setOnlyShowBack(value)
    }

    fun setShuffleCards(value: Boolean) {
        settingsManager.setShowDeepMechanism(value)
    }

    fun setReverseCards(value: Boolean) {
        settingsManager.setShowKnowledgeBridge(value)
    }

    fun setAutoPlayAudio(value: Boolean) {
        settingsManager.setShowMemoryTip(value)
    }

    fun refreshPendingCount() {
        viewModelScope.launch {
            val uid = GlobalApplication.currentUser()?.uid ?: ""
            val count = offlinePracticeRecordDao.countByUser(uid)
            _pendingCount.value = count
            // Only a Success state is touched here. It survives while the count is zero, but a
            // count of 1 after a finished sync drops it back to Idle; Idle, Syncing and Error stay
            // as they are.
            if (_syncState.value is SyncState.Success && count == 0) {
                // keep the success state while nothing is pending
            } else if (_syncState.value is SyncState.Success) {
                _syncState.value = SyncState.Idle
            }
        }
    }

    fun syncPracticeResults() {
        // Ignores the call while syncState is already Syncing.
        if (_syncState.value is SyncState.Syncing) return

        viewModelScope.launch {
            _syncState.value = SyncState.Syncing
            val uid = GlobalApplication.currentUser()?.uid ?: ""

            val allRecords = offlinePracticeRecordDao.getRecordsByUser(uid)

            // With nothing stored, the run ends as Success before the network check, so an empty
            // queue never reports offline.
            if (allRecords.isEmpty()) {
                _syncState.value = SyncState.Success
                _pendingCount.value = 0
                return@launch
            }

            // Check network before attempting sync
            if (NetworkMonitor.status.value !is NetworkOnline) {
                _syncState.value = SyncState.Error("Offline — unable to sync")
                return@launch
            }

            var failedCount = 0
            var lastError = ""

            // Records are sent one at a time; a failure is counted and the loop moves on instead
            // of stopping.
            for (record in allRecords) {
                val apiResult = flashCardApi.markFlashcardStatus(
                    id = record.cardId,
                    status = record.grade,
                    seconds = record.seconds
                ).first()

                if (apiResult == null) {
                    failedCount++
                    lastError = "No response"
                } else if (apiResult.status == ApiResult.Status.SUCCESS) {
                    // Only accepted records are deleted, so failed ones stay queued for the next
                    // attempt.
                    offlinePracticeRecordDao.deleteByCid(record.cid)
                } else {
                    failedCount++
                    lastError = apiResult.message ?: "code=${apiResult.code}"
                }
            }

            // Update pending count after sync attempt
            val remainingCount = offlinePracticeRecordDao.countByUser(uid)
            _pendingCount.value = remainingCount

            // The result comes from a fresh DAO count, not from failedCount. With 5 records and 2
            // failures, 2 remain and the message reads 2/5 failed, followed by the last failure's
            // text.
            _syncState.value = if (remainingCount == 0) {
                showToastResource(R.string.flashcard_sync_synced_toast)
                SyncState.Success
            } else {
                SyncState.Error("${failedCount}/${allRecords.size} failed; last error: $lastError")
            }
        }
    }
}
