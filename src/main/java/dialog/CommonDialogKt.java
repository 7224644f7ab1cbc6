/*
 * Builds a dialog with Jetpack Compose, plus a remembered state holder that decides when it is
 * composed. rememberDialogState keeps one DialogStateHolder and, while it reports visible and has
 * params, turns those params and three click handlers into a WeDialog call. WeDialog folds every
 * argument into two dirty bit words, swaps defaulted arguments for null or true, and passes
 * onDismiss and a lambda to AndroidDialog_androidKt.a. That lambda reaches dialogSurface, whose
 * own lambda reaches dialogContent, which lays out the title, the optional message, the optional
 * content and one or two buttons. The invoke* methods only forward their arguments, and
 * weDialogRestart re-enters WeDialog with bit 0 of $changed set.
 */
package dialog;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.BorderKt;
import androidx.compose.foundation.BorderStrokeKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.DialogProperties;

import ui.colors.ColorPalette;

import kc.Unit;

import l2.ComposableLambdaKt;

import o3.TextAlign;

import p3.Dp;
import p3.TextUnitKt;

import q1.g_2;

import zc.Function0;
import zc.Function2;

public abstract class CommonDialogKt {
    /**
     * Called from the lambda built in WeDialog; it forwards every argument in the same order to
     * dialogSurface and returns that method's Unit.
     */
    public static Unit invokeDialogSurface(String title, String message, Function2 content,
            Function0 onResponsePrimary, Color primaryBorder, long primaryBackground, Function0 onResponseSecondary,
            Color secondaryBorder, long secondaryBackground, String primaryText, long primaryTextColor,
            String secondaryText, long secondaryTextColor, Composer composer, int $changed) {
        return dialogSurface(title, message, content, onResponsePrimary, primaryBorder, primaryBackground,
                onResponseSecondary, secondaryBorder, secondaryBackground, primaryText, primaryTextColor,
                secondaryText, secondaryTextColor, composer, $changed);
    }

    /**
     * Called from the lambda built in dialogSurface; it forwards every argument unchanged to
     * dialogContent.
     */
    public static Unit invokeDialogContent(String title, String message, Function2 content,
            Function0 onResponsePrimary, Color primaryBorder, long primaryBackground, Function0 onResponseSecondary,
            Color secondaryBorder, long secondaryBackground, String primaryText, long primaryTextColor,
            String secondaryText, long secondaryTextColor, Composer composer, int $changed) {
        return dialogContent(title, message, content, onResponsePrimary, primaryBorder, primaryBackground,
                onResponseSecondary, secondaryBorder, secondaryBackground, primaryText, primaryTextColor,
                secondaryText, secondaryTextColor, composer, $changed);
    }

    /**
     * Called from the lambda registered at the end of WeDialog; the composer and force come after
     * the three flag words here, in the same order weDialogRestart takes them.
     */
    public static Unit invokeWeDialogRestart(String title, String message, String secondaryText, String primaryText,
            long secondaryTextColor, long secondaryBackground, Color secondaryBorder, long primaryTextColor,
            long primaryBackground, Color primaryBorder, Function0 onResponseSecondary, Function0 onResponsePrimary,
            Function0 onDismiss, boolean dismissOnClickOutside, Function2 content, int $changed, int $changed1,
            int $default, Composer composer, int force) {
        return weDialogRestart(title, message, secondaryText, primaryText, secondaryTextColor, secondaryBackground,
                secondaryBorder, primaryTextColor, primaryBackground, primaryBorder, onResponseSecondary,
                onResponsePrimary, onDismiss, dismissOnClickOutside, content, $changed, $changed1, $default, composer,
                force);
    }

