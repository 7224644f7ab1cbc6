/*
 * Most functions here are thin overloads that map their callers' parameter names onto `Toolbar`,
 * `CommonIconTinted`, `CommonButton`, `TitleMore` or `EmptyPlaceHolder`, and several give two
 * names to one value. The rest draw for themselves. `BubbleShape` outlines a rounded box with an
 * arrow on top. `WePopup` wraps a modal bottom sheet whose dismissal follows the caller's flag.
 * `AutoFocusTextField` requests focus when it appears. The two `ProgressBar`s draw a bar and a
 * ring. `StatusBarEffect` sets the status-bar icon colour and restores it on leaving.
 * `StateCallbackHolder` lets a card register a callback for its parent to call.
 */
package com.torvelio.app.ui.widget

import android.app.Activity
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import app.account.clickableWithoutRipple
import com.torvelio.app.R
import theme.AppFontFamily
import ui.colors.ColorPalette

// Shared widgets the screens call. Each bar, button and icon here hands on to the fuller
// declaration beside it (Toolbar, CommonIconTinted, TitleMore, Label, Item4Select) under the
// names and parameters its callers use.

/** A toolbar: [title] in the centre, [actions] at the end, a back icon while [showBack] and [onBack] is set. */
@Composable
fun ToolBar(
    title: @Composable () -> Unit = {},
    actions: @Composable () -> Unit = {},
    onBack: (() -> Unit)? = null,
    showBack: Boolean = true,
    horizontalPadding: Dp = 0.dp,
    height: Dp = 44.dp,
    backgroundColor: Color = Color.White,
    showDivider: Boolean = false,
    navigationIcon: (@Composable () -> Unit)? = null
) = if (navigationIcon != null) {
    // With a custom navigation icon, it takes the start slot, and `onBack` and `showBack` are
    // ignored.
    Toolbar(
        start = navigationIcon, center = title, end = actions, containerColor = backgroundColor,
        height = height, horizontalPadding = horizontalPadding, showDivider = showDivider
    )
} else {
    // The back icon is passed only while `showBack` is true; a null `onBack` passes null either
    // way.
    Toolbar(
        center = title, end = actions, onBack = if (showBack) onBack else null, containerColor = backgroundColor,
        height = height, horizontalPadding = horizontalPadding, showDivider = showDivider
    )
}

/** A transparent bar over a header: no divider, back icon only when [showBack]. */
@Composable
fun TopBar(
    title: @Composable () -> Unit = {},
    actions: @Composable () -> Unit = {},
    rightContent: @Composable () -> Unit = actions,
    onBack: (() -> Unit)? = null,
    showBack: Boolean = false,
    horizontalPadding: Dp = 0.dp
) = ToolBar(title, rightContent, onBack, showBack, horizontalPadding, backgroundColor = Color.Transparent)

/**
 * Always asks for the back icon, and unlike the other bars it can set the height.
 */
@Composable
fun TitleBar(
    title: @Composable () -> Unit = {},
    actions: @Composable () -> Unit = {},
    onBack: (() -> Unit)? = null,
    height: Dp = 44.dp,
    horizontalPadding: Dp = 0.dp
) = ToolBar(title, actions, onBack, true, horizontalPadding, height)

/**
 * Same as `ToolBar` with the back icon on, but defaults to the title-bar background colour.
 */
@Composable
fun CommonTitleBar(
    title: @Composable () -> Unit = {},
    actions: @Composable () -> Unit = {},
    onBack: (() -> Unit)? = null,
    backgroundColor: Color = ColorPalette.titleBarBackground(),
    horizontalPadding: Dp = 0.dp
) = ToolBar(title, actions, onBack, true, horizontalPadding, backgroundColor = backgroundColor)

/**
 * No actions and a divider under the bar.
 */
@Composable
fun AppBar(text: @Composable () -> Unit = {}, onBackIconClick: (() -> Unit)? = null, horizontalPadding: Dp = 0.dp) =
    ToolBar(text, {}, onBackIconClick, true, horizontalPadding, showDivider = true)

