/*
 * Packs every UI color into a long through ColorKt.Color and groups the values three ways:
 * standalone named colors, six role sets (light and dark, each at standard, medium and high
 * contrast), and role-named Color fields and methods at the end. Static fields run their
 * initializers top to bottom, and the Color fields near the end read longs declared above them, so
 * declaration order matters. Each get method returns one long field unchanged. Most
 * Color-returning role methods call ColorBox.box on every call instead of returning a stored
 * Color. All fields are final, so no state changes after class initialization.
 */
package ui.colors;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

/**
 * Color constants for the UI, followed by light and dark color schemes
 * in standard, medium and high contrast.
 */
public abstract class ColorPalette {
    /**
     * The class has no instance members, and being abstract it cannot be created with new. Every
     * constant is a static final long set from a method call, so none is a compile-time constant.
     * The values are computed when this class initializes, other classes read them at run time
     * rather than inlining them, and none can serve as a case label or annotation value.
     * TRANSPARENT is the only one built through Color(int), with argument 0; every other constant
     * goes through Color(long), so copying another line as a template changes which is called.
     */
    public static final long TRANSPARENT = ColorKt.Color(0);
    /**
     * SCRIM_LIGHT and every other SCRIM_ field use this same literal. So do the ON_ roles of the
     * primary, secondary, tertiary and error groups in the dark high-contrast scheme. Each field
     * makes its own Color call, so changing this literal leaves those fields as they are.
     */
    public static final long BLACK = ColorKt.Color(4278190080L);
    /**
     * WHITE_ALT uses this same literal. So do SURFACE_CONTAINER_LOWEST in all three light schemes,
     * the primary, secondary, tertiary and error ON_ roles of both light contrast schemes, and
     * ON_SURFACE_DARK_HIGH_CONTRAST. Editing WHITE changes none of them, because each repeats the
     * number rather than reading this field.
     */
    public static final long WHITE = ColorKt.Color(4294967295L);
    /**
     * CurrentBadgeColor and gradientStart box this value once, when the class initializes.
     * accent() boxes it on every call. uploadActionColor() returns it as a raw long. COLOR_7A52FF
     * further down is a separate literal that none of the role members read.
     */
    public static final long COLOR_7D52FF = ColorKt.Color(4286403327L);
    /**
     * Most of the role members read this field: CorrectColor, buttonColor, the primary field, and
     * more than ten methods from correct() to searchBarBorder(). PRIMARY_LIGHT and
     * COLOR_00BF8F_ALT repeat the literal but are never read here. Changing the light scheme's
     * primary therefore leaves every role member unchanged.
     */
    public static final long COLOR_00BF8F = ColorKt.Color(4278239119L);
    /**
     * ERROR_LIGHT uses the same literal, but the role members read this field instead. They are
     * MistakeColor, danger(), errorColor(), failedTint(), forgetColor(), mistake() and
     * mistakeColor(), so all seven change together when this value changes.
     */
    public static final long COLOR_FC5858 = ColorKt.Color(4294727768L);
    /**
     * progressTrack and the divider field box this value once. border(), divider(), dividerColor()
     * and lineColor() box it on every call. All six give the same color.
     */
    public static final long COLOR_E5E6EB = ColorKt.Color(4293256939L);
    /**
     * UnansweredColor, searchBarBackground() and unanswered() read this field. COLOR_F2F3F5_ALT
     * has the same literal but is its own field, so those three do not follow edits to the _ALT
     * field.
     */
    public static final long COLOR_F2F3F5 = ColorKt.Color(4294112245L);
    /**
     * The textPrimary field, primaryText(), textPrimary(), textTitle() and titleColor() box this
     * value. primaryTextColor() returns it raw. COLOR_1D2129_ALT near the end repeats the literal
     * independently.
     */
    public static final long COLOR_1D2129 = ColorKt.Color(4280099113L);
    /**
     * OnUnansweredTextColor, the textSecondary field, descColor(), secondaryText(), textRegular()
     * and textSecondary() box this value. secondaryTextColor() returns the raw long.
     * COLOR_4E5969_ALT repeats the literal independently.
     */
    public static final long COLOR_4E5969 = ColorKt.Color(4283324777L);
    /**
     * LabelTextColor, captionColor(), hintColor(), textHint() and textTertiary() box this value.
     * arrowTint() returns it raw. COLOR_84909B below is a different literal, and no role member
     * reads it.
     */
    public static final long COLOR_86909C = ColorKt.Color(4287008924L);
    /**
     * unsupportedTint() is the only role member that reads this value.
     */
    public static final long COLOR_C9CDD4 = ColorKt.Color(4291415508L);
    /**
     * backgroundColor and the pageBackground field box this value once. answerBackground(),
     * background(), headerEnd() and surfaceBackground() box it on every call.
     */
    public static final long COLOR_F5F7FA = ColorKt.Color(4294309882L);
    /**
     * Same literal as COLOR_F2F3F5, so the two hold equal values, but nothing here reads this
     * field and it has no get method.
     */
    public static final long COLOR_F2F3F5_ALT = ColorKt.Color(4294112245L);
    public static final long COLOR_A9AEB8 = ColorKt.Color(4289310392L);
    public static final long COLOR_00BC8D = ColorKt.Color(4278238349L);
    /**
     * forgetBg() reads this value, while forgetColor() reads COLOR_FC5858. The forget pair
     * therefore uses two different constants.
     */
    public static final long COLOR_FEB6AE = ColorKt.Color(4294882990L);
    public static final long COLOR_F7BA1E = ColorKt.Color(4294425118L);
    /**
     * coinColor(), hardColor(), noticeText() and rateColor() all box this one value.
     */
    public static final long COLOR_FF8F1F = ColorKt.Color(4294938399L);
    public static final long COLOR_FF6A06 = ColorKt.Color(4294928902L);
    public static final long COLOR_FAE65A = ColorKt.Color(4294633050L);
    public static final long COLOR_D9D9D9 = ColorKt.Color(4292467161L);
    /**
     * Both hardBg() and noticeBackground() read this field, so the two give equal colors.
     */
    public static final long COLOR_FFF7E8 = ColorKt.Color(4294965224L);
    /**
     * incorrectBg() reads this value. Its counterpart correctBg() reads COLOR_E8FAF1.
     */
    public static final long COLOR_FFECE8 = ColorKt.Color(4294962408L);
    public static final long COLOR_F5F4FE = ColorKt.Color(4294309118L);
    /**
     * knowBg() is the only role member that reads this value.
     */
    public static final long COLOR_7DE5C1 = ColorKt.Color(4286440897L);
    public static final long COLOR_64E1F8 = ColorKt.Color(4284801528L);
    /**
     * gradientEnd boxes this value. Its start, gradientStart, reads COLOR_7D52FF.
     */
    public static final long COLOR_C97FEE = ColorKt.Color(4291395566L);
    public static final long COLOR_809CFF = ColorKt.Color(4286618879L);
    /**
     * correctBg(), headerStart(), labelBackgroundColor(), secondary() and secondaryColor() box
     * this value, so all five give the same color.
     */
    public static final long COLOR_E8FAF1 = ColorKt.Color(4293458673L);
    /**
     * inDevelopmentColor() is the only role member that reads this value.
     */
    public static final long COLOR_1A8CFF = ColorKt.Color(4279930111L);
    public static final long COLOR_1A1720 = ColorKt.Color(4279899936L);
    public static final long COLOR_270C42 = ColorKt.Color(4280749122L);
    public static final long COLOR_FFDF42 = ColorKt.Color(4294958914L);
    public static final long COLOR_84909B = ColorKt.Color(4286877851L);
    public static final long COLOR_4F5258 = ColorKt.Color(4283388504L);
    public static final long COLOR_FFF4E1 = ColorKt.Color(4294964449L);
    public static final long COLOR_DDF0FF = ColorKt.Color(4292735231L);
    public static final long COLOR_CCFFEB = ColorKt.Color(4291624939L);
    public static final long COLOR_FFF9ED = ColorKt.Color(4294965741L);
    public static final long COLOR_FFCF8B = ColorKt.Color(4294954891L);
    public static final long COLOR_F8F0FF = ColorKt.Color(4294504703L);
    public static final long COLOR_CCA5FF = ColorKt.Color(4291601919L);
    public static final long COLOR_A2A3A7 = ColorKt.Color(4288848807L);
    public static final long COLOR_FBFBFC = ColorKt.Color(4294704124L);
    public static final long COLOR_C777FF = ColorKt.Color(4291262463L);
    public static final long COLOR_007BFF = ColorKt.Color(4278221823L);
    public static final long COLOR_F37526 = ColorKt.Color(4294145318L);
    public static final long COLOR_C875FF = ColorKt.Color(4291327487L);
    public static final long COLOR_CCCCCC = ColorKt.Color(4291611852L);
    public static final long COLOR_D4C2F9 = ColorKt.Color(4292133625L);
    public static final long COLOR_E3FAF0 = ColorKt.Color(4293130992L);
    public static final long COLOR_6C27F4 = ColorKt.Color(4285278196L);
    public static final long COLOR_4CCBFF = ColorKt.Color(4283223039L);
    public static final long COLOR_4A1680 = ColorKt.Color(4283045504L);
    public static final long COLOR_EEA8FF = ColorKt.Color(4293830911L);
    public static final long COLOR_222222 = ColorKt.Color(4280427042L);
    public static final long COLOR_2C134D = ColorKt.Color(4281078605L);
    public static final long COLOR_E8E0FA = ColorKt.Color(4293452026L);
    public static final long COLOR_03040B = ColorKt.Color(4278387723L);
    public static final long COLOR_E0E0E0 = ColorKt.Color(4292927712L);
    public static final long COLOR_F5F5F5 = ColorKt.Color(4294309365L);
    public static final long COLOR_EEE9FF = ColorKt.Color(4293847551L);
    public static final long COLOR_7A52FF = ColorKt.Color(4286206719L);
    public static final long COLOR_F5F6FA = ColorKt.Color(4294309626L);
    public static final long COLOR_CCB6FE = ColorKt.Color(4291606270L);
    public static final long COLOR_EED5FF = ColorKt.Color(4293842431L);
    public static final long COLOR_E1E0FF = ColorKt.Color(4292993279L);
    public static final long COLOR_FFE147 = ColorKt.Color(4294959431L);
    public static final long COLOR_FF7232 = ColorKt.Color(4294930994L);
    public static final long COLOR_F1A039 = ColorKt.Color(4294025273L);
    public static final long COLOR_EF8731 = ColorKt.Color(4293887793L);
    /**
     * No get method and no role member reads RED. Code elsewhere can reach it only through the
     * public field.
     */
    public static final long RED = ColorKt.Color(4294901760L);
    public static final long COLOR_FF3D3A = ColorKt.Color(4294917434L);
    public static final long COLOR_FF7563 = ColorKt.Color(4294931811L);
    public static final long COLOR_26B0FF = ColorKt.Color(4280725759L);
    public static final long COLOR_217DFF = ColorKt.Color(4280385023L);
    public static final long COLOR_FEE7C2 = ColorKt.Color(4294895554L);
    public static final long COLOR_FEEAEA = ColorKt.Color(4294896362L);
    public static final long COLOR_FCCACD = ColorKt.Color(4294757069L);
    public static final long COLOR_F6F5F5 = ColorKt.Color(4294374901L);
    public static final long COLOR_6B2A2B = ColorKt.Color(4285213227L);
    public static final long COLOR_FFB136 = ColorKt.Color(4294947126L);
    public static final long COLOR_FFFDF4 = ColorKt.Color(4294966772L);
    public static final long COLOR_889099 = ColorKt.Color(4287139993L);
    public static final long COLOR_D5D5D5 = ColorKt.Color(4292203989L);
    public static final long COLOR_CBCBCB = ColorKt.Color(4291546059L);
    public static final long COLOR_CCBFFF = ColorKt.Color(4291608575L);
    public static final long COLOR_FAFAFC = ColorKt.Color(4294638332L);
    public static final long COLOR_F2F5FF = ColorKt.Color(4294112767L);
    public static final long COLOR_FF5900 = ColorKt.Color(4294924544L);
    /**
     * Same literal as COLOR_00BF8F and PRIMARY_LIGHT. No get method and no role member reads this
     * field.
     */
    public static final long COLOR_00BF8F_ALT = ColorKt.Color(4278239119L);
    public static final long COLOR_5275FF = ColorKt.Color(4283594239L);
    public static final long COLOR_FF5252 = ColorKt.Color(4294922834L);
    // Light scheme
    public static final long PRIMARY_LIGHT = ColorKt.Color(4278239119L);
    /**
     * PRIMARY_LIGHT opens the standard light scheme just above and repeats COLOR_00BF8F's literal.
     * ERROR_LIGHT likewise repeats COLOR_FC5858's literal. All six schemes list the same 35 roles
     * in the same order, so swapping the suffix finds the matching role in another scheme.
     */
    public static final long ON_PRIMARY_LIGHT = ColorKt.Color(4294967295L);
    /**
     * PRIMARY_CONTAINER_LIGHT uses the same literal as ON_PRIMARY_CONTAINER_DARK. The secondary,
     * tertiary and error containers below match their dark ON_ container roles the same way.
     * Changing a light container alone breaks that match with the dark scheme.
     */
    public static final long PRIMARY_CONTAINER_LIGHT = ColorKt.Color(4292273151L);
    public static final long ON_PRIMARY_CONTAINER_LIGHT = ColorKt.Color(4278197054L);
    public static final long SECONDARY_LIGHT = ColorKt.Color(4283850609L);
    public static final long ON_SECONDARY_LIGHT = ColorKt.Color(4294967295L);
    public static final long SECONDARY_CONTAINER_LIGHT = ColorKt.Color(4292535033L);
    public static final long ON_SECONDARY_CONTAINER_LIGHT = ColorKt.Color(4279442475L);
    public static final long TERTIARY_LIGHT = ColorKt.Color(4285551989L);
    public static final long ON_TERTIARY_LIGHT = ColorKt.Color(4294967295L);
    public static final long TERTIARY_CONTAINER_LIGHT = ColorKt.Color(4294629629L);
    public static final long ON_TERTIARY_CONTAINER_LIGHT = ColorKt.Color(4280816430L);
    public static final long ERROR_LIGHT = ColorKt.Color(4294727768L);
    public static final long ON_ERROR_LIGHT = ColorKt.Color(4294967295L);
    public static final long ERROR_CONTAINER_LIGHT = ColorKt.Color(4294957782L);
    public static final long ON_ERROR_CONTAINER_LIGHT = ColorKt.Color(4282449922L);
    /**
     * SURFACE_LIGHT and SURFACE_BRIGHT_LIGHT repeat this literal, and so do the same three roles
     * in both light contrast schemes. Changing the light background everywhere means editing nine
     * literals.
     */
    public static final long BACKGROUND_LIGHT = ColorKt.Color(4294572543L);
    /**
     * ON_SURFACE_LIGHT uses the same literal, as do ON_BACKGROUND and ON_SURFACE in the medium
     * light scheme. SURFACE_CONTAINER_LOW in all three dark schemes repeats it too.
     */
    public static final long ON_BACKGROUND_LIGHT = ColorKt.Color(4279835680L);
    public static final long SURFACE_LIGHT = ColorKt.Color(4294572543L);
    public static final long ON_SURFACE_LIGHT = ColorKt.Color(4279835680L);
    /**
     * All three light schemes use this same literal for SURFACE_VARIANT.
     */
    public static final long SURFACE_VARIANT_LIGHT = ColorKt.Color(4292928236L);
    /**
     * SURFACE_VARIANT_DARK and OUTLINE_VARIANT_DARK use the same literal, and so does
     * SURFACE_VARIANT in both dark contrast schemes.
     */
    public static final long ON_SURFACE_VARIANT_LIGHT = ColorKt.Color(4282664782L);
    public static final long OUTLINE_LIGHT = ColorKt.Color(4285822847L);
    /**
     * ON_SURFACE_VARIANT_DARK uses this same literal.
     */
    public static final long OUTLINE_VARIANT_LIGHT = ColorKt.Color(4291086032L);
    public static final long SCRIM_LIGHT = ColorKt.Color(4278190080L);
    /**
     * Each light scheme's INVERSE_SURFACE and INVERSE_ON_SURFACE_DARK share this literal.
     */
    public static final long INVERSE_SURFACE_LIGHT = ColorKt.Color(4281217078L);
    public static final long INVERSE_ON_SURFACE_LIGHT = ColorKt.Color(4293980407L);
    /**
     * PRIMARY_DARK and INVERSE_PRIMARY_LIGHT_MEDIUM_CONTRAST use this same literal.
     */
    public static final long INVERSE_PRIMARY_LIGHT = ColorKt.Color(4289382399L);
    /**
     * SURFACE_DIM is this same literal in all three light schemes.
     */
    public static final long SURFACE_DIM_LIGHT = ColorKt.Color(4292467168L);
    public static final long SURFACE_BRIGHT_LIGHT = ColorKt.Color(4294572543L);
    /**
     * This role and the four SURFACE_CONTAINER roles below it keep identical literals in all three
     * light schemes.
     */
    public static final long SURFACE_CONTAINER_LOWEST_LIGHT = ColorKt.Color(4294967295L);
    public static final long SURFACE_CONTAINER_LOW_LIGHT = ColorKt.Color(4294177786L);
    public static final long SURFACE_CONTAINER_LIGHT = ColorKt.Color(4293783028L);
    public static final long SURFACE_CONTAINER_HIGH_LIGHT = ColorKt.Color(4293388526L);
    /**
     * ON_BACKGROUND_DARK, ON_SURFACE_DARK and INVERSE_SURFACE_DARK reuse this literal. So do
     * ON_BACKGROUND and INVERSE_SURFACE in both dark contrast schemes.
     */
    public static final long SURFACE_CONTAINER_HIGHEST_LIGHT = ColorKt.Color(4293059305L);
    // Light scheme, medium contrast
    public static final long PRIMARY_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4280501107L);
    /**
     * The medium light scheme differs from the standard one only in the primary, secondary,
     * tertiary and error groups, plus ON_SURFACE_VARIANT, OUTLINE and OUTLINE_VARIANT. Every other
     * role repeats the standard literal, and every ON_ role in the four colored groups repeats
     * WHITE's literal.
     */
    public static final long ON_PRIMARY_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4294967295L);
    public static final long PRIMARY_CONTAINER_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4283987368L);
    public static final long ON_PRIMARY_CONTAINER_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4294967295L);
    public static final long SECONDARY_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4282008404L);
    public static final long ON_SECONDARY_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4294967295L);
    public static final long SECONDARY_CONTAINER_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4285298056L);
    public static final long ON_SECONDARY_CONTAINER_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4294967295L);
    public static final long TERTIARY_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4283578968L);
    public static final long ON_TERTIARY_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4294967295L);
    public static final long TERTIARY_CONTAINER_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4287064972L);
    public static final long ON_TERTIARY_CONTAINER_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4294967295L);
    public static final long ERROR_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4287365129L);
    public static final long ON_ERROR_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4294967295L);
    public static final long ERROR_CONTAINER_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4292490286L);
    public static final long ON_ERROR_CONTAINER_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4294967295L);
    public static final long BACKGROUND_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4294572543L);
    public static final long ON_BACKGROUND_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4279835680L);
    public static final long SURFACE_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4294572543L);
    public static final long ON_SURFACE_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4279835680L);
    public static final long SURFACE_VARIANT_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4292928236L);
    /**
     * OUTLINE and OUTLINE_VARIANT in the high-contrast light scheme both reuse this literal.
     */
    public static final long ON_SURFACE_VARIANT_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4282401610L);
    public static final long OUTLINE_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4284243815L);
    public static final long OUTLINE_VARIANT_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4286085763L);
    public static final long SCRIM_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4278190080L);
    public static final long INVERSE_SURFACE_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4281217078L);
    public static final long INVERSE_ON_SURFACE_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4293980407L);
    public static final long INVERSE_PRIMARY_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4289382399L);
    public static final long SURFACE_DIM_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4292467168L);
    public static final long SURFACE_BRIGHT_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4294572543L);
    public static final long SURFACE_CONTAINER_LOWEST_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4294967295L);
    public static final long SURFACE_CONTAINER_LOW_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4294177786L);
    public static final long SURFACE_CONTAINER_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4293783028L);
    public static final long SURFACE_CONTAINER_HIGH_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4293388526L);
    public static final long SURFACE_CONTAINER_HIGHEST_LIGHT_MEDIUM_CONTRAST = ColorKt.Color(4293059305L);
    // Light scheme, high contrast
    public static final long PRIMARY_LIGHT_HIGH_CONTRAST = ColorKt.Color(4278198602L);
    /**
     * The high light scheme changes the same roles as the medium one, plus ON_SURFACE, which
     * repeats BLACK's literal, and the INVERSE_ON_SURFACE and INVERSE_PRIMARY roles. Its
     * background, surface and container roles stay on the standard literals.
     */
    public static final long ON_PRIMARY_LIGHT_HIGH_CONTRAST = ColorKt.Color(4294967295L);
    /**
     * Each container here (primary, secondary, tertiary, error) reuses the literal of the matching
     * main role in the medium light scheme. For example, PRIMARY_CONTAINER_LIGHT_HIGH_CONTRAST
     * equals PRIMARY_LIGHT_MEDIUM_CONTRAST.
     */
    public static final long PRIMARY_CONTAINER_LIGHT_HIGH_CONTRAST = ColorKt.Color(4280501107L);
    public static final long ON_PRIMARY_CONTAINER_LIGHT_HIGH_CONTRAST = ColorKt.Color(4294967295L);
    public static final long SECONDARY_LIGHT_HIGH_CONTRAST = ColorKt.Color(4279837234L);
    public static final long ON_SECONDARY_LIGHT_HIGH_CONTRAST = ColorKt.Color(4294967295L);
    public static final long SECONDARY_CONTAINER_LIGHT_HIGH_CONTRAST = ColorKt.Color(4282008404L);
    public static final long ON_SECONDARY_CONTAINER_LIGHT_HIGH_CONTRAST = ColorKt.Color(4294967295L);
    public static final long TERTIARY_LIGHT_HIGH_CONTRAST = ColorKt.Color(4281342517L);
    public static final long ON_TERTIARY_LIGHT_HIGH_CONTRAST = ColorKt.Color(4294967295L);
    public static final long TERTIARY_CONTAINER_LIGHT_HIGH_CONTRAST = ColorKt.Color(4283578968L);
    public static final long ON_TERTIARY_CONTAINER_LIGHT_HIGH_CONTRAST = ColorKt.Color(4294967295L);
    public static final long ERROR_LIGHT_HIGH_CONTRAST = ColorKt.Color(4283301890L);
    public static final long ON_ERROR_LIGHT_HIGH_CONTRAST = ColorKt.Color(4294967295L);
    public static final long ERROR_CONTAINER_LIGHT_HIGH_CONTRAST = ColorKt.Color(4287365129L);
    public static final long ON_ERROR_CONTAINER_LIGHT_HIGH_CONTRAST = ColorKt.Color(4294967295L);
    public static final long BACKGROUND_LIGHT_HIGH_CONTRAST = ColorKt.Color(4294572543L);
    public static final long ON_BACKGROUND_LIGHT_HIGH_CONTRAST = ColorKt.Color(4279835680L);
    public static final long SURFACE_LIGHT_HIGH_CONTRAST = ColorKt.Color(4294572543L);
    /**
     * Unlike the other two light schemes, this ON_SURFACE uses BLACK's literal.
     */
    public static final long ON_SURFACE_LIGHT_HIGH_CONTRAST = ColorKt.Color(4278190080L);
    public static final long SURFACE_VARIANT_LIGHT_HIGH_CONTRAST = ColorKt.Color(4292928236L);
    public static final long ON_SURFACE_VARIANT_LIGHT_HIGH_CONTRAST = ColorKt.Color(4280362027L);
    public static final long OUTLINE_LIGHT_HIGH_CONTRAST = ColorKt.Color(4282401610L);
    /**
     * OUTLINE and OUTLINE_VARIANT are the same literal in this scheme.
     */
    public static final long OUTLINE_VARIANT_LIGHT_HIGH_CONTRAST = ColorKt.Color(4282401610L);
    public static final long SCRIM_LIGHT_HIGH_CONTRAST = ColorKt.Color(4278190080L);
    public static final long INVERSE_SURFACE_LIGHT_HIGH_CONTRAST = ColorKt.Color(4281217078L);
    /**
     * Same literal as WHITE, unlike INVERSE_ON_SURFACE in the other two light schemes.
     */
    public static final long INVERSE_ON_SURFACE_LIGHT_HIGH_CONTRAST = ColorKt.Color(4294967295L);
    public static final long INVERSE_PRIMARY_LIGHT_HIGH_CONTRAST = ColorKt.Color(4293258495L);
    public static final long SURFACE_DIM_LIGHT_HIGH_CONTRAST = ColorKt.Color(4292467168L);
    public static final long SURFACE_BRIGHT_LIGHT_HIGH_CONTRAST = ColorKt.Color(4294572543L);
    public static final long SURFACE_CONTAINER_LOWEST_LIGHT_HIGH_CONTRAST = ColorKt.Color(4294967295L);
    public static final long SURFACE_CONTAINER_LOW_LIGHT_HIGH_CONTRAST = ColorKt.Color(4294177786L);
    public static final long SURFACE_CONTAINER_LIGHT_HIGH_CONTRAST = ColorKt.Color(4293783028L);
    public static final long SURFACE_CONTAINER_HIGH_LIGHT_HIGH_CONTRAST = ColorKt.Color(4293388526L);
    public static final long SURFACE_CONTAINER_HIGHEST_LIGHT_HIGH_CONTRAST = ColorKt.Color(4293059305L);
    // Dark scheme
    public static final long PRIMARY_DARK = ColorKt.Color(4289382399L);
    /**
     * The dark scheme opens at PRIMARY_DARK just above, which repeats INVERSE_PRIMARY_LIGHT's
     * literal. Its four ON_ container roles repeat the light scheme's container literals.
     */
    public static final long ON_PRIMARY_DARK = ColorKt.Color(4278857823L);
    public static final long PRIMARY_CONTAINER_DARK = ColorKt.Color(4280829815L);
    public static final long ON_PRIMARY_CONTAINER_DARK = ColorKt.Color(4292273151L);
    public static final long SECONDARY_DARK = ColorKt.Color(4290692828L);
    public static final long ON_SECONDARY_DARK = ColorKt.Color(4280824129L);
    public static final long SECONDARY_CONTAINER_DARK = ColorKt.Color(4282271577L);
    public static final long ON_SECONDARY_CONTAINER_DARK = ColorKt.Color(4292535033L);
    public static final long TERTIARY_DARK = ColorKt.Color(4292721888L);
    public static final long ON_TERTIARY_DARK = ColorKt.Color(4282329156L);
    public static final long TERTIARY_CONTAINER_DARK = ColorKt.Color(4283907676L);
    public static final long ON_TERTIARY_CONTAINER_DARK = ColorKt.Color(4294629629L);
    public static final long ERROR_DARK = ColorKt.Color(4294948011L);
    public static final long ON_ERROR_DARK = ColorKt.Color(4285071365L);
    public static final long ERROR_CONTAINER_DARK = ColorKt.Color(4287823882L);
    public static final long ON_ERROR_CONTAINER_DARK = ColorKt.Color(4294957782L);
    /**
     * SURFACE_DARK and SURFACE_DIM_DARK reuse this literal, and all three dark schemes keep it for
     * the same three roles.
     */
    public static final long BACKGROUND_DARK = ColorKt.Color(4279309080L);
    /**
     * ON_SURFACE_DARK and INVERSE_SURFACE_DARK share this literal, and so does
     * SURFACE_CONTAINER_HIGHEST_LIGHT.
     */
    public static final long ON_BACKGROUND_DARK = ColorKt.Color(4293059305L);
    public static final long SURFACE_DARK = ColorKt.Color(4279309080L);
    public static final long ON_SURFACE_DARK = ColorKt.Color(4293059305L);
    public static final long SURFACE_VARIANT_DARK = ColorKt.Color(4282664782L);
    public static final long ON_SURFACE_VARIANT_DARK = ColorKt.Color(4291086032L);
    public static final long OUTLINE_DARK = ColorKt.Color(4287533209L);
    public static final long OUTLINE_VARIANT_DARK = ColorKt.Color(4282664782L);
    public static final long SCRIM_DARK = ColorKt.Color(4278190080L);
    public static final long INVERSE_SURFACE_DARK = ColorKt.Color(4293059305L);
    /**
     * Same literal as INVERSE_SURFACE_LIGHT. The inverse roles swap between the light and dark
     * schemes.
     */
    public static final long INVERSE_ON_SURFACE_DARK = ColorKt.Color(4281217078L);
    public static final long INVERSE_PRIMARY_DARK = ColorKt.Color(4282474385L);
    public static final long SURFACE_DIM_DARK = ColorKt.Color(4279309080L);
    /**
     * SURFACE_BRIGHT and the five SURFACE_CONTAINER roles below keep identical literals in all
     * three dark schemes.
     */
    public static final long SURFACE_BRIGHT_DARK = ColorKt.Color(4281809214L);
    public static final long SURFACE_CONTAINER_LOWEST_DARK = ColorKt.Color(4278980115L);
    /**
     * Same literal as ON_BACKGROUND_LIGHT and ON_SURFACE_LIGHT.
     */
    public static final long SURFACE_CONTAINER_LOW_DARK = ColorKt.Color(4279835680L);
    public static final long SURFACE_CONTAINER_DARK = ColorKt.Color(4280098852L);
    /**
     * INVERSE_ON_SURFACE_DARK_MEDIUM_CONTRAST reuses this literal.
     */
    public static final long SURFACE_CONTAINER_HIGH_DARK = ColorKt.Color(4280822319L);
    public static final long SURFACE_CONTAINER_HIGHEST_DARK = ColorKt.Color(4281546042L);
    // Dark scheme, medium contrast
    public static final long PRIMARY_DARK_MEDIUM_CONTRAST = ColorKt.Color(4289842175L);
    /**
     * Besides the colored groups, the medium dark scheme changes ON_SURFACE, ON_SURFACE_VARIANT,
     * OUTLINE, OUTLINE_VARIANT, INVERSE_ON_SURFACE and INVERSE_PRIMARY. Its four ON_ container
     * roles repeat BLACK's literal, while ON_PRIMARY, ON_SECONDARY, ON_TERTIARY and ON_ERROR do
     * not.
     */
    public static final long ON_PRIMARY_DARK_MEDIUM_CONTRAST = ColorKt.Color(4278195764L);
    public static final long PRIMARY_CONTAINER_DARK_MEDIUM_CONTRAST = ColorKt.Color(4285829575L);
    public static final long ON_PRIMARY_CONTAINER_DARK_MEDIUM_CONTRAST = ColorKt.Color(4278190080L);
    public static final long SECONDARY_DARK_MEDIUM_CONTRAST = ColorKt.Color(4290956256L);
    public static final long ON_SECONDARY_DARK_MEDIUM_CONTRAST = ColorKt.Color(4279047718L);
    public static final long SECONDARY_CONTAINER_DARK_MEDIUM_CONTRAST = ColorKt.Color(4287140261L);
    public static final long ON_SECONDARY_CONTAINER_DARK_MEDIUM_CONTRAST = ColorKt.Color(4278190080L);
    public static final long TERTIARY_DARK_MEDIUM_CONTRAST = ColorKt.Color(4292985061L);
    public static final long ON_TERTIARY_DARK_MEDIUM_CONTRAST = ColorKt.Color(4280487465L);
    public static final long TERTIARY_CONTAINER_DARK_MEDIUM_CONTRAST = ColorKt.Color(4288972713L);
    public static final long ON_TERTIARY_CONTAINER_DARK_MEDIUM_CONTRAST = ColorKt.Color(4278190080L);
    public static final long ERROR_DARK_MEDIUM_CONTRAST = ColorKt.Color(4294949553L);
    public static final long ON_ERROR_DARK_MEDIUM_CONTRAST = ColorKt.Color(4281794561L);
    public static final long ERROR_CONTAINER_DARK_MEDIUM_CONTRAST = ColorKt.Color(4294923337L);
    public static final long ON_ERROR_CONTAINER_DARK_MEDIUM_CONTRAST = ColorKt.Color(4278190080L);
    public static final long BACKGROUND_DARK_MEDIUM_CONTRAST = ColorKt.Color(4279309080L);
    public static final long ON_BACKGROUND_DARK_MEDIUM_CONTRAST = ColorKt.Color(4293059305L);
    public static final long SURFACE_DARK_MEDIUM_CONTRAST = ColorKt.Color(4279309080L);
    /**
     * PRIMARY_DARK_HIGH_CONTRAST, SECONDARY_DARK_HIGH_CONTRAST and
     * ON_SURFACE_VARIANT_DARK_HIGH_CONTRAST use this same literal.
     */
    public static final long ON_SURFACE_DARK_MEDIUM_CONTRAST = ColorKt.Color(4294703871L);
    public static final long SURFACE_VARIANT_DARK_MEDIUM_CONTRAST = ColorKt.Color(4282664782L);
    /**
     * OUTLINE and OUTLINE_VARIANT in the high dark scheme both reuse this literal.
     */
    public static final long ON_SURFACE_VARIANT_DARK_MEDIUM_CONTRAST = ColorKt.Color(4291349204L);
    public static final long OUTLINE_DARK_MEDIUM_CONTRAST = ColorKt.Color(4288717740L);
    public static final long OUTLINE_VARIANT_DARK_MEDIUM_CONTRAST = ColorKt.Color(4286612364L);
    public static final long SCRIM_DARK_MEDIUM_CONTRAST = ColorKt.Color(4278190080L);
    public static final long INVERSE_SURFACE_DARK_MEDIUM_CONTRAST = ColorKt.Color(4293059305L);
    public static final long INVERSE_ON_SURFACE_DARK_MEDIUM_CONTRAST = ColorKt.Color(4280822319L);
    public static final long INVERSE_PRIMARY_DARK_MEDIUM_CONTRAST = ColorKt.Color(4280895608L);
    public static final long SURFACE_DIM_DARK_MEDIUM_CONTRAST = ColorKt.Color(4279309080L);
    public static final long SURFACE_BRIGHT_DARK_MEDIUM_CONTRAST = ColorKt.Color(4281809214L);
    public static final long SURFACE_CONTAINER_LOWEST_DARK_MEDIUM_CONTRAST = ColorKt.Color(4278980115L);
    public static final long SURFACE_CONTAINER_LOW_DARK_MEDIUM_CONTRAST = ColorKt.Color(4279835680L);
    public static final long SURFACE_CONTAINER_DARK_MEDIUM_CONTRAST = ColorKt.Color(4280098852L);
    public static final long SURFACE_CONTAINER_HIGH_DARK_MEDIUM_CONTRAST = ColorKt.Color(4280822319L);
    public static final long SURFACE_CONTAINER_HIGHEST_DARK_MEDIUM_CONTRAST = ColorKt.Color(4281546042L);
    // Dark scheme, high contrast
    public static final long PRIMARY_DARK_HIGH_CONTRAST = ColorKt.Color(4294703871L);
    /**
     * Every ON_ role of the colored groups in this scheme repeats BLACK's literal, and PRIMARY and
     * SECONDARY share one literal. Each container (primary, secondary, tertiary, error) reuses the
     * matching main role literal from the medium dark scheme.
     */
    public static final long ON_PRIMARY_DARK_HIGH_CONTRAST = ColorKt.Color(4278190080L);
    public static final long PRIMARY_CONTAINER_DARK_HIGH_CONTRAST = ColorKt.Color(4289842175L);
    public static final long ON_PRIMARY_CONTAINER_DARK_HIGH_CONTRAST = ColorKt.Color(4278190080L);
    public static final long SECONDARY_DARK_HIGH_CONTRAST = ColorKt.Color(4294703871L);
    public static final long ON_SECONDARY_DARK_HIGH_CONTRAST = ColorKt.Color(4278190080L);
    public static final long SECONDARY_CONTAINER_DARK_HIGH_CONTRAST = ColorKt.Color(4290956256L);
    public static final long ON_SECONDARY_CONTAINER_DARK_HIGH_CONTRAST = ColorKt.Color(4278190080L);
    public static final long TERTIARY_DARK_HIGH_CONTRAST = ColorKt.Color(4294965754L);
    public static final long ON_TERTIARY_DARK_HIGH_CONTRAST = ColorKt.Color(4278190080L);
    public static final long TERTIARY_CONTAINER_DARK_HIGH_CONTRAST = ColorKt.Color(4292985061L);
    public static final long ON_TERTIARY_CONTAINER_DARK_HIGH_CONTRAST = ColorKt.Color(4278190080L);
    public static final long ERROR_DARK_HIGH_CONTRAST = ColorKt.Color(4294965753L);
    public static final long ON_ERROR_DARK_HIGH_CONTRAST = ColorKt.Color(4278190080L);
    public static final long ERROR_CONTAINER_DARK_HIGH_CONTRAST = ColorKt.Color(4294949553L);
    public static final long ON_ERROR_CONTAINER_DARK_HIGH_CONTRAST = ColorKt.Color(4278190080L);
    public static final long BACKGROUND_DARK_HIGH_CONTRAST = ColorKt.Color(4279309080L);
    public static final long ON_BACKGROUND_DARK_HIGH_CONTRAST = ColorKt.Color(4293059305L);
    public static final long SURFACE_DARK_HIGH_CONTRAST = ColorKt.Color(4279309080L);
    /**
     * This ON_SURFACE repeats WHITE's literal. ON_SURFACE_VARIANT below uses the medium scheme's
     * ON_SURFACE literal instead.
     */
    public static final long ON_SURFACE_DARK_HIGH_CONTRAST = ColorKt.Color(4294967295L);
    public static final long SURFACE_VARIANT_DARK_HIGH_CONTRAST = ColorKt.Color(4282664782L);
    public static final long ON_SURFACE_VARIANT_DARK_HIGH_CONTRAST = ColorKt.Color(4294703871L);
    public static final long OUTLINE_DARK_HIGH_CONTRAST = ColorKt.Color(4291349204L);
    /**
     * OUTLINE and OUTLINE_VARIANT are the same literal in this scheme.
     */
    public static final long OUTLINE_VARIANT_DARK_HIGH_CONTRAST = ColorKt.Color(4291349204L);
    public static final long SCRIM_DARK_HIGH_CONTRAST = ColorKt.Color(4278190080L);
    public static final long INVERSE_SURFACE_DARK_HIGH_CONTRAST = ColorKt.Color(4293059305L);
    /**
     * Same literal as BLACK.
     */
    public static final long INVERSE_ON_SURFACE_DARK_HIGH_CONTRAST = ColorKt.Color(4278190080L);
    public static final long INVERSE_PRIMARY_DARK_HIGH_CONTRAST = ColorKt.Color(4278200665L);
    public static final long SURFACE_DIM_DARK_HIGH_CONTRAST = ColorKt.Color(4279309080L);
    public static final long SURFACE_BRIGHT_DARK_HIGH_CONTRAST = ColorKt.Color(4281809214L);
    public static final long SURFACE_CONTAINER_LOWEST_DARK_HIGH_CONTRAST = ColorKt.Color(4278980115L);
    public static final long SURFACE_CONTAINER_LOW_DARK_HIGH_CONTRAST = ColorKt.Color(4279835680L);
    public static final long SURFACE_CONTAINER_DARK_HIGH_CONTRAST = ColorKt.Color(4280098852L);
    public static final long SURFACE_CONTAINER_HIGH_DARK_HIGH_CONTRAST = ColorKt.Color(4280822319L);
    public static final long SURFACE_CONTAINER_HIGHEST_DARK_HIGH_CONTRAST = ColorKt.Color(4281546042L);
    /**
     * The three _ALT colors repeat the literals of COLOR_1D2129, COLOR_4E5969 and COLOR_86909C,
     * and WHITE_ALT repeats WHITE's. Each has its own Color call, so editing one of a pair leaves
     * its twin unchanged.
     */
    public static final long COLOR_1D2129_ALT = ColorKt.Color(4280099113L);
    public static final long COLOR_4E5969_ALT = ColorKt.Color(4283324777L);
    public static final long COLOR_86909C_ALT = ColorKt.Color(4287008924L);
    public static final long WHITE_ALT = ColorKt.Color(4294967295L);
    public static final long COLOR_E6E6E6 = ColorKt.Color(4293322470L);
    public static final long COLOR_CECECE = ColorKt.Color(4291743438L);

    /**
     * From here the get methods appear in no order tied to the fields. Each returns its field
     * unchanged, not every field has one, so look them up by name rather than by position.
     */
    public static final long getColor00BF8F() {
        return COLOR_00BF8F;
    }

    public static final long getInversePrimaryDarkHighContrast() {
        return INVERSE_PRIMARY_DARK_HIGH_CONTRAST;
    }

    public static final long getOnSecondaryLightMediumContrast() {
        return ON_SECONDARY_LIGHT_MEDIUM_CONTRAST;
    }

    /**
     * Returns the same value as getBlack(), read from SCRIM_LIGHT rather than BLACK, so only an
     * edit to SCRIM_LIGHT changes it.
     */
    public static final long getScrimLight() {
        return SCRIM_LIGHT;
    }

    public static final long getSurfaceDarkHighContrast() {
        return SURFACE_DARK_HIGH_CONTRAST;
    }

    public static final long getColorD4C2F9() {
        return COLOR_D4C2F9;
    }

    public static final long getInversePrimaryDarkMediumContrast() {
        return INVERSE_PRIMARY_DARK_MEDIUM_CONTRAST;
    }

    /**
     * getOnBackgroundDark(), getInverseSurfaceDark() and getSurfaceContainerHighestLight() give
     * the same value, each from its own field.
     */
    public static final long getOnSurfaceDark() {
        return ON_SURFACE_DARK;
    }

    public static final long getScrimLightHighContrast() {
        return SCRIM_LIGHT_HIGH_CONTRAST;
    }

    public static final long getSurfaceDarkMediumContrast() {
        return SURFACE_DARK_MEDIUM_CONTRAST;
    }

    public static final long getColorD5D5D5() {
        return COLOR_D5D5D5;
    }

    /**
     * Returns the same value as getPrimaryDark() and getInversePrimaryLightMediumContrast().
     */
    public static final long getInversePrimaryLight() {
        return INVERSE_PRIMARY_LIGHT;
    }

    public static final long getOnSurfaceDarkHighContrast() {
        return ON_SURFACE_DARK_HIGH_CONTRAST;
    }

    public static final long getScrimLightMediumContrast() {
        return SCRIM_LIGHT_MEDIUM_CONTRAST;
    }

    /**
     * Matches getSurfaceDark() and getBackgroundDark(), since the three fields share one literal.
     */
    public static final long getSurfaceDimDark() {
        return SURFACE_DIM_DARK;
    }

    public static final long getColorE5E6EB() {
        return COLOR_E5E6EB;
    }

    public static final long getInversePrimaryLightHighContrast() {
        return INVERSE_PRIMARY_LIGHT_HIGH_CONTRAST;
    }

    /**
     * Same value as getPrimaryDarkHighContrast(), getSecondaryDarkHighContrast() and
     * getOnSurfaceVariantDarkHighContrast().
     */
    public static final long getOnSurfaceDarkMediumContrast() {
        return ON_SURFACE_DARK_MEDIUM_CONTRAST;
    }

    public static final long getSecondaryContainerDark() {
        return SECONDARY_CONTAINER_DARK;
    }

    public static final long getSurfaceDimDarkHighContrast() {
        return SURFACE_DIM_DARK_HIGH_CONTRAST;
    }

    public static final long getColorE1E0FF() {
        return COLOR_E1E0FF;
    }

    public static final long getInversePrimaryLightMediumContrast() {
        return INVERSE_PRIMARY_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getOnSurfaceLight() {
        return ON_SURFACE_LIGHT;
    }

    public static final long getSecondaryContainerDarkHighContrast() {
        return SECONDARY_CONTAINER_DARK_HIGH_CONTRAST;
    }

    public static final long getSurfaceDimDarkMediumContrast() {
        return SURFACE_DIM_DARK_MEDIUM_CONTRAST;
    }

    public static final long getColorE3FAF0() {
        return COLOR_E3FAF0;
    }

    public static final long getInverseSurfaceDark() {
        return INVERSE_SURFACE_DARK;
    }

    public static final long getOnSurfaceLightHighContrast() {
        return ON_SURFACE_LIGHT_HIGH_CONTRAST;
    }

    public static final long getSecondaryContainerDarkMediumContrast() {
        return SECONDARY_CONTAINER_DARK_MEDIUM_CONTRAST;
    }

    public static final long getSurfaceDimLight() {
        return SURFACE_DIM_LIGHT;
    }

    public static final long getColorEEA8FF() {
        return COLOR_EEA8FF;
    }

    public static final long getInverseSurfaceDarkHighContrast() {
        return INVERSE_SURFACE_DARK_HIGH_CONTRAST;
    }

    public static final long getOnSurfaceLightMediumContrast() {
        return ON_SURFACE_LIGHT_MEDIUM_CONTRAST;
    }

    /**
     * Equals getOnSecondaryContainerDark(), because the two fields use one literal.
     */
    public static final long getSecondaryContainerLight() {
        return SECONDARY_CONTAINER_LIGHT;
    }

    public static final long getSurfaceDimLightHighContrast() {
        return SURFACE_DIM_LIGHT_HIGH_CONTRAST;
    }

    public static final long getColorEED5FF() {
        return COLOR_EED5FF;
    }

    public static final long getInverseSurfaceDarkMediumContrast() {
        return INVERSE_SURFACE_DARK_MEDIUM_CONTRAST;
    }

    public static final long getOnSurfaceVariantDark() {
        return ON_SURFACE_VARIANT_DARK;
    }

    public static final long getSecondaryContainerLightHighContrast() {
        return SECONDARY_CONTAINER_LIGHT_HIGH_CONTRAST;
    }

    public static final long getSurfaceDimLightMediumContrast() {
        return SURFACE_DIM_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getColorFC5858() {
        return COLOR_FC5858;
    }

    public static final long getInverseSurfaceLight() {
        return INVERSE_SURFACE_LIGHT;
    }

    public static final long getOnSurfaceVariantDarkHighContrast() {
        return ON_SURFACE_VARIANT_DARK_HIGH_CONTRAST;
    }

    public static final long getSecondaryContainerLightMediumContrast() {
        return SECONDARY_CONTAINER_LIGHT_MEDIUM_CONTRAST;
    }

    /**
     * Same value as getBackgroundLight() and getSurfaceBrightLight().
     */
    public static final long getSurfaceLight() {
        return SURFACE_LIGHT;
    }

    public static final long getColorF37526() {
        return COLOR_F37526;
    }

    public static final long getInverseSurfaceLightHighContrast() {
        return INVERSE_SURFACE_LIGHT_HIGH_CONTRAST;
    }

    /**
     * Equals getOutlineDarkHighContrast() and getOutlineVariantDarkHighContrast().
     */
    public static final long getOnSurfaceVariantDarkMediumContrast() {
        return ON_SURFACE_VARIANT_DARK_MEDIUM_CONTRAST;
    }

    public static final long getSecondaryDark() {
        return SECONDARY_DARK;
    }

    public static final long getSurfaceLightHighContrast() {
        return SURFACE_LIGHT_HIGH_CONTRAST;
    }

    public static final long getColorF6F5F5() {
        return COLOR_F6F5F5;
    }

    public static final long getInverseSurfaceLightMediumContrast() {
        return INVERSE_SURFACE_LIGHT_MEDIUM_CONTRAST;
    }

    /**
     * Same value as getSurfaceVariantDark() and getOutlineVariantDark().
     */
    public static final long getOnSurfaceVariantLight() {
        return ON_SURFACE_VARIANT_LIGHT;
    }

    public static final long getSecondaryDarkHighContrast() {
        return SECONDARY_DARK_HIGH_CONTRAST;
    }

    public static final long getSurfaceLightMediumContrast() {
        return SURFACE_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getColorF7BA1E() {
        return COLOR_F7BA1E;
    }

    public static final long getOnBackgroundDark() {
        return ON_BACKGROUND_DARK;
    }

    public static final long getOnSurfaceVariantLightHighContrast() {
        return ON_SURFACE_VARIANT_LIGHT_HIGH_CONTRAST;
    }

    public static final long getSecondaryDarkMediumContrast() {
        return SECONDARY_DARK_MEDIUM_CONTRAST;
    }

    public static final long getSurfaceVariantDark() {
        return SURFACE_VARIANT_DARK;
    }

    public static final long getColorFAE65A() {
        return COLOR_FAE65A;
    }

    public static final long getOnBackgroundDarkHighContrast() {
        return ON_BACKGROUND_DARK_HIGH_CONTRAST;
    }

    public static final long getOnSurfaceVariantLightMediumContrast() {
        return ON_SURFACE_VARIANT_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getSecondaryLight() {
        return SECONDARY_LIGHT;
    }

    public static final long getSurfaceVariantDarkHighContrast() {
        return SURFACE_VARIANT_DARK_HIGH_CONTRAST;
    }

    public static final long getColorFCCACD() {
        return COLOR_FCCACD;
    }

    public static final long getOnBackgroundDarkMediumContrast() {
        return ON_BACKGROUND_DARK_MEDIUM_CONTRAST;
    }

    /**
     * Equals getTertiaryContainerLight(), because the two fields share a literal.
     */
    public static final long getOnTertiaryContainerDark() {
        return ON_TERTIARY_CONTAINER_DARK;
    }

    public static final long getSecondaryLightHighContrast() {
        return SECONDARY_LIGHT_HIGH_CONTRAST;
    }

    public static final long getSurfaceVariantDarkMediumContrast() {
        return SURFACE_VARIANT_DARK_MEDIUM_CONTRAST;
    }

    public static final long getColorFEB6AE() {
        return COLOR_FEB6AE;
    }

    public static final long getOnBackgroundLight() {
        return ON_BACKGROUND_LIGHT;
    }

    public static final long getOnTertiaryContainerDarkHighContrast() {
        return ON_TERTIARY_CONTAINER_DARK_HIGH_CONTRAST;
    }

    public static final long getSecondaryLightMediumContrast() {
        return SECONDARY_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getSurfaceVariantLight() {
        return SURFACE_VARIANT_LIGHT;
    }

    public static final long getColorFEE7C2() {
        return COLOR_FEE7C2;
    }

    public static final long getOnBackgroundLightHighContrast() {
        return ON_BACKGROUND_LIGHT_HIGH_CONTRAST;
    }

    public static final long getOnTertiaryContainerDarkMediumContrast() {
        return ON_TERTIARY_CONTAINER_DARK_MEDIUM_CONTRAST;
    }

    public static final long getSurfaceBrightDark() {
        return SURFACE_BRIGHT_DARK;
    }

    public static final long getSurfaceVariantLightHighContrast() {
        return SURFACE_VARIANT_LIGHT_HIGH_CONTRAST;
    }

    public static final long getColorFEEAEA() {
        return COLOR_FEEAEA;
    }

    public static final long getOnBackgroundLightMediumContrast() {
        return ON_BACKGROUND_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getOnTertiaryContainerLight() {
        return ON_TERTIARY_CONTAINER_LIGHT;
    }

    public static final long getSurfaceBrightDarkHighContrast() {
        return SURFACE_BRIGHT_DARK_HIGH_CONTRAST;
    }

    public static final long getSurfaceVariantLightMediumContrast() {
        return SURFACE_VARIANT_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getColorFF3D3A() {
        return COLOR_FF3D3A;
    }

    /**
     * Equals getErrorContainerLight(), because the two fields share a literal.
     */
    public static final long getOnErrorContainerDark() {
        return ON_ERROR_CONTAINER_DARK;
    }

    public static final long getOnTertiaryContainerLightHighContrast() {
        return ON_TERTIARY_CONTAINER_LIGHT_HIGH_CONTRAST;
    }

    public static final long getSurfaceBrightDarkMediumContrast() {
        return SURFACE_BRIGHT_DARK_MEDIUM_CONTRAST;
    }

    public static final long getTertiaryContainerDark() {
        return TERTIARY_CONTAINER_DARK;
    }

    public static final long getColorFF7563() {
        return COLOR_FF7563;
    }

    public static final long getOnErrorContainerDarkHighContrast() {
        return ON_ERROR_CONTAINER_DARK_HIGH_CONTRAST;
    }

    public static final long getOnTertiaryContainerLightMediumContrast() {
        return ON_TERTIARY_CONTAINER_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getSurfaceBrightLight() {
        return SURFACE_BRIGHT_LIGHT;
    }

    public static final long getTertiaryContainerDarkHighContrast() {
        return TERTIARY_CONTAINER_DARK_HIGH_CONTRAST;
    }

    public static final long getColorFF8F1F() {
        return COLOR_FF8F1F;
    }

    public static final long getOnErrorContainerDarkMediumContrast() {
        return ON_ERROR_CONTAINER_DARK_MEDIUM_CONTRAST;
    }

    public static final long getOnTertiaryDark() {
        return ON_TERTIARY_DARK;
    }

    public static final long getSurfaceBrightLightHighContrast() {
        return SURFACE_BRIGHT_LIGHT_HIGH_CONTRAST;
    }

    public static final long getTertiaryContainerDarkMediumContrast() {
        return TERTIARY_CONTAINER_DARK_MEDIUM_CONTRAST;
    }

    public static final long getColorFFB136() {
        return COLOR_FFB136;
    }

    public static final long getOnErrorContainerLight() {
        return ON_ERROR_CONTAINER_LIGHT;
    }

    public static final long getOnTertiaryDarkHighContrast() {
        return ON_TERTIARY_DARK_HIGH_CONTRAST;
    }

    public static final long getSurfaceBrightLightMediumContrast() {
        return SURFACE_BRIGHT_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getTertiaryContainerLight() {
        return TERTIARY_CONTAINER_LIGHT;
    }

    public static final long getColorFFDF42() {
        return COLOR_FFDF42;
    }

    public static final long getOnErrorContainerLightHighContrast() {
        return ON_ERROR_CONTAINER_LIGHT_HIGH_CONTRAST;
    }

    public static final long getOnTertiaryDarkMediumContrast() {
        return ON_TERTIARY_DARK_MEDIUM_CONTRAST;
    }

    public static final long getSurfaceContainerDark() {
        return SURFACE_CONTAINER_DARK;
    }

    public static final long getTertiaryContainerLightHighContrast() {
        return TERTIARY_CONTAINER_LIGHT_HIGH_CONTRAST;
    }

    public static final long getColorFFECE8() {
        return COLOR_FFECE8;
    }

    public static final long getOnErrorContainerLightMediumContrast() {
        return ON_ERROR_CONTAINER_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getOnTertiaryLight() {
        return ON_TERTIARY_LIGHT;
    }

    public static final long getSurfaceContainerDarkHighContrast() {
        return SURFACE_CONTAINER_DARK_HIGH_CONTRAST;
    }

    public static final long getTertiaryContainerLightMediumContrast() {
        return TERTIARY_CONTAINER_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getColorFFF7E8() {
        return COLOR_FFF7E8;
    }

    public static final long getOnErrorDark() {
        return ON_ERROR_DARK;
    }

    public static final long getOnTertiaryLightHighContrast() {
        return ON_TERTIARY_LIGHT_HIGH_CONTRAST;
    }

    public static final long getSurfaceContainerDarkMediumContrast() {
        return SURFACE_CONTAINER_DARK_MEDIUM_CONTRAST;
    }

    public static final long getTertiaryDark() {
        return TERTIARY_DARK;
    }

    public static final long getColorFFFDF4() {
        return COLOR_FFFDF4;
    }

    public static final long getOnErrorDarkHighContrast() {
        return ON_ERROR_DARK_HIGH_CONTRAST;
    }

    public static final long getOnTertiaryLightMediumContrast() {
        return ON_TERTIARY_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getSurfaceContainerHighDark() {
        return SURFACE_CONTAINER_HIGH_DARK;
    }

    public static final long getTertiaryDarkHighContrast() {
        return TERTIARY_DARK_HIGH_CONTRAST;
    }

    public static final long getColorA9AEB8() {
        return COLOR_A9AEB8;
    }

    public static final long getOnErrorDarkMediumContrast() {
        return ON_ERROR_DARK_MEDIUM_CONTRAST;
    }

    public static final long getOutlineDark() {
        return OUTLINE_DARK;
    }

    public static final long getSurfaceContainerHighDarkHighContrast() {
        return SURFACE_CONTAINER_HIGH_DARK_HIGH_CONTRAST;
    }

    public static final long getTertiaryDarkMediumContrast() {
        return TERTIARY_DARK_MEDIUM_CONTRAST;
    }

    public static final long getBackgroundDark() {
        return BACKGROUND_DARK;
    }

    public static final long getColor7D52FF() {
        return COLOR_7D52FF;
    }

    public static final long getOnErrorLight() {
        return ON_ERROR_LIGHT;
    }

    public static final long getOutlineDarkHighContrast() {
        return OUTLINE_DARK_HIGH_CONTRAST;
    }

    /**
     * Same value as getInverseOnSurfaceDarkMediumContrast().
     */
    public static final long getSurfaceContainerHighDarkMediumContrast() {
        return SURFACE_CONTAINER_HIGH_DARK_MEDIUM_CONTRAST;
    }

    public static final long getTertiaryLight() {
        return TERTIARY_LIGHT;
    }

    public static final long getBackgroundDarkHighContrast() {
        return BACKGROUND_DARK_HIGH_CONTRAST;
    }

    public static final long getColor1D2129() {
        return COLOR_1D2129;
    }

    public static final long getOnErrorLightHighContrast() {
        return ON_ERROR_LIGHT_HIGH_CONTRAST;
    }

    public static final long getOutlineDarkMediumContrast() {
        return OUTLINE_DARK_MEDIUM_CONTRAST;
    }

    public static final long getSurfaceContainerHighLight() {
        return SURFACE_CONTAINER_HIGH_LIGHT;
    }

    public static final long getTertiaryLightHighContrast() {
        return TERTIARY_LIGHT_HIGH_CONTRAST;
    }

    public static final long getBackgroundDarkMediumContrast() {
        return BACKGROUND_DARK_MEDIUM_CONTRAST;
    }

    public static final long getColor4E5969() {
        return COLOR_4E5969;
    }

    public static final long getOnErrorLightMediumContrast() {
        return ON_ERROR_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getOutlineLight() {
        return OUTLINE_LIGHT;
    }

    public static final long getSurfaceContainerHighLightHighContrast() {
        return SURFACE_CONTAINER_HIGH_LIGHT_HIGH_CONTRAST;
    }

    public static final long getTertiaryLightMediumContrast() {
        return TERTIARY_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getBackgroundLight() {
        return BACKGROUND_LIGHT;
    }

    public static final long getColor86909C() {
        return COLOR_86909C;
    }

    /**
     * Equals getPrimaryContainerLight(), because the two fields share a literal.
     */
    public static final long getOnPrimaryContainerDark() {
        return ON_PRIMARY_CONTAINER_DARK;
    }

    public static final long getOutlineLightHighContrast() {
        return OUTLINE_LIGHT_HIGH_CONTRAST;
    }

    public static final long getSurfaceContainerHighLightMediumContrast() {
        return SURFACE_CONTAINER_HIGH_LIGHT_MEDIUM_CONTRAST;
    }

    /**
     * Reads WHITE_ALT, not WHITE. It equals getWhite() only while the two literals stay the same.
     */
    public static final long getWhiteAlt() {
        return WHITE_ALT;
    }

    public static final long getBackgroundLightHighContrast() {
        return BACKGROUND_LIGHT_HIGH_CONTRAST;
    }

    public static final long getColorC9CDD4() {
        return COLOR_C9CDD4;
    }

    public static final long getOnPrimaryContainerDarkHighContrast() {
        return ON_PRIMARY_CONTAINER_DARK_HIGH_CONTRAST;
    }

    public static final long getOutlineLightMediumContrast() {
        return OUTLINE_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getSurfaceContainerHighestDark() {
        return SURFACE_CONTAINER_HIGHEST_DARK;
    }

    /**
     * Reads COLOR_1D2129_ALT. It matches getColor1D2129() only while both literals agree.
     */
    public static final long getColor1D2129Alt() {
        return COLOR_1D2129_ALT;
    }

    public static final long getBackgroundLightMediumContrast() {
        return BACKGROUND_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getTransparent() {
        return TRANSPARENT;
    }

    public static final long getOnPrimaryContainerDarkMediumContrast() {
        return ON_PRIMARY_CONTAINER_DARK_MEDIUM_CONTRAST;
    }

    public static final long getOutlineVariantDark() {
        return OUTLINE_VARIANT_DARK;
    }

    public static final long getSurfaceContainerHighestDarkHighContrast() {
        return SURFACE_CONTAINER_HIGHEST_DARK_HIGH_CONTRAST;
    }

    public static final long getColorE6E6E6() {
        return COLOR_E6E6E6;
    }

    public static final long getColor007BFF() {
        return COLOR_007BFF;
    }

    public static final long getWhite() {
        return WHITE;
    }

    public static final long getOnPrimaryContainerLight() {
        return ON_PRIMARY_CONTAINER_LIGHT;
    }

    public static final long getOutlineVariantDarkHighContrast() {
        return OUTLINE_VARIANT_DARK_HIGH_CONTRAST;
    }

    public static final long getSurfaceContainerHighestDarkMediumContrast() {
        return SURFACE_CONTAINER_HIGHEST_DARK_MEDIUM_CONTRAST;
    }

    /**
     * Reads COLOR_4E5969_ALT, separate from getColor4E5969().
     */
    public static final long getColor4E5969Alt() {
        return COLOR_4E5969_ALT;
    }

    public static final long getColor1A1720() {
        return COLOR_1A1720;
    }

    public static final long getErrorContainerDark() {
        return ERROR_CONTAINER_DARK;
    }

    public static final long getOnPrimaryContainerLightHighContrast() {
        return ON_PRIMARY_CONTAINER_LIGHT_HIGH_CONTRAST;
    }

    public static final long getOutlineVariantDarkMediumContrast() {
        return OUTLINE_VARIANT_DARK_MEDIUM_CONTRAST;
    }

    public static final long getSurfaceContainerHighestLight() {
        return SURFACE_CONTAINER_HIGHEST_LIGHT;
    }

    public static final long getColorCECECE() {
        return COLOR_CECECE;
    }

    public static final long getColor217DFF() {
        return COLOR_217DFF;
    }

    public static final long getErrorContainerDarkHighContrast() {
        return ERROR_CONTAINER_DARK_HIGH_CONTRAST;
    }

    public static final long getOnPrimaryContainerLightMediumContrast() {
        return ON_PRIMARY_CONTAINER_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getOutlineVariantLight() {
        return OUTLINE_VARIANT_LIGHT;
    }

    public static final long getSurfaceContainerHighestLightHighContrast() {
        return SURFACE_CONTAINER_HIGHEST_LIGHT_HIGH_CONTRAST;
    }

    /**
     * Reads COLOR_86909C_ALT, separate from getColor86909C() and arrowTint().
     */
    public static final long getColor86909CAlt() {
        return COLOR_86909C_ALT;
    }

    public static final long getColor222222() {
        return COLOR_222222;
    }

    public static final long getErrorContainerDarkMediumContrast() {
        return ERROR_CONTAINER_DARK_MEDIUM_CONTRAST;
    }

    public static final long getOnPrimaryDark() {
        return ON_PRIMARY_DARK;
    }

    public static final long getOutlineVariantLightHighContrast() {
        return OUTLINE_VARIANT_LIGHT_HIGH_CONTRAST;
    }

    public static final long getSurfaceContainerHighestLightMediumContrast() {
        return SURFACE_CONTAINER_HIGHEST_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getColor26B0FF() {
        return COLOR_26B0FF;
    }

    public static final long getErrorContainerLight() {
        return ERROR_CONTAINER_LIGHT;
    }

    public static final long getOnPrimaryDarkHighContrast() {
        return ON_PRIMARY_DARK_HIGH_CONTRAST;
    }

    public static final long getOutlineVariantLightMediumContrast() {
        return OUTLINE_VARIANT_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getSurfaceContainerLight() {
        return SURFACE_CONTAINER_LIGHT;
    }

    public static final long getColor270C42() {
        return COLOR_270C42;
    }

    public static final long getErrorContainerLightHighContrast() {
        return ERROR_CONTAINER_LIGHT_HIGH_CONTRAST;
    }

    public static final long getOnPrimaryDarkMediumContrast() {
        return ON_PRIMARY_DARK_MEDIUM_CONTRAST;
    }

    public static final long getPrimaryContainerDark() {
        return PRIMARY_CONTAINER_DARK;
    }

    public static final long getSurfaceContainerLightHighContrast() {
        return SURFACE_CONTAINER_LIGHT_HIGH_CONTRAST;
    }

    public static final long getColor2C134D() {
        return COLOR_2C134D;
    }

    public static final long getErrorContainerLightMediumContrast() {
        return ERROR_CONTAINER_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getOnPrimaryLight() {
        return ON_PRIMARY_LIGHT;
    }

    /**
     * Same value as getPrimaryDarkMediumContrast().
     */
    public static final long getPrimaryContainerDarkHighContrast() {
        return PRIMARY_CONTAINER_DARK_HIGH_CONTRAST;
    }

    public static final long getSurfaceContainerLightMediumContrast() {
        return SURFACE_CONTAINER_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getColor4A1680() {
        return COLOR_4A1680;
    }

    public static final long getErrorDark() {
        return ERROR_DARK;
    }

    public static final long getOnPrimaryLightHighContrast() {
        return ON_PRIMARY_LIGHT_HIGH_CONTRAST;
    }

    public static final long getPrimaryContainerDarkMediumContrast() {
        return PRIMARY_CONTAINER_DARK_MEDIUM_CONTRAST;
    }

    /**
     * Equals getOnBackgroundLight() and getOnSurfaceLight().
     */
    public static final long getSurfaceContainerLowDark() {
        return SURFACE_CONTAINER_LOW_DARK;
    }

    public static final long getColor4CCBFF() {
        return COLOR_4CCBFF;
    }

    public static final long getErrorDarkHighContrast() {
        return ERROR_DARK_HIGH_CONTRAST;
    }

    public static final long getOnPrimaryLightMediumContrast() {
        return ON_PRIMARY_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getPrimaryContainerLight() {
        return PRIMARY_CONTAINER_LIGHT;
    }

    public static final long getSurfaceContainerLowDarkHighContrast() {
        return SURFACE_CONTAINER_LOW_DARK_HIGH_CONTRAST;
    }

    public static final long getColor6B2A2B() {
        return COLOR_6B2A2B;
    }

    public static final long getErrorDarkMediumContrast() {
        return ERROR_DARK_MEDIUM_CONTRAST;
    }

    public static final long getOnSecondaryContainerDark() {
        return ON_SECONDARY_CONTAINER_DARK;
    }

    public static final long getPrimaryContainerLightHighContrast() {
        return PRIMARY_CONTAINER_LIGHT_HIGH_CONTRAST;
    }

    public static final long getSurfaceContainerLowDarkMediumContrast() {
        return SURFACE_CONTAINER_LOW_DARK_MEDIUM_CONTRAST;
    }

    public static final long getColor6C27F4() {
        return COLOR_6C27F4;
    }

    /**
     * Same value as getColorFC5858(), though the role members such as mistake() read COLOR_FC5858
     * and not this field.
     */
    public static final long getErrorLight() {
        return ERROR_LIGHT;
    }

    public static final long getOnSecondaryContainerDarkHighContrast() {
        return ON_SECONDARY_CONTAINER_DARK_HIGH_CONTRAST;
    }

    public static final long getPrimaryContainerLightMediumContrast() {
        return PRIMARY_CONTAINER_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getSurfaceContainerLowLight() {
        return SURFACE_CONTAINER_LOW_LIGHT;
    }

    public static final long getColor7DE5C1() {
        return COLOR_7DE5C1;
    }

    public static final long getErrorLightHighContrast() {
        return ERROR_LIGHT_HIGH_CONTRAST;
    }

    public static final long getOnSecondaryContainerDarkMediumContrast() {
        return ON_SECONDARY_CONTAINER_DARK_MEDIUM_CONTRAST;
    }

    public static final long getPrimaryDark() {
        return PRIMARY_DARK;
    }

    public static final long getSurfaceContainerLowLightHighContrast() {
        return SURFACE_CONTAINER_LOW_LIGHT_HIGH_CONTRAST;
    }

    public static final long getColor889099() {
        return COLOR_889099;
    }

    public static final long getErrorLightMediumContrast() {
        return ERROR_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getOnSecondaryContainerLight() {
        return ON_SECONDARY_CONTAINER_LIGHT;
    }

    public static final long getPrimaryDarkHighContrast() {
        return PRIMARY_DARK_HIGH_CONTRAST;
    }

    public static final long getSurfaceContainerLowLightMediumContrast() {
        return SURFACE_CONTAINER_LOW_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getColorF5F7FA() {
        return COLOR_F5F7FA;
    }

    public static final long getInverseOnSurfaceDark() {
        return INVERSE_ON_SURFACE_DARK;
    }

    public static final long getOnSecondaryContainerLightHighContrast() {
        return ON_SECONDARY_CONTAINER_LIGHT_HIGH_CONTRAST;
    }

    public static final long getPrimaryDarkMediumContrast() {
        return PRIMARY_DARK_MEDIUM_CONTRAST;
    }

    public static final long getSurfaceContainerLowestDark() {
        return SURFACE_CONTAINER_LOWEST_DARK;
    }

    /**
     * Same value as every getScrim method, each from its own field.
     */
    public static final long getBlack() {
        return BLACK;
    }

    public static final long getInverseOnSurfaceDarkHighContrast() {
        return INVERSE_ON_SURFACE_DARK_HIGH_CONTRAST;
    }

    public static final long getOnSecondaryContainerLightMediumContrast() {
        return ON_SECONDARY_CONTAINER_LIGHT_MEDIUM_CONTRAST;
    }

    /**
     * Same value as getColor00BF8F(). The role members, primary() among them, read COLOR_00BF8F,
     * not PRIMARY_LIGHT.
     */
    public static final long getPrimaryLight() {
        return PRIMARY_LIGHT;
    }

    public static final long getSurfaceContainerLowestDarkHighContrast() {
        return SURFACE_CONTAINER_LOWEST_DARK_HIGH_CONTRAST;
    }

    public static final long getColorF2F3F5() {
        return COLOR_F2F3F5;
    }

    public static final long getInverseOnSurfaceDarkMediumContrast() {
        return INVERSE_ON_SURFACE_DARK_MEDIUM_CONTRAST;
    }

    public static final long getOnSecondaryDark() {
        return ON_SECONDARY_DARK;
    }

    public static final long getPrimaryLightHighContrast() {
        return PRIMARY_LIGHT_HIGH_CONTRAST;
    }

    public static final long getSurfaceContainerLowestDarkMediumContrast() {
        return SURFACE_CONTAINER_LOWEST_DARK_MEDIUM_CONTRAST;
    }

    public static final long getColorC777FF() {
        return COLOR_C777FF;
    }

    public static final long getInverseOnSurfaceLight() {
        return INVERSE_ON_SURFACE_LIGHT;
    }

    public static final long getOnSecondaryDarkHighContrast() {
        return ON_SECONDARY_DARK_HIGH_CONTRAST;
    }

    public static final long getPrimaryLightMediumContrast() {
        return PRIMARY_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getSurfaceContainerLowestLight() {
        return SURFACE_CONTAINER_LOWEST_LIGHT;
    }

    public static final long getColorC875FF() {
        return COLOR_C875FF;
    }

    public static final long getInverseOnSurfaceLightHighContrast() {
        return INVERSE_ON_SURFACE_LIGHT_HIGH_CONTRAST;
    }

    public static final long getOnSecondaryDarkMediumContrast() {
        return ON_SECONDARY_DARK_MEDIUM_CONTRAST;
    }

    public static final long getScrimDark() {
        return SCRIM_DARK;
    }

    public static final long getSurfaceContainerLowestLightHighContrast() {
        return SURFACE_CONTAINER_LOWEST_LIGHT_HIGH_CONTRAST;
    }

    public static final long getColorCBCBCB() {
        return COLOR_CBCBCB;
    }

    public static final long getInverseOnSurfaceLightMediumContrast() {
        return INVERSE_ON_SURFACE_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getOnSecondaryLight() {
        return ON_SECONDARY_LIGHT;
    }

    public static final long getScrimDarkHighContrast() {
        return SCRIM_DARK_HIGH_CONTRAST;
    }

    public static final long getSurfaceContainerLowestLightMediumContrast() {
        return SURFACE_CONTAINER_LOWEST_LIGHT_MEDIUM_CONTRAST;
    }

    public static final long getColorCCB6FE() {
        return COLOR_CCB6FE;
    }

    public static final long getInversePrimaryDark() {
        return INVERSE_PRIMARY_DARK;
    }

    public static final long getOnSecondaryLightHighContrast() {
        return ON_SECONDARY_LIGHT_HIGH_CONTRAST;
    }

    public static final long getScrimDarkMediumContrast() {
        return SCRIM_DARK_MEDIUM_CONTRAST;
    }

    /**
     * Same value as getBackgroundDark() and getSurfaceDimDark().
     */
    public static final long getSurfaceDark() {
        return SURFACE_DARK;
    }

    // Named roles of the constants above. Color-typed ones box the packed value (ColorBox) so
    // Kotlin callers get a Color; the Long-typed ones serve callers that keep the raw value.
    public static final Color CorrectColor = ColorBox.box(COLOR_00BF8F);
    /**
     * Static fields run their initializers top to bottom, so these Color fields are set after
     * every long above them and box the final values. Reading one of those longs by simple name
     * before its declaration does not compile. Reading it through the class name there would give
     * 0.
     */
    public static final Color CurrentBadgeColor = ColorBox.box(COLOR_7D52FF);
    /**
     * This field differs from labelTextColor() below only in the case of its first letter. The
     * field boxes COLOR_86909C, while the method boxes COLOR_00BF8F, so the two give different
     * colors.
     */
    public static final Color LabelTextColor = ColorBox.box(COLOR_86909C);
    /**
     * Same long as mistakeColor() and mistake(). The field boxes it once, and those methods box it
     * on every call.
     */
    public static final Color MistakeColor = ColorBox.box(COLOR_FC5858);
    public static final Color OnResultTextColor = ColorBox.box(WHITE);
    public static final Color OnUnansweredTextColor = ColorBox.box(COLOR_4E5969);
    /**
     * Boxes the same long as unanswered() and searchBarBackground().
     */
    public static final Color UnansweredColor = ColorBox.box(COLOR_F2F3F5);
    public static final Color backgroundColor = ColorBox.box(COLOR_F5F7FA);
    public static final Color buttonColor = ColorBox.box(COLOR_00BF8F);
    public static final Color buttonTextColor = ColorBox.box(WHITE);
    /**
     * The two gradient ends read different constants: COLOR_7D52FF here and COLOR_C97FEE for
     * gradientEnd.
     */
    public static final Color gradientStart = ColorBox.box(COLOR_7D52FF);
    public static final Color gradientEnd = ColorBox.box(COLOR_C97FEE);
    public static final Color menuBackground = ColorBox.box(WHITE);
    public static final Color pageBackground = ColorBox.box(COLOR_F5F7FA);
    public static final Color progressTrack = ColorBox.box(COLOR_E5E6EB);
    /**
     * Fields and methods have separate names in Java, so this field and primary() can both exist.
     * The field is boxed once, while primary() boxes COLOR_00BF8F again on each call, and a change
     * to one initializer does not reach the other.
     */
    public static final Color primary = ColorBox.box(COLOR_00BF8F);
    /**
     * textPrimary() below boxes the same long again on each call rather than returning this field.
     */
    public static final Color textPrimary = ColorBox.box(COLOR_1D2129);
    public static final Color textSecondary = ColorBox.box(COLOR_4E5969);
    /**
     * divider() and dividerColor() box the same long on each call and do not return this field.
     */
    public static final Color divider = ColorBox.box(COLOR_E5E6EB);
    /**
     * surface() and surfaceColor() re-box WHITE on each call and do not return this field.
     */
    public static final Color surface = ColorBox.box(WHITE);

    /**
     * Boxes COLOR_7D52FF again on every call, the same long that CurrentBadgeColor holds already
     * boxed.
     */
    public static final Color accent() {
        return ColorBox.box(COLOR_7D52FF);
    }

    public static final Color answerBackground() {
        return ColorBox.box(COLOR_F5F7FA);
    }

    /**
     * Returns the raw long of COLOR_86909C instead of a Color. captionColor(), hintColor(),
     * textHint() and textTertiary() box that same long.
     */
    public static final long arrowTint() {
        return COLOR_86909C;
    }

    /**
     * Boxes WHITE, like onPrimary() and white().
     */
    public static final Color backIconTint() {
        return ColorBox.box(WHITE);
    }

    /**
     * Returns the pageBackground field, so every call returns the same stored reference. It is the
     * only Color method that does so; the others call ColorBox.box again.
     */
    public static final Color pageBackground() {
        return pageBackground;
    }

    /**
     * Boxes the same long as pageBackground() but calls ColorBox.box on each call instead of
     * returning the stored field.
     */
    public static final Color background() {
        return ColorBox.box(COLOR_F5F7FA);
    }

    public static final Color border() {
        return ColorBox.box(COLOR_E5E6EB);
    }

    public static final Color buttonBackground() {
        return ColorBox.box(COLOR_00BF8F);
    }

    public static final Color captionColor() {
        return ColorBox.box(COLOR_86909C);
    }

    public static final Color cardBackground() {
        return ColorBox.box(WHITE);
    }

    /**
     * coinColor(), hardColor(), noticeText() and rateColor() all box COLOR_FF8F1F.
     */
    public static final Color coinColor() {
        return ColorBox.box(COLOR_FF8F1F);
    }

    public static final Color correct() {
        return ColorBox.box(COLOR_00BF8F);
    }

    /**
     * Same long as headerStart() and labelBackgroundColor(). Its opposite, incorrectBg(), reads
     * COLOR_FFECE8.
     */
    public static final Color correctBg() {
        return ColorBox.box(COLOR_E8FAF1);
    }

    public static final Color correctColor() {
        return ColorBox.box(COLOR_00BF8F);
    }

    public static final Color danger() {
        return ColorBox.box(COLOR_FC5858);
    }

    public static final Color descColor() {
        return ColorBox.box(COLOR_4E5969);
    }

    /**
     * Returns WHITE as a raw long, unlike sheetBackground() and cardBackground(), which box the
     * same value.
     */
    public static final long dialogBackground() {
        return WHITE;
    }

    public static final Color divider() {
        return ColorBox.box(COLOR_E5E6EB);
    }

    public static final Color dividerColor() {
        return ColorBox.box(COLOR_E5E6EB);
    }

    /**
     * Shares COLOR_00BF8F with correct() and primary(), so changing one of them means editing the
     * constant, which changes all three.
     */
    public static final Color easyColor() {
        return ColorBox.box(COLOR_00BF8F);
    }

    public static final Color errorColor() {
        return ColorBox.box(COLOR_FC5858);
    }

    /**
     * Boxes COLOR_FC5858, the same as danger() and errorColor().
     */
    public static final Color failedTint() {
        return ColorBox.box(COLOR_FC5858);
    }

    /**
     * Reads COLOR_FEB6AE, while forgetColor() reads COLOR_FC5858.
     */
    public static final Color forgetBg() {
        return ColorBox.box(COLOR_FEB6AE);
    }

    public static final Color forgetColor() {
        return ColorBox.box(COLOR_FC5858);
    }

    /**
     * Same long as noticeBackground(). hardColor() pairs it with COLOR_FF8F1F.
     */
    public static final Color hardBg() {
        return ColorBox.box(COLOR_FFF7E8);
    }

    public static final Color hardColor() {
        return ColorBox.box(COLOR_FF8F1F);
    }

    /**
     * headerStart() reads COLOR_E8FAF1 and headerEnd() reads COLOR_F5F7FA, so the two ends differ.
     */
    public static final Color headerStart() {
        return ColorBox.box(COLOR_E8FAF1);
    }

    public static final Color headerEnd() {
        return ColorBox.box(COLOR_F5F7FA);
    }

    public static final Color hintColor() {
        return ColorBox.box(COLOR_86909C);
    }

    public static final Color inDevelopmentColor() {
        return ColorBox.box(COLOR_1A8CFF);
    }

    public static final Color incorrectBg() {
        return ColorBox.box(COLOR_FFECE8);
    }

    /**
     * Only role member that boxes COLOR_7DE5C1.
     */
    public static final Color knowBg() {
        return ColorBox.box(COLOR_7DE5C1);
    }

    public static final Color labelBackgroundColor() {
        return ColorBox.box(COLOR_E8FAF1);
    }

    /**
     * Boxes COLOR_00BF8F, not COLOR_86909C like the LabelTextColor field.
     */
    public static final Color labelTextColor() {
        return ColorBox.box(COLOR_00BF8F);
    }

    public static final Color lineColor() {
        return ColorBox.box(COLOR_E5E6EB);
    }

    public static final Color mistake() {
        return ColorBox.box(COLOR_FC5858);
    }

    public static final Color mistakeColor() {
        return ColorBox.box(COLOR_FC5858);
    }

    /**
     * Boxes the same long as hardBg().
     */
    public static final Color noticeBackground() {
        return ColorBox.box(COLOR_FFF7E8);
    }

    public static final Color noticeText() {
        return ColorBox.box(COLOR_FF8F1F);
    }

    public static final Color onPrimary() {
        return ColorBox.box(WHITE);
    }

    public static final Color playingTint() {
        return ColorBox.box(COLOR_00BF8F);
    }

    /**
     * The only role member that boxes BLACK.
     */
    public static final Color previewBackground() {
        return ColorBox.box(BLACK);
    }

    /**
     * Reads COLOR_00BF8F, not PRIMARY_LIGHT, so it stays the same whichever scheme a caller uses.
     */
    public static final Color primary() {
        return ColorBox.box(COLOR_00BF8F);
    }

    public static final Color primaryColor() {
        return ColorBox.box(COLOR_00BF8F);
    }

    public static final Color primaryText() {
        return ColorBox.box(COLOR_1D2129);
    }

    /**
     * Returns COLOR_1D2129 as a raw long. primaryText() and titleColor() box the same value.
     */
    public static final long primaryTextColor() {
        return COLOR_1D2129;
    }

    public static final Color rateColor() {
        return ColorBox.box(COLOR_FF8F1F);
    }

    public static final Color refreshIndicator() {
        return ColorBox.box(COLOR_00BF8F);
    }

    public static final Color scoreColor() {
        return ColorBox.box(COLOR_00BF8F);
    }

    public static final Color searchBarBackground() {
        return ColorBox.box(COLOR_F2F3F5);
    }

    public static final Color searchBarBorder() {
        return ColorBox.box(COLOR_00BF8F);
    }

    /**
     * Boxes COLOR_E8FAF1, not any SECONDARY_ scheme field. secondaryColor() gives the same color.
     */
    public static final Color secondary() {
        return ColorBox.box(COLOR_E8FAF1);
    }

    public static final Color secondaryColor() {
        return ColorBox.box(COLOR_E8FAF1);
    }

    public static final Color secondaryText() {
        return ColorBox.box(COLOR_4E5969);
    }

    /**
     * Returns COLOR_4E5969 as a raw long. secondaryText() and textSecondary() box the same value.
     */
    public static final long secondaryTextColor() {
        return COLOR_4E5969;
    }

    public static final Color sheetBackground() {
        return ColorBox.box(WHITE);
    }

    /**
     * Boxes WHITE again on each call rather than returning the surface field.
     */
    public static final Color surface() {
        return ColorBox.box(WHITE);
    }

    public static final Color surfaceBackground() {
        return ColorBox.box(COLOR_F5F7FA);
    }

    public static final Color surfaceColor() {
        return ColorBox.box(WHITE);
    }

    public static final Color textHint() {
        return ColorBox.box(COLOR_86909C);
    }

    /**
     * Boxes COLOR_1D2129 afresh and does not return the textPrimary field of the same name.
     */
    public static final Color textPrimary() {
        return ColorBox.box(COLOR_1D2129);
    }

    public static final Color textRegular() {
        return ColorBox.box(COLOR_4E5969);
    }

    /**
     * Boxes COLOR_4E5969 afresh and does not return the textSecondary field.
     */
    public static final Color textSecondary() {
        return ColorBox.box(COLOR_4E5969);
    }

    public static final Color textTertiary() {
        return ColorBox.box(COLOR_86909C);
    }

    public static final Color textTitle() {
        return ColorBox.box(COLOR_1D2129);
    }

    public static final Color titleBarBackground() {
        return ColorBox.box(WHITE);
    }

    public static final Color titleColor() {
        return ColorBox.box(COLOR_1D2129);
    }

    public static final Color unanswered() {
        return ColorBox.box(COLOR_F2F3F5);
    }

    /**
     * Only role member that reads COLOR_C9CDD4.
     */
    public static final Color unsupportedTint() {
        return ColorBox.box(COLOR_C9CDD4);
    }

    /**
     * Returns COLOR_7D52FF as a raw long. accent() boxes the same value.
     */
    public static final long uploadActionColor() {
        return COLOR_7D52FF;
    }

    /**
     * Boxes WHITE. getWhite() returns the same value as a long, and getWhiteAlt() reads the
     * separate WHITE_ALT field.
     */
    public static final Color white() {
        return ColorBox.box(WHITE);
    }

}