    /**
     * Parameters whose bit is set in $default fall back: message, secondaryBorder, primaryBorder,
     * onResponsePrimary and content become null, and dismissOnClickOutside becomes true. $default
     * has one bit per parameter index, for example 0x2 for message (index 1) and 0x4000 for
     * content (index 14). The texts, colours, onResponseSecondary and onDismiss have no fallback.
     */
    public static final void WeDialog(String title, String message, String secondaryText, String primaryText,
            long secondaryTextColor, long secondaryBackground, Color secondaryBorder, long primaryTextColor,
            long primaryBackground, Color primaryBorder, Function0 onResponseSecondary, Function0 onResponsePrimary,
            Function0 onDismiss, boolean dismissOnClickOutside, Function2 content, Composer composer, int $changed,
            int $changed1, int $default) {
        // dirty holds three bits per parameter for the first ten parameters, with parameter i at
        // bits 3i+1 and 3i+2 and bit 0 taken from $changed; dirty1 does the same for the last
        // five, starting again at bits 1-2.
        int dirty = $changed;
        int dirty1 = $changed1;
        // -1639497130 is the same key this method later passes to ComposerKt.o.
        Composer composer2 = composer.g(-1639497130);
        // Record for each parameter whether it changed since the last composition
        if (($changed & 6) == 0) {
            // A slot is computed only when the caller left it zero in $changed; otherwise the
            // caller's bits carry over through the assignment from $changed. For title the slot
            // becomes 4 or 2 in bits 1-2.
            dirty = (composer2.U(title) ? 4 : 2) | $changed;
        }
        // The masked bit is kept in a local because it is tested again inside the body, where the
        // argument is replaced with null.
        int messageDefault = $default & 2;
        String message2;
        if (messageDefault != 0) {
            // A defaulted parameter gets both bits of its slot (0x30 here), so its lower bit is
            // set and it cannot stop the skip test below from matching; the argument is not passed
            // to composer2 at all.
            dirty |= 0x30;
            message2 = message;
        } else if (($changed & 0x30) == 0) {
            message2 = message;
            dirty |= composer2.U(message) ? 32 : 16;
        } else {
            message2 = message;
        }
        if (($changed & 0x180) == 0) {
            dirty |= composer2.U(secondaryText) ? 256 : 128;
        }
        // 1024 is the lower bit of slot 3 (bits 10-11); it is reused below for
        // dismissOnClickOutside, which is slot 3 of dirty1.
        int unchangedSlot3 = 1024;
        if (($changed & 0xc00) == 0) {
            dirty |= composer2.U(primaryText) ? 2048 : 1024;
        }
        // 8192 is the lower bit of slot 4 (bits 13-14); it is reused below for content, which is
        // slot 4 of dirty1.
        int unchangedSlot4 = 8192;
        if (($changed & 0x6000) == 0) {
            dirty |= composer2.d(secondaryTextColor) ? 16384 : 8192;
        }
        if (($changed & 0x30000) == 0) {
            dirty |= composer2.d(secondaryBackground) ? 131072 : 65536;
        }
        int secondaryBorderDefault = $default & 0x40;
        Color secondaryBorder2;
        if (secondaryBorderDefault != 0) {
            dirty |= 0x180000;
            secondaryBorder2 = secondaryBorder;
        } else {
            secondaryBorder2 = secondaryBorder;
            if (($changed & 0x180000) == 0) {
                dirty |= composer2.U(secondaryBorder) ? 1048576 : 524288;
            }
        }
        if (($changed & 0xc00000) == 0) {
            dirty |= composer2.d(primaryTextColor) ? 8388608 : 4194304;
        }
        if (($changed & 0x6000000) == 0) {
            dirty |= composer2.d(primaryBackground) ? 67108864 : 33554432;
        }
        int primaryBorderDefault = $default & 0x200;
        if (primaryBorderDefault != 0) {
            dirty |= 0x30000000;
        } else if (($changed & 0x30000000) == 0) {
            dirty |= composer2.U(primaryBorder) ? 536870912 : 268435456;
        }
        if (($changed1 & 6) == 0) {
            // onResponseSecondary is parameter 10, so it opens the second word at bits 1-2, just
            // as title does in dirty.
            dirty1 = $changed1 | (composer2.E(onResponseSecondary) ? 4 : 2);
        }
        int onResponsePrimaryDefault = $default & 0x800;
        if (onResponsePrimaryDefault != 0) {
            dirty1 |= 0x30;
        } else if (($changed1 & 0x30) == 0) {
            dirty1 |= composer2.E(onResponsePrimary) ? 32 : 16;
        }
        if (($changed1 & 0x180) == 0) {
            dirty1 |= composer2.E(onDismiss) ? 256 : 128;
        }
        int dismissOnClickOutsideDefault = $default & 0x2000;
        if (dismissOnClickOutsideDefault != 0) {
            dirty1 |= 0xc00;
        } else if (($changed1 & 0xc00) == 0) {
            dirty1 |= composer2.a(dismissOnClickOutside) ? 2048 : unchangedSlot3;
        }
        int contentDefault = $default & 0x4000;
        if (contentDefault != 0) {
            dirty1 |= 0x6000;
        } else if (($changed1 & 0x6000) == 0) {
            dirty1 |= composer2.E(content) ? 16384 : unchangedSlot4;
        }
        Function2 content2;
        Function0 onResponsePrimary2;
        Color primaryBorder2;
        // Skip the body when no parameter changed and skipping is allowed
        if (composer2.p((dirty & 0x12492493) != 306783378 || (dirty1 & 0x2493) != 9362, dirty & 1)) {
            // Defaults are substituted only after the dirty bits were taken from the raw
            // arguments, so a placeholder argument never takes part in the skip decision.
            if (messageDefault != 0) {
                message2 = null;
            }
            if (secondaryBorderDefault != 0) {
                secondaryBorder2 = null;
            }
            if (primaryBorderDefault != 0) {
                primaryBorder2 = null;
            } else {
                primaryBorder2 = primaryBorder;
            }
            if (onResponsePrimaryDefault != 0) {
                onResponsePrimary2 = null;
            } else {
                onResponsePrimary2 = onResponsePrimary;
            }
            if (dismissOnClickOutsideDefault != 0) {
                dismissOnClickOutside = true;
            }
            if (contentDefault != 0) {
                content2 = null;
            } else {
                content2 = content;
            }
            if (ComposerKt.k()) {
                ComposerKt.o(-1639497130, dirty, dirty1,
                        "com.torvelio.app.ui.widget.dialog.WeDialog (CommonDialog.kt:71)");
            }
            // Fresh locals are needed because Java lambdas capture only effectively final
            // variables, and message2 and the other locals are assigned on more than one path.
            String finalMessage = message2;
            Function2 finalContent = content2;
            Function0 finalOnResponsePrimary = onResponsePrimary2;
            Color finalPrimaryBorder = primaryBorder2;
            Color finalSecondaryBorder = secondaryBorder2;
            // onDismiss is passed first, and dismissOnClickOutside is the only caller-supplied
            // DialogProperties value. The lambda key 256447405 is the key dialogSurface passes to
            // ComposerKt.o. In the last flags, dirty1 >> 6 & 0xe moves onDismiss's slot from bits
            // 7-8 of dirty1 down to bits 1-2, and 0x180 sets both bits of slot 2.
            AndroidDialog_androidKt.a(onDismiss, new DialogProperties(false, dismissOnClickOutside, false, 1, null),
                    ComposableLambdaKt.e(256447405, true,
                    (Function2) (childComposer, childChanged) -> invokeDialogSurface(title, finalMessage, finalContent,
                    finalOnResponsePrimary, finalPrimaryBorder, primaryBackground, onResponseSecondary,
                    finalSecondaryBorder, secondaryBackground, primaryText, primaryTextColor, secondaryText,
                    secondaryTextColor, (Composer) childComposer, (Integer) childChanged), composer2, 54), composer2,
                    dirty1 >> 6 & 0xe | 0x180, 0);
            if (ComposerKt.k()) {
                ComposerKt.n();
            }
        } else {
            // On this path no default is applied, so the locals hold the arguments exactly as
            // passed, and the restart lambda below captures those.
            composer2.L();
            primaryBorder2 = primaryBorder;
            onResponsePrimary2 = onResponsePrimary;
            content2 = content;
        }
        // This is reached after either branch. When composer2.k() is non-null, the lambda
        // re-enters through invokeWeDialogRestart with the original $changed, $changed1 and
        // $default, not dirty, so slots and defaults are worked out again on that call.
        ScopeUpdateScope defaultsEndRestartGroup = composer2.k();
        if (defaultsEndRestartGroup != null) {
            String finalMessage = message2;
            Color finalSecondaryBorder = secondaryBorder2;
            Color finalPrimaryBorder = primaryBorder2;
            Function0 finalOnResponsePrimary = onResponsePrimary2;
            boolean finalDismissOnClickOutside = dismissOnClickOutside;
            Function2 finalContent = content2;
            defaultsEndRestartGroup.a((restartComposer, force) -> invokeWeDialogRestart(title, finalMessage,
                    secondaryText, primaryText, secondaryTextColor, secondaryBackground, finalSecondaryBorder,
                    primaryTextColor, primaryBackground, finalPrimaryBorder, onResponseSecondary,
                    finalOnResponsePrimary, onDismiss, finalDismissOnClickOutside, finalContent, $changed, $changed1,
                    $default, (Composer) restartComposer, (Integer) force));
        }
    }