/** A title bar with only a centred title. */
@Composable
fun TopBarTitle(titleRes: Int, backgroundColor: Color = Color.White) =
    ToolBar(title = { ToolBarTitle(titleRes) }, showBack = false, backgroundColor = backgroundColor)

/** An icon with a tint that answers taps; [iconRes] and [iconId] are the same drawable. */
@Composable
fun ClickableIcon(
    modifier: Modifier = Modifier,
    iconRes: Int = 0,
    iconId: Int = iconRes,
    size: Dp = IconSize,
    tint: Color = Color.Unspecified,
    onClick: () -> Unit
) = CommonIconTinted(modifier, iconId, size, tint, onClick)

/**
 * Always uses the standard `IconSize`.
 */
@Composable
fun ImageIconButton(modifier: Modifier = Modifier, res: Int, tint: Color = Color.Unspecified, onClick: () -> Unit) =
    CommonIconTinted(modifier, res, IconSize, tint, onClick)

/**
 * A null `onClick` is passed on as is to `CommonIconTinted`.
 */
@Composable
fun Icon(modifier: Modifier = Modifier, imageRes: Int, size: Dp = IconSize, tint: Color = Color.Unspecified, onClick: (() -> Unit)? = null) =
    CommonIconTinted(modifier, imageRes, size, tint, onClick)

/** An entry of the "more" menu. */
data class MoreMenuItem(val icon: Int, val title: Int)

/**
 * Only renames the parameters of `TitleMore`.
 */
@Composable
fun TitleBarMoreMenu(expanded: Boolean, onExpandedChange: (Boolean) -> Unit, functions: @Composable () -> Unit) =
    TitleMore(expanded, onExpandedChange, functions)

/**
 * The speech-bubble outline of the "more" menu: a rounded box with an arrow on its top edge,
 * [arrowOffset] from the end (from the start when [reversed]).
 */
class BubbleShape(
    private val cornerRadius: Float,
    private val arrowOffset: Float,
    private val arrowHeight: Float,
    private val offsetY: Float = 0f,
    private val reversed: Boolean = false
) : Shape {
    // Example: for a 200×100 size, `arrowOffset` 20, `arrowHeight` 8 and `offsetY` 0, not
    // reversed, the box spans y 8..100 and the arrow tip sits at (180, 0).
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        // The box starts `arrowHeight` down to leave room for the arrow. A positive `offsetY`
        // moves it further down, and a negative one is clamped to 0.
        val top = arrowHeight + offsetY.coerceAtLeast(0f)
        // The side is set by `reversed` alone; `layoutDirection` is not consulted, so
        // right-to-left layouts keep the same side.
        val arrowX = if (reversed) arrowOffset else size.width - arrowOffset
        val path = Path().apply {
            addRoundRect(androidx.compose.ui.geometry.RoundRect(0f, top, size.width, size.height, cornerRadius, cornerRadius))
            // The arrow is a triangle whose base is twice `arrowHeight` wide and sits on the box's
            // top edge. It shares one path with the rounded box.
            moveTo(arrowX - arrowHeight, top)
            lineTo(arrowX, top - arrowHeight)
            lineTo(arrowX + arrowHeight, top)
            close()
        }
        // A generic outline uses the path itself, so clipping, background and shadow all follow
        // the arrow too.
        return Outline.Generic(path)
    }
}

/** A filled button with a string resource label. */
@Composable
fun CommonButton(textRes: Int, modifier: Modifier = Modifier.fillMaxWidth().height(50.dp).padding(horizontal = 16.dp), onClick: () -> Unit) =
    CommonButton(modifier = modifier, text = stringResource(textRes), onClick = onClick)

/**
 * The button's corners, colours and padding are set here, and every other button in this file ends
 * up calling this one.
 */
@Composable
fun CommonButton(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = 16.sp,
    fontWeight: FontWeight = FontWeight.SemiBold,
    backgroundColor: Color = ColorPalette.buttonBackground(),
    textColor: Color = ColorPalette.onPrimary(),
    cornerRadius: Dp = 12.dp,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(cornerRadius),
        colors = ButtonDefaults.buttonColors(containerColor = backgroundColor, contentColor = textColor),
        contentPadding = contentPadding
    ) {
        // The text colour is set on the `Text` as well as in the button colours, so the label
        // keeps `textColor` even when the button's content colour would differ.
        Text(text, color = textColor, fontSize = fontSize, fontWeight = fontWeight, fontFamily = AppFontFamily)
    }
}

