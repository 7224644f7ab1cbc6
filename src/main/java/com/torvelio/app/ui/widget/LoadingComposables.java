/*
 * Draws two loading UIs with rotating icons: a dialog with an optional message, and a box holding
 * a single icon. Each public entry first folds changed and defaults into a dirty mask. It then
 * either emits its UI or calls L() to skip. Last, it registers a restart lambda whose update
 * method calls the entry again with bit 0 of changed set. LoadingDialog builds the rotation value
 * and a remembered dismiss wrapper, then passes LoadingDialogContent to AndroidDialog_androidKt.a.
 * Both UIs read rotation through a small unboxing helper and hand it to the icon's modifier.
 */
package com.torvelio.app.ui.widget;

import android.view.View;
import android.view.ViewParent;
import android.view.Window;

import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.RepeatMode;
import androidx.compose.animation.core.e0_2;
import androidx.compose.animation.core.i_2;
import androidx.compose.animation.core.l0_2;
import androidx.compose.animation.core.r0_2;
import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.b0_2;
import androidx.compose.foundation.layout.c_2;
import androidx.compose.foundation.layout.h3_2;
import androidx.compose.foundation.layout.n2_2;
import androidx.compose.foundation.layout.x_2;
import androidx.compose.material3.v6_2;
import androidx.compose.material3.w0_2;
import androidx.compose.runtime.d0_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.n4_2;
import androidx.compose.runtime.p5_2;
import androidx.compose.runtime.p_2;
import androidx.compose.runtime.t3_2;
import androidx.compose.runtime.x5_2;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.e_2;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.graphics.v1_2;
import androidx.compose.ui.k_2;
import androidx.compose.ui.layout.h0_2;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.f_2;
import androidx.compose.ui.window.g_2;

import com.torvelio.app.R;

import kc.s_2;

import kotlin.text.c0_2;

import l2.j_2;

import p3.h_2;
import p3.v_2;

import zc.a_2;

