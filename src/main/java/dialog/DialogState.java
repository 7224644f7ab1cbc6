/*
 * Declares the dialog contract: a visibility query and one show call carrying the texts, button
 * styles, autoDismiss, callbacks, the click-outside flag and optional content. A static helper
 * applies default arguments from a bit mask and then delegates to show.
 */
package dialog;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public interface DialogState {
    // Fills in the default arguments whose bits are set in the mask
    static void show$default(DialogState dialogState, String title, String message, String secondaryText,
            String primaryText, DialogButtonStyle secondaryStyle, DialogButtonStyle primaryStyle, boolean autoDismiss,
            Function0 onResponseSecondary, Function0 onResponsePrimary, boolean dismissOnClickOutside,
            Function2 content, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
        }
        // Mask bits follow parameter indexes. 0x2 nulls message, 0x10 and 0x20 pick the Secondary
        // and Primary styles, 0x40 and 0x200 force autoDismiss and dismissOnClickOutside to true,
        // 0x80 swaps in emptyAction, and 0x100 and 0x400 null onResponsePrimary and content. Title
        // and both button texts always pass through.
        dialogState.show(title, (mask & 2) != 0 ? null : message, secondaryText, primaryText,
                (mask & 0x10) != 0 ? DialogButtonStyle.Secondary.INSTANCE : secondaryStyle,
                (mask & 0x20) != 0 ? DialogButtonStyle.Primary.INSTANCE : primaryStyle,
                (mask & 0x40) != 0 ? true : autoDismiss,
                (mask & 0x80) != 0 ? (() -> emptyAction()) : onResponseSecondary,
                (mask & 0x100) != 0 ? null : onResponsePrimary,
                (mask & 0x200) != 0 ? true : dismissOnClickOutside, (mask & 0x400) != 0 ? null : content);
    }

    static Unit emptyAction() {
        return Unit.INSTANCE;
    }

    boolean isVisible();

    void show(String title, String message, String secondaryText, String primaryText,
            DialogButtonStyle secondaryStyle, DialogButtonStyle primaryStyle, boolean autoDismiss,
            Function0 onResponseSecondary, Function0 onResponsePrimary, boolean dismissOnClickOutside,
            Function2 content);
}
