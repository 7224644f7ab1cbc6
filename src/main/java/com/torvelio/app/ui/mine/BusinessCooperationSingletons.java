/*
 * Builds two composable lambdas once, when the class is initialized, through j_2.c and exposes
 * them through the getters; each lambda casts its arguments and delegates to a static method.
 * BusinessCooperationTitle passes R.string.business_cooperation to ToolBarKt.ToolBarTitleRes.
 * BusinessCooperationContent sets up a node through composer and x5_2, then makes an e1_2.c call
 * with the mail box mipmap, two h3_2.a calls and two v6_2.j calls with strings. Both methods take
 * the composer.L() path when composer.p(...) returns false, and both call s_2.o and s_2.n only
 * when s_2.k() is true.
 */
package com.torvelio.app.ui.mine;

import androidx.compose.foundation.e1_2;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.b0_2;
import androidx.compose.foundation.layout.c_2;
import androidx.compose.foundation.layout.n2_2;
import androidx.compose.material3.v6_2;
import androidx.compose.runtime.d0_2;
import androidx.compose.runtime.x5_2;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.e_2;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.z_2;

import ui.colors.ColorPalette;

import com.torvelio.app.R;
import com.torvelio.app.ui.widget.ToolBarKt;

import kc.s_2;

import l2.j_2;

import o3.i_2;

import p3.h_2;

import zc.a_2;

/**
 * Composable lambdas of the business cooperation screen: the toolbar title and the content column.
 */
public final class BusinessCooperationSingletons {
    public static final BusinessCooperationSingletons INSTANCE = new BusinessCooperationSingletons();

    /**
     * The key -252374540 matches the one passed to s_2.o in BusinessCooperationTitle. The lambda
     * casts composer to androidx.compose.runtime.p_2 and unboxes changed before delegating.
     */
    public static zc.p_2 titleLambda = j_2.c(
            -252374540,
            false,
            (zc.p_2) (composer, changed) -> BusinessCooperationSingletons.BusinessCooperationTitle(
                    (androidx.compose.runtime.p_2) composer, (Integer) changed)
    );

    /**
     * The key -1506438967 is shared with the s_2.o call in BusinessCooperationContent, so changing
     * one without the other breaks that pairing.
     */
    public static zc.p_2 contentLambda = j_2.c(
            -1506438967,
            false,
            (zc.p_2) (composer, changed) -> BusinessCooperationSingletons.BusinessCooperationContent(
                    (androidx.compose.runtime.p_2) composer, (Integer) changed)
    );

    public final zc.p_2 getTitleLambda() {
        return titleLambda;
    }

    public final zc.p_2 getContentLambda() {
        return contentLambda;
    }