/**
 * Keeps the 12dp corners and the default content padding, and only renames the background colour.
 */
@Composable
fun MyButton(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = 16.sp,
    fontWeight: FontWeight = FontWeight.SemiBold,
    bgColor: Color = ColorPalette.buttonBackground(),
    textColor: Color = ColorPalette.onPrimary(),
    onClick: () -> Unit
) = CommonButton(modifier, text, fontSize, fontWeight, bgColor, textColor, onClick = onClick)

/**
 * Same as the string-resource `CommonButton`, but its default modifier pads 24dp at the sides
 * instead of 16dp.
 */
@Composable
fun PrimaryButton(titleId: Int, modifier: Modifier = Modifier.fillMaxWidth().height(50.dp).padding(horizontal = 24.dp), onClick: () -> Unit) =
    CommonButton(titleId, modifier, onClick)

/** The card-styled button; [textSize] and [backgroundColor] are other names of [fontSize] and [buttonColor]. */
@Composable
fun clickButtonCardStyle(
    modifier: Modifier = Modifier.fillMaxWidth().height(50.dp).padding(horizontal = 16.dp),
    textRes: Int? = null,
    text: String = textRes?.let { stringResource(it) } ?: "",
    cornerRadius: Dp = 12.dp,
    fontSize: TextUnit = 16.sp,
    textSize: TextUnit = fontSize,
    fontWeight: FontWeight = FontWeight.Medium,
    buttonColor: Color = ColorPalette.buttonBackground(),
    backgroundColor: Color = buttonColor,
    textColor: Color = ColorPalette.onPrimary(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    onClick: () -> Unit
) = CommonButton(modifier, text, textSize, fontWeight, backgroundColor, textColor, cornerRadius, contentPadding, onClick)

/** A full-width button at the bottom of a sheet or page. */
@Composable
fun commonBottomButton(text: Int, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The box supplies the outer padding. The modifier passed below replaces the button's own
    // default, so its 16dp side padding is not added twice.
    Box(modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
        CommonButton(text, Modifier.fillMaxWidth().height(50.dp), onClick)
    }
}

@Composable
fun RetryButton(onClick: () -> Unit) {
    // Colours the container with the primary colour; the label comes from
    // `EmptyPlaceHolderComposables`.
    Button(onClick = onClick, colors = ButtonDefaults.buttonColors(containerColor = ColorPalette.primary())) {
        EmptyPlaceHolderComposables.retryButtonContent(this)
    }
}

/**
 * Another name for `RetryButton`.
 */
@Composable
fun CommonEmptyPlaceHolderRetry(onClick: () -> Unit) = RetryButton(onClick)

/** The empty-state picture with a message under it and the caller's [extra] content below. */
@Composable
fun EmptyPlaceHolder(modifier: Modifier = Modifier, message: String = "", extra: @Composable ColumnScope.() -> Unit = {}) {
    Column(modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painterResource(R.mipmap.img_empty), null, Modifier.size(120.dp))
        Spacer(Modifier.height(12.dp))
        // An empty message falls back to the no-data string.
        Text(message.ifEmpty { stringResource(R.string.no_data) }, color = ColorPalette.textHint(), fontSize = 14.sp)
        extra()
    }
}

/**
 * Another name for `EmptyPlaceHolder`.
 */
@Composable
fun CommonEmptyPlaceHolder(modifier: Modifier = Modifier, message: String = "", extra: @Composable ColumnScope.() -> Unit = {}) =
    EmptyPlaceHolder(modifier, message, extra)