    /**
     * Runs its body when ($changed & 3) is anything but 2, the same form of test as WeDialog's,
     * reduced to one field. The body passes 0.8F to SizeKt.g, 16 dp to g_2.c and
     * ColorPalette.dialogBackground() to SurfaceKt.f. The surface's lambda, with key 1773681672 to
     * match dialogContent's ComposerKt.o call, forwards everything to dialogContent.
     */
    public static final Unit dialogSurface(String title, String message, Function2 content,
            Function0 onResponsePrimary, Color primaryBorder, long primaryBackground, Function0 onResponseSecondary,
            Color secondaryBorder, long secondaryBackground, String primaryText, long primaryTextColor,
            String secondaryText, long secondaryTextColor, Composer composer, int $changed) {
        if (composer.p(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.k()) {
                ComposerKt.o(256447405, $changed, -1,
                        "com.torvelio.app.ui.widget.dialog.WeDialog.<anonymous> (CommonDialog.kt:79)");
            }
            Modifier surfaceModifier = SizeKt.g(Modifier.e, 0.8F);
            long surfaceColor = ColorPalette.dialogBackground();
            SurfaceKt.f(surfaceModifier, g_2.c(Dp.h(16)), surfaceColor, 0L, 0.0F, 0.0F, null,
                    ComposableLambdaKt.e(1773681672, true,
                    (Function2) (childComposer, childChanged) -> invokeDialogContent(title, message, content,
                    onResponsePrimary, primaryBorder, primaryBackground, onResponseSecondary, secondaryBorder,
                    secondaryBackground, primaryText, primaryTextColor, secondaryText, secondaryTextColor,
                    (Composer) childComposer, (Integer) childChanged), composer, 54), composer, 12583302, 120);
            if (ComposerKt.k()) {
                ComposerKt.n();
            }
        } else {
            composer.L();
        }
        return Unit.a;
    }

