/*
 * Draws the flashcard settings page: a toolbar, a scrolling body with a card of four display
 * switches and a card showing practice-result sync status, and a save button pinned underneath.
 * The screen reads three state flows from its view model and passes plain values down. Each switch
 * and the sync icon report back only through callbacks, so no child keeps its own copy of a
 * setting. When the first switch is on, the other three are disabled. FixedThumbSwitch is a
 * hand-drawn toggle that animates its track color and thumb position from the checked value it is
 * given.
 */
package com.torvelio.app.ui.flashcard.settings

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.torvelio.app.R
import com.torvelio.app.data.local.FlashcardSettings
import com.torvelio.app.ui.widget.CommonHorizonalDivider as CommonDivider
import com.torvelio.app.ui.widget.CommonIcon
import com.torvelio.app.ui.widget.CommonIconTinted
import com.torvelio.app.ui.widget.ToolBarTitle
import com.torvelio.app.ui.widget.Toolbar
import com.torvelio.app.ui.widget.clickButtonCardStyle
import ui.colors.ColorPalette

/**
 * Collects the view model flows and binds each card to view model methods. The view model defaults
 * to the Hilt-provided instance, and a caller can pass another one in its place.
 */
@Composable
fun FlashCardSettingsScreen(
    onBack: () -> Unit,
    viewModel: FlashCardSettingsViewModel = hiltViewModel()
) {
    // Each collected value recomposes this screen when its flow emits, so the cards always draw
    // the latest settings, sync state and pending count.
    val settings by viewModel.settings.collectAsState()
    val syncState by viewModel.syncState.collectAsState()
    val pendingCount by viewModel.pendingCount.collectAsState()

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = ColorPalette.background()
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                Toolbar(
                    center = { ToolBarTitle(R.string.setting) },
                    onBack = onBack,
                    containerColor = ColorPalette.background(),
                    horizontalPadding = 16.dp
                )
                
                // weight(1f) gives the scrolling column all the height left after the toolbar and
                // the save button, which keeps the button fixed at the bottom while the cards
                // scroll above it.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 24.dp)
                ) {
                    Spacer(modifier = Modifier.height(12.dp))

                    // Each switch calls the view model method bound here with its new value as
                    // soon as it is tapped. The only-back switch calls setFrontFirst, the memory
                    // tip switch calls setAutoPlayAudio, the deep mechanism switch calls
                    // setShuffleCards, and the knowledge bridge switch calls setReverseCards.
                    ContentDisplayCard(
                        settings = settings,
                        onOnlyShowBack = viewModel::setFrontFirst,
                        onShowMemoryTip = viewModel::setAutoPlayAudio,
                        onShowDeepMechanism = viewModel::setShuffleCards,
                        onShowKnowledgeBridge = viewModel::setReverseCards
                    )

                    Spacer(modifier = Modifier.height(24.dp))

                    SyncDataCard(
                        syncState = syncState,
                        pendingCount = pendingCount,
                        onSync = viewModel::syncPracticeResults
                    )

                    Spacer(modifier = Modifier.height(24.dp))
                }

                // The save button only calls onBack. Each change was already passed to the view
                // model when its switch was tapped, so nothing further is sent from here.
                clickButtonCardStyle(
                    textRes = R.string.save,
                    onClick = { onBack() }
                )
            }
        }
    }
}

/**
 * Stateless card: every row reads its value from settings and reports taps through its callback,
 * so a row changes only after the caller supplies new settings.
 */
@Composable
fun ContentDisplayCard(
    settings: FlashcardSettings,
    onOnlyShowBack: (Boolean) -> Unit,
    onShowMemoryTip: (Boolean) -> Unit,
    onShowDeepMechanism: (Boolean) -> Unit,
    onShowKnowledgeBridge: (Boolean) -> Unit
) {
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = Color.White
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(
                text = stringResource(R.string.flashcard_content_display),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = ColorPalette.textTitle()
            )

            Spacer(modifier = Modifier.height(16.dp))

            SettingRow(
                label = stringResource(R.string.flashcard_show_only_back),
                selected = settings.onlyShowBack,
                onCheckedChange = onOnlyShowBack
            )

            Spacer(modifier = Modifier.height(16.dp))

            CommonDivider()

            Spacer(modifier = Modifier.height(16.dp))

            // While onlyShowBack is true, this row and the two below it are disabled: their labels
            // and tracks turn grey and taps are ignored, yet the thumb still shows the stored
            // value.
            SettingRow(
                label = stringResource(R.string.flashcard_memory_tips),
                selected = settings.showMemoryTip,
                onCheckedChange = onShowMemoryTip,
                enabled = !settings.onlyShowBack
            )

            Spacer(modifier = Modifier.height(16.dp))

            CommonDivider()

            Spacer(modifier = Modifier.height(16.dp))

            SettingRow(
                label = stringResource(R.string.flashcard_deep_mechanism),
                selected = settings.showDeepMechanism,
                onCheckedChange = onShowDeepMechanism,
                enabled = !settings.onlyShowBack
            )

            Spacer(modifier = Modifier.height(16.dp))

            CommonDivider()

            Spacer(modifier = Modifier.height(16.dp))

            SettingRow(
                label = stringResource(R.string.flashcard_knowledge_bridge),
                selected = settings.showKnowledgeBridge,
                onCheckedChange = onShowKnowledgeBridge,
                enabled = !settings.onlyShowBack
            )
        }
    }
}