/**
 * A bottom sheet shown while [show] (or [visible]); [cancelable] (or [dismissOnClickOutside]) lets
 * a swipe or a tap outside close it through [onDismiss] / [onDismissRequest].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WePopup(
    show: Boolean = false,
    visible: Boolean = show,
    cancelable: Boolean = true,
    onDismiss: () -> Unit = {},
    onDismissRequest: () -> Unit = onDismiss,
    enableHaptic: Boolean = true,
    dismissOnClickOutside: Boolean = cancelable,
    fillWidth: Boolean = true,
    content: @Composable ColumnScope.() -> Unit
) {
    // Returning leaves the sheet out of composition, so its state and the haptic effect start
    // fresh each time it is shown. The caller must set `visible` false in `onDismissRequest` for
    // the sheet to go away.
    if (!visible) return
    val haptic = LocalHapticFeedback.current
    // Keyed on Unit, so the vibration plays once each time the sheet enters composition.
    if (enableHaptic) LaunchedEffect(Unit) { haptic.performHapticFeedback(HapticFeedbackType.LongPress) }
    // When the sheet may not be dismissed, any change to Hidden is refused, so a downward swipe
    // snaps back. `skipPartiallyExpanded` opens it fully at once.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true, confirmValueChange = { dismissOnClickOutside || it != SheetValue.Hidden })
    // A tap outside or the back gesture reaches the caller only when dismissing is allowed.
    ModalBottomSheet(
        onDismissRequest = { if (dismissOnClickOutside) onDismissRequest() },
        modifier = if (fillWidth) Modifier.fillMaxWidth() else Modifier,
        sheetState = sheetState,
        containerColor = ColorPalette.sheetBackground(),
        dragHandle = null,
        content = content
    )
}

/** A single-line field that takes focus when it appears; [hint] and [placeholder] are the same text. */
@Composable
fun AutoFocusTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    hint: String = "",
    singleLine: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    placeholder: String = hint,
    onValueChange: (TextFieldValue) -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    // Runs once after the field is first composed; `runCatching` swallows the exception
    // `requestFocus` throws when the requester is not attached to a node.
    LaunchedEffect(Unit) { runCatching { focusRequester.requestFocus() } }
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.focusRequester(focusRequester),
        singleLine = singleLine,
        textStyle = TextStyle(color = ColorPalette.textPrimary(), fontSize = 16.sp),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        decorationBox = { inner ->
            Box(contentAlignment = Alignment.CenterStart) {
                // The placeholder is drawn beneath the input only while the text is empty, and
                // disappears at the first character.
                if (value.text.isEmpty()) Text(placeholder, color = ColorPalette.textHint(), fontSize = 16.sp)
                inner()
            }
        }
    )
}

/** An item that picks one option (icon, title, description). */
data class Item4Select(val id: Int, val icon: Int, val name: Int, val desc: Int, val extra: String = "", val subIcon: Int? = null)

/**
 * Lets callers say `SelectItem` for the data class as well as for the composable below.
 */
typealias SelectItem = Item4Select

/**
 * With these arguments, `Item4Select` refers to the composable overload that takes data, selected
 * and onClick, not to the data class constructor.
 */
@Composable
fun SelectItem(data: SelectItem, selected: Boolean, onClick: () -> Unit) = Item4Select(data, selected, onClick = onClick)

/** A row for one question type: its name, its count (or description) and an arrow. */
@Composable
fun Item4QuestionType(
    modifier: Modifier = Modifier,
    name: String = "",
    count: String = "",
    text: String = name,
    desc: String = count,
    onClick: () -> Unit
) {
    // The outer side padding insets the card. Background and click are applied before the inner
    // padding, so the whole card, padding included, is tappable.
    Row(
        modifier.fillMaxWidth().padding(horizontal = 16.dp)
            .background(ColorPalette.cardBackground(), RoundedCornerShape(12.dp))
            .clickableWithoutRipple { onClick() }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted title takes the free width, which pushes the description and the arrow to
        // the end.
        Text(text, Modifier.weight(1f), color = ColorPalette.textPrimary(), fontSize = 16.sp, fontWeight = FontWeight.Medium)
        Text(desc, color = ColorPalette.textSecondary(), fontSize = 14.sp)
        Spacer(Modifier.width(4.dp))
        Image(painterResource(R.mipmap.ic_arrow_r), null, Modifier.size(16.dp))
    }
}

/**
 * Keeps the older parameter names for callers that use them.
 */