public abstract class LoadingComposables {
    /**
     * Each of the four parameters owns a three-bit slot in changed and dirty, starting at bits 1,
     * 4, 7 and 10 (masks 6, 48, 384 and 3072). Bits 1, 2, 4 and 8 of defaults make them fall back
     * to "", false, false and null.
     */
    public static final void LoadingDialog(String message, boolean dismissOnBackPress, boolean dismissOnClickOutside, a_2 onDismissRequest, p_2 parentComposer, final int changed, final int defaults) {
        String text;
        boolean backPress;
        boolean clickOutside;
        a_2 dismissHandler;
        int dirty;
        p_2 composer = parentComposer.g(-690906671);
        int messageDefault = defaults & 1;
        // A defaulted parameter gets its whole slot set, here 6, whose low bit later counts toward
        // the skip value.
        if (messageDefault != 0) {
            text = message;
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            text = message;
            // The caller left this slot at 0, so U decides it: true stores 4 and false stores 2.
            // The blocks below follow the same pattern with 32/16, 256/128 and 2048/1024.
            dirty = (composer.U(text) ? 4 : 2) | changed;
        } else {
            text = message;
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
            backPress = dismissOnBackPress;
        } else if ((changed & 48) == 0) {
            backPress = dismissOnBackPress;
            dirty |= composer.a(backPress) ? 32 : 16;
        } else {
            backPress = dismissOnBackPress;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
            clickOutside = dismissOnClickOutside;
        } else if ((changed & 384) == 0) {
            clickOutside = dismissOnClickOutside;
            dirty |= composer.a(clickOutside) ? 256 : 128;
        } else {
            clickOutside = dismissOnClickOutside;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
            dismissHandler = onDismissRequest;
        } else if ((changed & 3072) == 0) {
            dismissHandler = onDismissRequest;
            dirty |= composer.E(dismissHandler) ? 2048 : 1024;
        } else {
            dismissHandler = onDismissRequest;
        }
        // The skip value is 2 + 16 + 128 + 1024 = 1170, and the mask 1171 adds bit 0. For example,
        // dirty 1170 gives false, while dirty 1172 (message slot 4) masks to 1168, which gives
        // true.
        if (composer.p((dirty & 1171) != 1170, dirty & 1)) {
            // Defaults are filled in only on the running path. On the skip path the raw arguments
            // are captured instead, and defaults is passed to the restart lambda so the defaults
            // are applied again there.
            if (messageDefault != 0) {
                text = "";
            }
            if ((defaults & 2) != 0) {
                backPress = false;
            }
            if ((defaults & 4) != 0) {
                clickOutside = false;
            }
            if ((defaults & 8) != 0) {
                dismissHandler = null;
            }
            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.o(-690906671, dirty, -1, "com.torvelio.app.ui.widget.LoadingDialog (Loading.kt:82)");
            }
            // The bounds 0 and 360, the 1000 duration and RepeatMode.Restart configure the value
            // held as rotation. It is read only inside the dialog content, through
            // LoadingDialog$lambda$0.
            final p5_2 rotation = r0_2.c(r0_2.g("spin", composer, 6, 0), 0.0f, 360.0f, i_2.e(i_2.l(1000, 0, e0_2.e(), 2, null), RepeatMode.Restart, 0L, 4, null), "rotation", composer, InfiniteTransition.f | 24752 | (l0_2.d << 9), 0);
            // Reuse the remembered dismiss callback unless the handler changed
            Object dismissCallback = composer.C();
            // 7168 masks the handler slot, and 2048 is the value stored there when
            // E(dismissHandler) returned true.
            if ((dirty & 7168) == 2048 || dismissCallback == p_2.a.a()) {
                final a_2 handler = dismissHandler;
                // The wrapper routes through invokeIfNotNull, so the default null handler becomes
                // a dismiss that does nothing.
                dismissCallback = new a_2() {
                    @Override
                    public final Object invoke() {
                        return LoadingComposables.invokeIfNotNull(handler);
                    }
                };
                composer.u(dismissCallback);
            }
            // Copied into a final local so the content lambda captures the text after defaults
            // have been applied.
            final String dialogText = text;
            // The back-press and click-outside flags go into f_2 together with false. The content
            // lambda, keyed -1710440664, forwards its composer and mask to LoadingDialogContent
            // along with the captured text and rotation.
            AndroidDialog_androidKt.a((a_2) dismissCallback, new f_2(backPress, clickOutside, false, 4, null), j_2.e(-1710440664, true, new zc.p_2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    return LoadingComposables.LoadingDialogContent(dialogText, rotation, (p_2) obj, ((Integer) obj2).intValue());
                }
            }, composer, 54), composer, 384, 0);
            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.n();
            }
        } else {
            composer.L();
        }
        // These captures feed the restart lambda, which calls LoadingDialog again through
        // updateLoadingDialog with the same arguments and defaults.
        final String scopeText = text;
        final boolean scopeBackPress = backPress;
        final boolean scopeClickOutside = clickOutside;
        final a_2 scopeHandler = dismissHandler;
        // When k() returns null, no restart lambda is registered.
        n4_2 scope = composer.k();
        if (scope != null) {
            scope.a(new zc.p_2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    return LoadingComposables.updateLoadingDialog(scopeText, scopeBackPress, scopeClickOutside, scopeHandler, changed, defaults, (p_2) obj, ((Integer) obj2).intValue());
                }
            });
        }
    }

    /**
     * Unboxes the Number held by rotation into the float passed to the icon modifier in
     * LoadingDialogContent.
     */
    public static final float LoadingDialog$lambda$0(p5_2 rotation) {
        return ((Number) rotation.getValue()).floatValue();
    }

    /**
     * Returns s_2.a in both cases, so it fits the return shape of the dismiss wrapper's invoke.
     */
    public static final s_2 invokeIfNotNull(a_2 action) {
        if (action != null) {
            action.invoke();
        }
        return s_2.a;
    }

    /**
     * Emits a container node that holds a column node. The column holds the 48-sized icon and,
     * unless c0_2.v0(message) is true, an element sized 12 through SizeKt.i followed by the
     * message text.
     */
    public static final s_2 LoadingDialogContent(String message, p5_2 rotation, p_2 composer, int changed) {
        if (composer.p((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.o(-1710440664, changed, -1, "com.torvelio.app.ui.widget.LoadingDialog.<anonymous> (Loading.kt:98)");
            }
            View view = (View) composer.n(AndroidCompositionLocals_androidKt.h());
            ViewParent parent = view.getParent();
            // The window flag is changed only when the view's parent is a g_2 that returns a
            // non-null window; any other parent leaves the flags as they are.
            g_2 windowProvider = parent instanceof g_2 ? (g_2) parent : null;
            if (windowProvider != null) {
                Window dialogWindow = windowProvider.getWindow_2();
                if (dialogWindow != null) {
                    // Keep the screen behind the dialog from being dimmed
                    dialogWindow.clearFlags(2);
                }
            }
            // 12 goes to the background's shape call and 16 to the outer n2_2.n call.
            k_2 containerModifier = n2_2.n(BackgroundKt.c(k_2.e, v1_2.k(v1_2.b.a(), 0.7f, 0.0f, 0.0f, 0.0f, 14, null), q1.g_2.c(h_2.h(12))), h_2.h(16));
            e_2.a_2 alignments = e_2.a;
            h0_2 boxPolicy = androidx.compose.foundation.layout.k_2.i(alignments.e(), false);
            int keyHash = Long.hashCode(m_2.b(composer, 0));
            d0_2 localMap = composer.s();
            k_2 materializedModifier = ComposedModifierKt.e(composer, containerModifier);
            ComposeUiNode.Companion node = ComposeUiNode.l;
            a_2 factory = node.b();
            // Each node emission follows one order. It checks j(), opens with I(), creates the
            // node from the factory when e() is true or reuses it with t(), then sets policy,
            // locals, key hash, the a() update and the modifier through x5_2. A later w() closes
            // it.
            if (!(composer.j() != null)) {
                m_2.d();
            }
            composer.I();
            if (composer.e()) {
                composer.l(factory);
            } else {
                composer.t();
            }
            p_2 boxUpdater = x5_2.c(composer);
            x5_2.i(boxUpdater, boxPolicy, node.d());
            x5_2.i(boxUpdater, localMap, node.f());
            x5_2.d(boxUpdater, keyHash, node.c());
            x5_2.g(boxUpdater, node.a());
            x5_2.i(boxUpdater, materializedModifier, node.e());
            BoxScopeInstance boxScopeInstance = BoxScopeInstance.a;
            h0_2 columnPolicy = x_2.a(c_2.a.g(), alignments.g(), composer, 48);
            int columnKeyHash = Long.hashCode(m_2.b(composer, 0));
            d0_2 columnLocalMap = composer.s();
            k_2 columnModifier = ComposedModifierKt.e(composer, k_2.e);
            a_2 columnFactory = node.b();
            // The column is opened before the box is closed, which makes it the box's child.
            if (composer.j() == null) {
                m_2.d();
            }
            composer.I();
            if (composer.e()) {
                composer.l(columnFactory);
            } else {
                composer.t();
            }
            p_2 columnUpdater = x5_2.c(composer);
            x5_2.i(columnUpdater, columnPolicy, node.d());
            x5_2.i(columnUpdater, columnLocalMap, node.f());
            x5_2.d(columnUpdater, columnKeyHash, node.c());
            x5_2.g(columnUpdater, node.a());
            x5_2.i(columnUpdater, columnModifier, node.e());
            b0_2 columnScope = b0_2.a;
            // The icon size is 48 and the modifier takes the current rotation value; 3120 is a
            // fixed mask for this call.
            w0_2.d(e3.c_2.c(R.mipmap.ic_loading, composer, 0), "Loading", androidx.compose.ui.draw.q_2.a(SizeKt.n(k_2.e, h_2.h(48)), LoadingDialog$lambda$0(rotation)), v1_2.b.e(), composer, Painter.$stable | 3120, 0);
            // Each branch opens a group under its own key and closes it with P. Switching branches
            // therefore replaces one group with the other, and the slots that follow stay aligned.
            if (c0_2.v0(message)) {
                composer.V(1560555198);
                composer.P();
            } else {
                composer.V(1560271703);
                h3_2.a(SizeKt.i(k_2.e, h_2.h(12)), composer, 6);
                // The message uses v_2.f(16); 24960 and 261098 are fixed masks for this call.
                v6_2.j(message, null, v1_2.b.f(), null, v_2.f(16), null, null, null, 0L, null, o3.i_2.h(o3.i_2.b.a()), 0L, 0, false, 0, 0, null, null, composer, 24960, 0, 261098);
                composer.P();
            }
            // The first w() closes the column and the second closes the box, the reverse of the
            // order they were opened.
            composer.w();
            composer.w();
            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.n();
            }
        } else {
            composer.L();
        }
        return s_2.a;
    }

    /**
     * Restart entry: it sets bit 0 of the original changed before t3_2.a and reuses the original
     * defaults, so defaulted parameters are reapplied.
     */
    public static final s_2 updateLoadingDialog(String message, boolean dismissOnBackPress, boolean dismissOnClickOutside, a_2 onDismissRequest, int changed, int defaults, p_2 composer, int force) {
        LoadingDialog(message, dismissOnBackPress, dismissOnClickOutside, onDismissRequest, composer, t3_2.a(changed | 1), defaults);
        return s_2.a;
    }

    /**
     * iconRes owns the slot at bits 1 to 3 (mask 6). Bit 1 of defaults replaces it with
     * R.mipmap.ic_loading_xxx.
     */
    public static final void LoadingWithRotatingIcon(int iconRes, p_2 parentComposer, final int changed, final int defaults) {
        int iconChanged;
        p_2 composer = parentComposer.g(1680517868);
        int dirty = changed;
        if ((changed & 6) == 0) {
            // A defaulted icon, or a false result from c(iconRes), stores 2 in the slot; otherwise
            // the slot gets 4.
            if ((defaults & 1) != 0 || !composer.c(iconRes)) {
                iconChanged = 2;
            } else {
                iconChanged = 4;
            }
            dirty = iconChanged | changed;
        }
        if (composer.p((dirty & 3) != 2, dirty & 1)) {
            composer.G();
            // With bit 0 of changed set and N() false, L() is called and the incoming iconRes is
            // kept. The default icon is substituted only on the other branch.
            if ((changed & 1) != 0 && !composer.N()) {
                composer.L();
                if ((defaults & 1) != 0) {
                    // -15 is ~14, so this clears bits 1 to 3. As a result, dirty & 14 passed to
                    // e3.c_2.c below is 0 for a defaulted icon.
                    dirty &= -15;
                }
            } else if ((defaults & 1) != 0) {
                iconRes = R.mipmap.ic_loading_xxx;
                dirty &= -15;
            }
            composer.x();
            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.o(1680517868, dirty, -1, "com.torvelio.app.ui.widget.LoadingWithRotatingIcon (Loading.kt:52)");
            }
            final p5_2 rotation = r0_2.c(r0_2.g("spin", composer, 6, 0), 0.0f, 360.0f, i_2.e(i_2.l(1000, 0, e0_2.e(), 2, null), RepeatMode.Restart, 0L, 4, null), "rotation", composer, InfiniteTransition.f | 24752 | (l0_2.d << 9), 0);
            k_2 fillModifier = SizeKt.f(k_2.e, 0.0f, 1, null);
            h0_2 boxPolicy = androidx.compose.foundation.layout.k_2.i(e_2.a.e(), false);
            int keyHash = Long.hashCode(m_2.b(composer, 0));
            d0_2 localMap = composer.s();
            k_2 materializedModifier = ComposedModifierKt.e(composer, fillModifier);
            ComposeUiNode.Companion node = ComposeUiNode.l;
            a_2 factory = node.b();
            if (!(composer.j() != null)) {
                m_2.d();
            }
            composer.I();
            if (composer.e()) {
                composer.l(factory);
            } else {
                composer.t();
            }
            p_2 boxUpdater = x5_2.c(composer);
            x5_2.i(boxUpdater, boxPolicy, node.d());
            x5_2.i(boxUpdater, localMap, node.f());
            x5_2.d(boxUpdater, keyHash, node.c());
            x5_2.g(boxUpdater, node.a());
            x5_2.i(boxUpdater, materializedModifier, node.e());
            BoxScopeInstance boxScopeInstance = BoxScopeInstance.a;
            // The icon here is 24 against 48 in the dialog, and dirty & 14 passes the icon slot
            // bits on with iconRes.
            w0_2.d(e3.c_2.c(iconRes, composer, dirty & 14), "Loading", androidx.compose.ui.draw.q_2.a(SizeKt.n(k_2.e, h_2.h(24)), LoadingWithRotatingIcon$lambda$1(rotation)), 0L, composer, Painter.$stable | 48, 8);
            composer.w();
            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.n();
            }
        } else {
            composer.L();
        }
        // When a default was substituted, this holds the default icon. defaults is passed along as
        // well, so a restart either keeps the icon or applies the default again.
        final int scopeIconRes = iconRes;
        n4_2 scope = composer.k();
        if (scope != null) {
            scope.a(new zc.p_2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    return LoadingComposables.updateLoadingWithRotatingIcon(scopeIconRes, changed, defaults, (p_2) obj, ((Integer) obj2).intValue());
                }
            });
        }
    }

    public static final float LoadingWithRotatingIcon$lambda$1(p5_2 rotation) {
        return ((Number) rotation.getValue()).floatValue();
    }

    /**
     * Follows the same restart pattern as updateLoadingDialog: it sets bit 0 of changed and passes
     * the original defaults.
     */
    public static final s_2 updateLoadingWithRotatingIcon(int iconRes, int changed, int defaults, p_2 composer, int force) {
        LoadingWithRotatingIcon(iconRes, composer, t3_2.a(changed | 1), defaults);
        return s_2.a;
    }
}