    /**
     * Nests a Box, a Column and a Row. The column stacks the title, an 8 dp spacer, the message
     * when non-null, content when non-null, a 24 dp spacer and the button row. The row holds the
     * primary button box and a 12 dp spacer only when onResponsePrimary is non-null, then the
     * secondary button box, which is always emitted and wired to onResponseSecondary.
     */
    public static final Unit dialogContent(String title, String message, Function2 content,
            Function0 onResponsePrimary, Color primaryBorder, long primaryBackground, Function0 onResponseSecondary,
            Color secondaryBorder, long secondaryBackground, String primaryText, long primaryTextColor,
            String secondaryText, long secondaryTextColor, Composer composer, int $changed) {
        if (composer.p(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.k()) {
                ComposerKt.o(1773681672, $changed, -1,
                        "com.torvelio.app.ui.widget.dialog.WeDialog.<anonymous>.<anonymous> (CommonDialog.kt:85)");
            }
            Modifier.Companion modifier = Modifier.e;
            // largeSpacing sets both the outer box's PaddingKt value and the spacer before the
            // buttons, so changing it moves both.
            float largeSpacing = 24;
            Modifier paddedModifier = PaddingKt.n(modifier, Dp.h(largeSpacing));
            Alignment.Companion alignment = Alignment.a;
            // Outer box
            MeasurePolicy boxMeasurePolicy = BoxKt.i(alignment.o(), false);
            // The outer box, the column, the row and both button boxes each repeat this sequence.
            // It builds the measure policy, key hash, local map and modifier, opens with
            // composer.I(), calls composer.l(constructor) when composer.e() is true and
            // composer.t() otherwise, then makes five Updater writes.
            int compositeKeyHash = Long.hashCode(ComposablesKt.b(composer, 0));
            CompositionLocalMap localMap = composer.s();
            Modifier materializedModifier = ComposedModifierKt.e(composer, paddedModifier);
            ComposeUiNode.Companion nodeFactory = ComposeUiNode.l;
            Function0 constructor = nodeFactory.b();
            if (composer.j() == null) {
                ComposablesKt.d();
            }
            composer.I();
            if (composer.e()) {
                composer.l(constructor);
            } else {
                composer.t();
            }
            Composer updater = Updater.c(composer);
            Updater.i(updater, boxMeasurePolicy, nodeFactory.d());
            Updater.i(updater, localMap, nodeFactory.f());
            Updater.d(updater, compositeKeyHash, nodeFactory.c());
            Updater.g(updater, nodeFactory.a());
            Updater.i(updater, materializedModifier, nodeFactory.e());
            BoxScopeInstance boxScope = BoxScopeInstance.a;
            // Column holding title, message, content and buttons
            Alignment.Horizontal horizontalAlignment = alignment.g();
            Arrangement arrangement = Arrangement.a;
            MeasurePolicy columnMeasurePolicy = ColumnKt.a(arrangement.c(), horizontalAlignment, composer, 54);
            int columnKeyHash = Long.hashCode(ComposablesKt.b(composer, 0));
            CompositionLocalMap columnLocalMap = composer.s();
            Modifier columnModifier = ComposedModifierKt.e(composer, modifier);
            Function0 columnConstructor = nodeFactory.b();
            if (composer.j() == null) {
                ComposablesKt.d();
            }
            composer.I();
            if (composer.e()) {
                composer.l(columnConstructor);
            } else {
                composer.t();
            }
            Composer columnUpdater = Updater.c(composer);
            Updater.i(columnUpdater, columnMeasurePolicy, nodeFactory.d());
            Updater.i(columnUpdater, columnLocalMap, nodeFactory.f());
            Updater.d(columnUpdater, columnKeyHash, nodeFactory.c());
            Updater.g(columnUpdater, nodeFactory.a());
            Updater.i(columnUpdater, columnModifier, nodeFactory.e());
            ColumnScopeInstance columnScope = ColumnScopeInstance.a;
            // The title and message share ColorPalette.textPrimary() and the same TextAlign value.
            // The title uses size 17 with fontWeights.c(), and the message uses 15 with
            // fontWeights.d(), the weight the button labels also use.
            Modifier titleModifier = SizeKt.h(modifier, 0.0F, 1, null);
            long textColor = ColorPalette.textPrimary();
            long titleFontSize = TextUnitKt.f(17);
            FontWeight.Companion fontWeights = FontWeight.d;
            FontWeight titleWeight = fontWeights.c();
            TextAlign.Companion textAligns = TextAlign.b;
            TextKt.j(title, titleModifier, textColor, null, titleFontSize, null, titleWeight, null, 0L, null,
                    TextAlign.h(textAligns.a()), 0L, 0, false, 0, 0, null, null, composer, 1597872, 0, 261032);
            // smallSpacing serves both as the gap after the title and as the corner value for both
            // button borders and backgrounds.
            float smallSpacing = 8;
            SpacerKt.a(SizeKt.i(modifier, Dp.h(smallSpacing)), composer, 6);
            // Each nullable branch opens composer.V with a key of its own (341510690 for absent,
            // 341510691 for present) and ends with composer.P, so both branches leave the same
            // count of open groups.
            if (message == null) {
                composer.V(341510690);
                composer.P();
            } else {
                composer.V(341510691);
                Modifier messageModifier = SizeKt.h(modifier, 0.0F, 1, null);
                FontWeight messageWeight = fontWeights.d();
                TextKt.j(message, messageModifier, ColorPalette.textPrimary(), null, TextUnitKt.f(15), null,
                        messageWeight, null, 0L, null, TextAlign.h(textAligns.a()), 0L, 0, false, 0, 0, null, null,
                        composer, 1597872, 0, 261032);
                Unit result = Unit.a;
                composer.P();
            }
            if (content == null) {
                composer.V(341959322);
                composer.P();
            } else {
                composer.V(341959323);
                // content is composed inside the column, between the message and the 24 dp spacer,
                // with the same composer and 0 as its flags.
                content.invoke(composer, 0);
                Unit result = Unit.a;
                composer.P();
            }
            SpacerKt.a(SizeKt.i(modifier, Dp.h(largeSpacing)), composer, 6);
            // Button row
            Modifier rowModifier = SizeKt.h(modifier, 0.0F, 1, null);
            MeasurePolicy rowMeasurePolicy = RowKt.b(arrangement.e(), alignment.l(), composer, 6);
            int rowKeyHash = Long.hashCode(ComposablesKt.b(composer, 0));
            CompositionLocalMap rowLocalMap = composer.s();
            Modifier rowMaterialized = ComposedModifierKt.e(composer, rowModifier);
            Function0 rowConstructor = nodeFactory.b();
            if (composer.j() == null) {
                ComposablesKt.d();
            }
            composer.I();
            if (composer.e()) {
                composer.l(rowConstructor);
            } else {
                composer.t();
            }
            Composer rowUpdater = Updater.c(composer);
            Updater.i(rowUpdater, rowMeasurePolicy, nodeFactory.d());
            Updater.i(rowUpdater, rowLocalMap, nodeFactory.f());
            Updater.d(rowUpdater, rowKeyHash, nodeFactory.c());
            Updater.g(rowUpdater, nodeFactory.a());
            Updater.i(rowUpdater, rowMaterialized, nodeFactory.e());
            RowScopeInstance rowScope = RowScopeInstance.a;
            // The primary button is only shown when it has an action
            if (onResponsePrimary != null) {
                composer.V(-2080356703);
                // Built from the inside out: RowScope.b with 1.0F, a height of 40 dp, ClickableKt
                // with onResponsePrimary, then Y0 joins a 0.5 dp BorderKt stroke in primaryBorder
                // when primaryBorder is non-null or the plain modifier otherwise, and BackgroundKt
                // applies primaryBackground last. The border and the background both use the 8 dp
                // corner.
                Modifier primaryButtonModifier = BackgroundKt.c(ClickableKt.m(SizeKt.i(RowScope.b(rowScope, modifier,
                        1.0F, false, 2, null), Dp.h(40)), false, null, null, null, onResponsePrimary, 15, null)
                        .Y0(primaryBorder != null
                        ? BorderKt.g(modifier, BorderStrokeKt.a(Dp.h((float) 0.5), primaryBorder.u()),
                        g_2.c(Dp.h(smallSpacing))) : modifier), primaryBackground, g_2.c(Dp.h(smallSpacing)));
                MeasurePolicy primaryBoxPolicy = BoxKt.i(alignment.e(), false);
                int primaryKeyHash = Long.hashCode(ComposablesKt.b(composer, 0));
                CompositionLocalMap primaryLocalMap = composer.s();
                Modifier primaryMaterialized = ComposedModifierKt.e(composer, primaryButtonModifier);
                Function0 primaryConstructor = nodeFactory.b();
                if (composer.j() == null) {
                    ComposablesKt.d();
                }
                composer.I();
                if (composer.e()) {
                    composer.l(primaryConstructor);
                } else {
                    composer.t();
                }
                Composer primaryUpdater = Updater.c(composer);
                Updater.i(primaryUpdater, primaryBoxPolicy, nodeFactory.d());
                Updater.i(primaryUpdater, primaryLocalMap, nodeFactory.f());
                Updater.d(primaryUpdater, primaryKeyHash, nodeFactory.c());
                Updater.g(primaryUpdater, nodeFactory.a());
                Updater.i(primaryUpdater, primaryMaterialized, nodeFactory.e());
                TextKt.j(primaryText, null, primaryTextColor, null, TextUnitKt.f(16), null, fontWeights.d(), null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 1597440, 0, 262058);
                // This composer.w() balances the primary box's composer.I(), so the following
                // spacer goes into the row rather than into the button.
                composer.w();
                // The 12 dp spacer lies inside the primary branch, so without a primary button the
                // secondary box starts at the row's edge.
                SpacerKt.a(SizeKt.r(modifier, Dp.h(12)), composer, 6);
                composer.P();
            } else {
                composer.V(-2079164102);
                composer.P();
            }
            // Same chain as the primary button, using the secondary callback, border and
            // background; unlike the primary button it has no guard and is always emitted.
            Modifier secondaryButtonModifier = BackgroundKt.c(ClickableKt.m(SizeKt.i(RowScope.b(rowScope, modifier,
                    1.0F, false, 2, null), Dp.h(40)), false, null, null, null, onResponseSecondary, 15, null)
                    .Y0(secondaryBorder != null
                    ? BorderKt.g(modifier, BorderStrokeKt.a(Dp.h((float) 0.5), secondaryBorder.u()),
                    g_2.c(Dp.h(smallSpacing))) : modifier), secondaryBackground, g_2.c(Dp.h(smallSpacing)));
            MeasurePolicy secondaryBoxPolicy = BoxKt.i(alignment.e(), false);
            int secondaryKeyHash = Long.hashCode(ComposablesKt.b(composer, 0));
            CompositionLocalMap secondaryLocalMap = composer.s();
            Modifier secondaryMaterialized = ComposedModifierKt.e(composer, secondaryButtonModifier);
            Function0 secondaryConstructor = nodeFactory.b();
            if (composer.j() == null) {
                ComposablesKt.d();
            }
            composer.I();
            if (composer.e()) {
                composer.l(secondaryConstructor);
            } else {
                composer.t();
            }
            Composer secondaryUpdater = Updater.c(composer);
            Updater.i(secondaryUpdater, secondaryBoxPolicy, nodeFactory.d());
            Updater.i(secondaryUpdater, secondaryLocalMap, nodeFactory.f());
            Updater.d(secondaryUpdater, secondaryKeyHash, nodeFactory.c());
            Updater.g(secondaryUpdater, nodeFactory.a());
            Updater.i(secondaryUpdater, secondaryMaterialized, nodeFactory.e());
            TextKt.j(secondaryText, null, secondaryTextColor, null, TextUnitKt.f(16), null, fontWeights.d(), null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 1597440, 0, 262058);
            // These four composer.w() calls balance the four composer.I() groups still open: the
            // secondary box, the row, the column and the outer box. Adding or removing a node
            // means changing this count.
            composer.w();
            composer.w();
            composer.w();
            composer.w();
            if (ComposerKt.k()) {
                ComposerKt.n();
            }
        } else {
            composer.L();
        }
        return Unit.a;
    }