    /**
     * Returns s_2.a on both paths; the ToolBarKt.ToolBarTitleRes call runs only when
     * composer.p(...) is true.
     */
    public static final s_2 BusinessCooperationTitle(androidx.compose.runtime.p_2 composer, int changed) {
        if (composer.p((changed & 3) != 2, changed & 1)) {
            // s_2.o here and s_2.n below are guarded by separate s_2.k() checks placed around the
            // work.
            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.o(-252374540, changed, -1, "com.torvelio.app.ui.mine.ComposableSingletons$BusinessCooperationScreenKt.lambda$-252374540.<anonymous> (BusinessCooperationScreen.kt:50)");
            }
            ToolBarKt.ToolBarTitleRes(R.string.business_cooperation, 0L, null, 0L, 0L, composer, 0x0000, 30);
            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.n();
            }
        } else {
            composer.L();
        }
        return s_2.a;
    }

    public static final s_2 BusinessCooperationContent(androidx.compose.runtime.p_2 composer, int changed) {
        if (composer.p((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.o(-1506438967, changed, -1, "com.torvelio.app.ui.mine.ComposableSingletons$BusinessCooperationScreenKt.lambda$-1506438967.<anonymous> (BusinessCooperationScreen.kt:64)");
            }
            // This base value is the starting point for padded, modifier2 and both SizeKt.i calls,
            // so each chain starts from it rather than from padded.
            androidx.compose.ui.k_2.a_2 modifier = androidx.compose.ui.k_2.e;
            // horizontal (16) is reused as the size of the first h3_2.a call, so changing it also
            // changes that gap.
            float horizontal = 16;
            float vertical = 24;
            androidx.compose.ui.k_2 padded = n2_2.o(
                    modifier,
                    h_2.h(horizontal),
                    h_2.h(vertical)
            );
            e_2.b_2 vertical2 = e_2.a.g();
            androidx.compose.ui.layout.h0_2 measurePolicy = androidx.compose.foundation.layout.x_2.a(
                    c_2.a.g(),
                    vertical2,
                    composer,
                    48
            );
            // The value from m_2.b(composer, 0) is hashed here and written into the node later
            // through x5_2.d with factory.c().
            int hashCode = Long.hashCode(androidx.compose.runtime.m_2.b(composer, 0));
            d0_2 localMap = composer.s();
            androidx.compose.ui.k_2 composedModifier = ComposedModifierKt.e(composer, padded);
            ComposeUiNode.Companion factory = ComposeUiNode.l;
            a_2 factory2 = factory.b();
            // When composer.j() returns null, m_2.d() is called before any node work starts.
            if (composer.j() == null) {
                androidx.compose.runtime.m_2.d();
            }
            composer.I();
            // composer.e() chooses between composer.l with the factory from factory.b() and
            // composer.t().
            if (composer.e()) {
                composer.l(factory2);
            } else {
                composer.t();
            }
            // The updater then receives, in order, measurePolicy, localMap, hashCode, a
            // factory.a() call with no value, and composedModifier.
            androidx.compose.runtime.p_2 updater = x5_2.c(composer);
            x5_2.i(
                    updater,
                    measurePolicy,
                    factory.d()
            );
            x5_2.i(
                    updater,
                    localMap,
                    factory.f()
            );
            x5_2.d(
                    updater,
                    hashCode,
                    factory.c()
            );
            x5_2.g(
                    updater,
                    factory.a()
            );
            x5_2.i(
                    updater,
                    composedModifier,
                    factory.e()
            );
            b0_2 columnScope = b0_2.a;
            int resId = R.mipmap.img_mail_box;
            String contentDescription = "";
            // Uses the base modifier, not padded, with a size of h_2.h(64).
            androidx.compose.ui.k_2 modifier2 = SizeKt.n(modifier, h_2.h(64));
            float alpha = 0.0f;
            e1_2.c(
                    e3.c_2.c(
                            resId,
                            composer,
                            0
                    ),
                    contentDescription,
                    modifier2,
                    null,
                    null,
                    alpha,
                    null,
                    composer,
                    (Painter.$stable | 0x1b0),
                    120
            );
            // The gap after the image takes horizontal (16); the gap between the two texts uses 8.
            androidx.compose.foundation.layout.h3_2.a(
                    SizeKt.i(modifier, h_2.h(horizontal)),
                    composer,
                    6
            );
            // This text is a literal, unlike text2, which is read from
            // R.string.business_cooperation_hint through e3.e_2.a.
            String text = "contact@mail.example";
            long color = ColorPalette.primaryTextColor();
            // Size 20 with line height 30 gives a ratio of 1.5; the second text uses 14 and 20, a
            // ratio of about 1.43.
            long fontSize = p3.v_2.f(20);
            z_2 fontWeight = z_2.d.h();
            long lineHeight = p3.v_2.f(30);
            v6_2.j(
                    text,
                    null,
                    color,
                    null,
                    fontSize,
                    null,
                    fontWeight,
                    null,
                    0L,
                    null,
                    null,
                    lineHeight,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    1597446,
                    48,
                    260010
            );
            androidx.compose.foundation.layout.h3_2.a(
                    SizeKt.i(modifier, h_2.h(8)),
                    composer,
                    6
            );
            String text2 = e3.e_2.a(
                    R.string.business_cooperation_hint,
                    composer,
                    0
            );
            long color2 = ColorPalette.secondaryTextColor();
            long fontSize2 = p3.v_2.f(14);
            z_2 fontWeight2 = z_2.d.g();
            long lineHeight2 = p3.v_2.f(20);
            // Differs from the first v6_2.j call in its colour, its sizes, z_2.d.g() instead of
            // z_2.d.h(), and the i_2.h(i_2.b.a()) argument in the eleventh slot, where the first
            // call passes null.
            v6_2.j(
                    text2,
                    null,
                    color2,
                    null,
                    fontSize2,
                    null,
                    fontWeight2,
                    null,
                    0L,
                    null,
                    i_2.h(i_2.b.a()),
                    lineHeight2,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    1597440,
                    48,
                    258986
            );
            // composer.w() comes after all five child calls and before the trace end, closing the
            // sequence begun at composer.I().
            composer.w();
            if (androidx.compose.runtime.s_2.k()) {
                androidx.compose.runtime.s_2.n();
            }
        } else {
            composer.L();
        }
        return s_2.a;
    }
}