/**
 * Chooses a status message and an action widget from the same two inputs, so the two when blocks
 * below must keep the same cases in step.
 */
@Composable
fun SyncDataCard(
    syncState: SyncState,
    pendingCount: Int,
    onSync: () -> Unit
) {
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = Color.White
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(
                text = stringResource(R.string.flashcard_sync_data),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = ColorPalette.textTitle()
            )

            Spacer(modifier = Modifier.height(16.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Idle splits on the pending count. With 3 pending records, the number 3 is passed
                // as a format argument to the pending string. With 0 or fewer, a fixed no-pending
                // message shows instead.
                val statusText = when (syncState) {
                    is SyncState.Idle -> {
                        if (pendingCount > 0) {
                            stringResource(R.string.flashcard_sync_pending, pendingCount)
                        } else {
                            stringResource(R.string.flashcard_no_pending_records)
                        }
                    }
                    is SyncState.Syncing -> stringResource(R.string.flashcard_sync_syncing)
                    is SyncState.Success -> stringResource(R.string.flashcard_sync_success)
                    is SyncState.Error -> stringResource(R.string.flashcard_sync_error)
                }

                // Only the error state uses a fixed color outside the palette. weight(1f) lets
                // long status text wrap while the icon keeps its space on the right.
                Text(
                    text = statusText,
                    fontSize = 14.sp,
                    color = if (syncState is SyncState.Error) Color(0xFFE53935) else ColorPalette.textPrimary(),
                    modifier = Modifier.weight(1f)
                )

                Spacer(modifier = Modifier.width(12.dp))

                // Sync can be started only from Idle with pending records or from Error. In Idle
                // with nothing pending and in Success, the icon is tinted and has no click
                // handler. Syncing shows a spinner in place of the icon.
                when (syncState) {
                    is SyncState.Idle -> {
                        if (pendingCount > 0) {
                            CommonIcon(
                                modifier = Modifier,
                                icon = R.drawable.ic_sync,
                                onClick = { onSync() }
                            )
                        } else {
                            CommonIconTinted(
                                modifier = Modifier,
                                icon = R.drawable.ic_sync,
                                tint = ColorPalette.textSecondary(),
                                onClick = null
                            )
                        }
                    }
                    is SyncState.Syncing -> {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = ColorPalette.primary(),
                            strokeWidth = 2.dp
                        )
                    }
                    is SyncState.Success -> {
                        CommonIconTinted(
                            modifier = Modifier,
                            icon = R.drawable.ic_sync,
                            tint = Color(0xFF4CAF50),
                            onClick = null
                        )
                    }
                    is SyncState.Error -> {
                        CommonIcon(
                            modifier = Modifier,
                            icon = R.drawable.ic_sync,
                            onClick = { onSync() }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Places the label at the start and the switch at the end. enabled is passed to both, so the text
 * color and the switch state always agree.
 */
@Composable
fun SettingRow(
    label: String,
    selected: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            label,
            fontSize = 16.sp,
            lineHeight = 24.sp,
            color = if (enabled) ColorPalette.textPrimary()
            else ColorPalette.textSecondary()
        )
        FixedThumbSwitch(
            checked = selected,
            onCheckedChange = onCheckedChange,
            enabled = enabled
        )
    }
}

/**
 * Holds no checked state of its own. A tap calls onCheckedChange with the opposite value, and the
 * thumb moves only when the caller recomposes with the new checked value.
 */
@Composable
fun FixedThumbSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true
) {
    // A 24dp-tall track with a 20dp thumb leaves 2dp on every side, and paddingDp applies that gap
    // around the thumb.
    val trackWidthDp = 44.dp
    val trackHeightDp = 24.dp
    val thumbSizeDp = 20.dp
    val paddingDp = 2.dp

    // Disabled overrides checked: a disabled switch shows the faded tertiary track whether it is
    // on or off. All three animations run for 200 ms, so the color change and the slide finish
    // together.
    val trackColor by animateColorAsState(
        targetValue = when {
            !enabled -> ColorPalette.textTertiary().copy(alpha = 0.7f)
            checked -> ColorPalette.primary()
            else -> ColorPalette.textTertiary()
        },
        animationSpec = tween(200)
    )

    // Checked thumb travels the track width minus the thumb and the padding on both sides
    val translateX by animateDpAsState(
        targetValue = if (checked) trackWidthDp - thumbSizeDp - paddingDp * 2 else 0.dp,
        animationSpec = tween(200)
    )

    val thumbColor by animateColorAsState(
        targetValue = Color.White,
        animationSpec = tween(200)
    )

    // A corner radius of half the 24dp height gives the track fully round ends. clickable comes
    // after clip, so the touch ripple stays inside the pill shape.
    Box(
        modifier = Modifier
            .width(trackWidthDp)
            .height(trackHeightDp)
            .clip(RoundedCornerShape(trackHeightDp / 2))
            .background(trackColor)
            .clickable(enabled = enabled) { onCheckedChange(!checked) },
        contentAlignment = Alignment.CenterStart
    ) {
        // The offset is applied before the padding. When checked, the 20dp offset plus 2dp padding
        // puts the thumb at 22 to 42dp within the 44dp track, leaving 2dp at the end; unchecked,
        // it sits at 2 to 22dp. The padded box is 24dp tall, the same as the track, so the thumb
        // stays centered vertically.
        Box(
            modifier = Modifier
                .offset(x = translateX)
                .padding(paddingDp)
                .size(thumbSizeDp)
                .background(thumbColor, CircleShape)
        )
    }
}