    /**
     * Re-enters WeDialog with bit 0 of $changed set, the bit WeDialog passes as the second
     * argument of its skip test. Both flag words go through RecomposeScopeImplKt.a, and $default
     * is passed on unchanged.
     */
    public static final Unit weDialogRestart(String title, String message, String secondaryText, String primaryText,
            long secondaryTextColor, long secondaryBackground, Color secondaryBorder, long primaryTextColor,
            long primaryBackground, Color primaryBorder, Function0 onResponseSecondary, Function0 onResponsePrimary,
            Function0 onDismiss, boolean dismissOnClickOutside, Function2 content, int $changed, int $changed1,
            int $default, Composer composer, int force) {
        WeDialog(title, message, secondaryText, primaryText, secondaryTextColor, secondaryBackground, secondaryBorder,
                primaryTextColor, primaryBackground, primaryBorder, onResponseSecondary, onResponsePrimary, onDismiss,
                dismissOnClickOutside, content, composer, RecomposeScopeImplKt.a($changed | 1),
                RecomposeScopeImplKt.a($changed1), $default);
        return Unit.a;
    }

    /**
     * The holder comes from composer.C(). Only when that returns composerCompanion.a() is a new
     * DialogStateHolder built and passed to composer.u(). The holder is returned on all three
     * paths, whether hidden, visible without params, or visible with params, and WeDialog is
     * composed only on the last.
     */
    public static final DialogState rememberDialogState(Composer composer, int $changed) {
        if (ComposerKt.k()) {
            ComposerKt.o(-1729349260, $changed, -1,
                    "com.torvelio.app.ui.widget.dialog.rememberDialogState (CommonDialog.kt:242)");
        }
        Object remembered = composer.C();
        Composer.Companion composerCompanion = Composer.a;
        if (remembered == composerCompanion.a()) {
            remembered = new DialogStateHolder();
            composer.u(remembered);
        }
        DialogStateHolder holder = (DialogStateHolder) remembered;
        DialogStateHolder result;
        // When hidden, or visible with null params, only a composer.V and composer.P pair with its
        // own key is emitted and no dialog is built.
        if (holder.isVisible()) {
            composer.V(247710212);
            DialogParams params = holder.getParams();
            if (params == null) {
                composer.V(-910918019);
                composer.P();
                result = holder;
            } else {
                composer.V(-910918018);
                String title = params.getTitle();
                String message = params.getMessage();
                String secondaryText = params.getSecondaryText();
                String primaryText = params.getPrimaryText();
                long secondaryTextColor = params.getSecondaryTextColor();
                long secondaryBackground = params.getSecondaryBackground();
                Color secondaryBorder = params.getSecondaryBorder();
                long primaryTextColor = params.getPrimaryTextColor();
                long primaryBackground = params.getPrimaryBackground();
                Color primaryBorder = params.getPrimaryBorder();
                // The secondary handler is rebuilt when composer.U(params) is true or the slot
                // holds the companion's marker value. It captures params and holder and runs
                // handleDismiss.
                boolean paramsChanged = composer.U(params);
                Object rememberedSecondary = composer.C();
                if (paramsChanged || rememberedSecondary == composerCompanion.a()) {
                    rememberedSecondary = (Function0) () -> handleDismiss(params, holder);
                    composer.u(rememberedSecondary);
                }
                Function0 onResponseSecondary = (Function0) rememberedSecondary;
                Function0 onResponsePrimary;
                // handleConfirm calls getOnResponsePrimary() without a null test, so it is built
                // only behind this check. With no primary callback, onResponsePrimary stays null
                // and dialogContent emits no primary button.
                if (params.getOnResponsePrimary() != null) {
                    composer.V(-23274969);
                    boolean paramsChangedForPrimary = composer.U(params);
                    Object rememberedPrimary = composer.C();
                    if (paramsChangedForPrimary || rememberedPrimary == composerCompanion.a()) {
                        rememberedPrimary = (Function0) () -> handleConfirm(params, holder);
                        composer.u(rememberedPrimary);
                    }
                    onResponsePrimary = (Function0) rememberedPrimary;
                    composer.P();
                } else {
                    composer.V(-23048825);
                    composer.P();
                    onResponsePrimary = null;
                }
                // This handler depends only on holder, so it has no params key and is built just
                // once, when the slot holds the marker value.
                Object rememberedDismiss = composer.C();
                if (rememberedDismiss == composerCompanion.a()) {
                    rememberedDismiss = (Function0) () -> dismissDialog(holder);
                    composer.u(rememberedDismiss);
                }
                Function0 onDismiss = (Function0) rememberedDismiss;
                boolean dismissOnClickOutside = params.getDismissOnClickOutside();
                Function2 content = params.getContent();
                result = holder;
                // 384 is 0x180, both bits of slot 2 in the second flag word, where WeDialog keeps
                // onDismiss. With $changed 0 and $default 0, WeDialog computes every other slot
                // itself and applies no default.
                WeDialog(title, message, secondaryText, primaryText, secondaryTextColor, secondaryBackground,
                        secondaryBorder, primaryTextColor, primaryBackground, primaryBorder, onResponseSecondary,
                        onResponsePrimary, onDismiss, dismissOnClickOutside, content, composer, 0, 384, 0);
                composer.P();
            }
            composer.P();
        } else {
            result = holder;
            composer.V(-909758866);
            composer.P();
        }
        if (ComposerKt.k()) {
            ComposerKt.n();
        }
        return result;
    }

    /**
     * Handler for the secondary button. It runs the caller's secondary callback when one is set,
     * then calls holder.dismiss() only if getAutoDismiss() is true; with autoDismiss false the
     * holder is left untouched.
     */
    public static final Unit handleDismiss(DialogParams params, DialogStateHolder holder) {
        Function0 onResponseSecondary = params.getOnResponseSecondary();
        if (onResponseSecondary != null) {
            onResponseSecondary.invoke();
        }
        if (params.getAutoDismiss()) {
            holder.dismiss();
        }
        return Unit.a;
    }

    /**
     * Handler for the primary button. The callback runs before holder.dismiss(), and dismiss
     * happens only when getAutoDismiss() is true.
     */
    public static final Unit handleConfirm(DialogParams params, DialogStateHolder holder) {
        params.getOnResponsePrimary().invoke();
        if (params.getAutoDismiss()) {
            holder.dismiss();
        }
        return Unit.a;
    }

    /**
     * Passed to WeDialog as onDismiss, so closing the dialog this way runs neither response
     * callback and ignores autoDismiss.
     */
    public static final Unit dismissDialog(DialogStateHolder holder) {
        holder.dismiss();
        return Unit.a;
    }
}