object QuestionTypeItem2 {
    @Composable
    fun Item4QuestionType(modifier: Modifier = Modifier, questionTypeStr: String, quesCount: String, onItemClick: () -> Unit) =
        com.torvelio.app.ui.widget.Item4QuestionType(modifier, questionTypeStr, quesCount, onClick = onItemClick)
}

/** A progress bar across [modifier]'s width, rounded when [rounded]. */
@Composable
fun ProgressBar(
    modifier: Modifier = Modifier,
    progress: Float,
    progressColor: Color = ColorPalette.primary(),
    trackColor: Color = ColorPalette.progressTrack,
    height: Dp = 6.dp,
    rounded: Boolean = true
) {
    // Half the height makes the ends round, so a 6dp bar gets 3dp corners.
    val shape = RoundedCornerShape(if (rounded) height / 2 else 0.dp)
    Box(modifier.height(height).background(trackColor, shape)) {
        // The fill width is clamped, so 1.3 draws a full bar and -0.2 an empty one.
        Box(Modifier.fillMaxWidth(progress.coerceIn(0f, 1f)).height(height).background(progressColor, shape))
    }
}

/** A 70dp progress ring; [percent] is a fraction of one. */
@Composable
fun ProgressBar(percent: Float, trackColor: Color, progressColor: Color) {
    Canvas(Modifier.size(70.dp)) {
        val stroke = 6.dp.toPx()
        // The arc is inset by half the stroke on each side, so the stroke stays inside the 70dp
        // canvas.
        val arcSize = Size(size.width - stroke, size.height - stroke)
        val topLeft = Offset(stroke / 2, stroke / 2)
        drawArc(trackColor, 0f, 360f, false, topLeft, arcSize, style = Stroke(stroke))
        // The arc starts at -90°, the top, and runs clockwise. A percent of 0.25 sweeps 90°, and
        // values outside 0..1 are clamped.
        drawArc(progressColor, -90f, 360f * percent.coerceIn(0f, 1f), false, topLeft, arcSize, style = Stroke(stroke, cap = StrokeCap.Round))
    }
}

/** The accuracy bar of a result card. [value] is a fraction 0..1. */
@Composable
fun WeDashboardProgress(modifier: Modifier = Modifier, value: Float, barHeight: Dp, backgroundColor: Color, progressColor: Color) {
    Box(modifier, contentAlignment = Alignment.BottomCenter) {
        // The bar is aligned to the bottom of [modifier]'s box; the arguments are passed in
        // positional order to the bar `ProgressBar`.
        ProgressBar(Modifier.fillMaxWidth(), value, backgroundColor, progressColor, barHeight)
    }
}

/** The text style the practice widgets start from. */
fun baseTextStyle() = TextStyle(fontFamily = AppFontFamily, color = ColorPalette.textPrimary(), fontSize = 14.sp)

/** Light status-bar icons while the calling screen (with a dark or coloured top) is shown. */
@Composable
fun StatusBarEffect(lightIcons: Boolean = true) {
    val view = LocalView.current
    // Outside an Activity there is no window to change, so nothing happens.
    val activity = LocalContext.current as? Activity ?: return
    DisposableEffect(lightIcons) {
        val controller = WindowCompat.getInsetsController(activity.window, view)
        // The earlier setting is saved so it can be restored when the screen leaves.
        val before = controller.isAppearanceLightStatusBars
        // `isAppearanceLightStatusBars` true means dark icons, so light icons need it set to
        // false.
        controller.isAppearanceLightStatusBars = !lightIcons
        // Restores the saved value on leaving, or before applying a new `lightIcons`.
        onDispose { controller.isAppearanceLightStatusBars = before }
    }
}

/**
 * Uses the default, light icons.
 */
@Composable
fun SystemBarsEffect() = StatusBarEffect()

/** Holds the drop callback a card registers, so its parent can trigger the drop. */
class StateCallbackHolder {
    // Only `setCallback` can change it; readers get null until a card has registered.
    var callback: ((ReviewRating) -> Unit)? = null
        private set

    // A later registration replaces the earlier one, so only the last card's callback is kept.
    fun setCallback(cb: (ReviewRating) -> Unit) {
        callback = cb
    }
}
