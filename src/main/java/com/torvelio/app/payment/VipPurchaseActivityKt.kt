/*
 * Builds the VIP subscription purchase screen in Compose. On first composition it connects the
 * billing manager and loads product details, and the loaded list drives an annual and a monthly
 * plan card. The `isMonthSelected` state is shared by both cards and the purchase button: tapping
 * a card flips it, and the button buys whichever product it points at. A loading dialog covers the
 * screen while billing is processing or the view model is loading. The smaller composables below
 * draw the slogan, the benefit list, the plan contents, the card frame and the button.
 */
package com.torvelio.app.payment

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import border.GradientBorderSurface
import border.gradientBorderBrush
import com.android.billingclient.api.ProductDetails
import com.torvelio.app.GlobalApplication
import com.torvelio.app.R
import com.torvelio.app.ui.other.AgreementType
import com.torvelio.app.ui.other.WebViewActivity
import com.torvelio.app.ui.widget.CommonIconTinted
import com.torvelio.app.ui.widget.LoadingDialog
import com.torvelio.app.ui.widget.labelTextStyle
import kotlinx.coroutines.launch
import theme.AppFontFamily
import theme.BadgeBackground
import theme.BadgeText
import theme.CardBackground
import theme.IconAccent
import theme.PlanGradientEnd
import theme.PlanGradientStart
import theme.ScreenBackground
import theme.ScreenGradientTop
import theme.TextPrimary
import theme.TextSecondary
import app.account.clickableWithoutRipple
import app.account.formatPrice
import utils.formatPricePerMonth
import app.account.log
import util.showToastResource

@Composable
fun VipPurchaseScreen(billingManager: BillingManager, onBack: () -> Unit) {
    // false: annual plan selected, true: monthly plan selected
    var isMonthSelected by remember {
        mutableStateOf(false)
    }
    val scrollState = rememberScrollState()
    // Starts empty, so neither plan card renders and a purchase tap only shows the error toast
    // until the product details arrive. Assigning a new list recomposes the screen and builds the
    // cards.
    var productList by remember {
        mutableStateOf(emptyList<ProductDetails>())
    }
    // The view model is scoped to the hosting context, which the `as` cast requires to be a
    // ViewModelStoreOwner; any other context throws ClassCastException here.
    val vm = hiltViewModel<VipPurchaseViewModel>(LocalContext.current as ViewModelStoreOwner)
    val loading = vm.loading
    val coroutineScope = rememberCoroutineScope()
    // Keyed on Unit, so the connection starts once per entry into composition, not on every
    // recomposition. The product lookup runs in the screen's own coroutine scope, so it is
    // cancelled if the screen leaves composition before it finishes.
    LaunchedEffect(Unit) {
        billingManager.startConnection {
            coroutineScope.launch {
                productList = billingManager.getProductDetails(billingManager.products)
                log(productList.toString(), "productDetails")
            }
        }
    }

    // Both the system back gesture and the toolbar back icon route through here, so any extra exit
    // logic only needs adding once.
    fun handleBack() {
        onBack()
    }

    // Both conditions must hold to buy: the selected product must be in the loaded list, and the
    // current user must have a non-blank uid. On success the early return skips the toast. For
    // example, an empty list, a null user or a uid of spaces all fall through to the network-error
    // toast. The product ids must stay equal to the ids the cards below are built from, or the
    // card shown and the product bought differ.
    fun purchase(monthSelected: Boolean) {
        val product = if (monthSelected) {
            productList.find { it.productId == "com.torvelio.app.month.subscribe" }
        } else {
            productList.find { it.productId == "com.torvelio.app.year.subscribe" }
        }
        if (product != null) {
            val uid = GlobalApplication.currentUser?.uid?.takeIf { !it.isBlank() }
            if (uid != null) {
                billingManager.purchaseProduct(uid, product)
                return
            }
        }
        R.string.net_abnormal.showToastResource()
    }

    // Intercepts system back only while this screen is in composition.
    BackHandler { handleBack() }
    val context = LocalContext.current
    // Resources are captured during composition because the click handler below is not a
    // composable and cannot call stringResource.
    val res = LocalResources.current
    // A Box stacks its children: the gradient and header image are drawn first, and the scrolling
    // column is drawn over them.
    Box(modifier = Modifier
        .background(ScreenBackground)
        .fillMaxSize()) {
        Box(
            modifier = Modifier.background(
                Brush.verticalGradient(listOf(ScreenGradientTop, ScreenBackground))
            )
        ) {
            // Crop scaling fills the full width and trims the image's overflow rather than
            // letterboxing it.
            Image(
                modifier = Modifier.fillMaxWidth(),
                painter = painterResource(id = R.mipmap.img_bg_vip_purchase),
                contentDescription = "",
                contentScale = ContentScale.Crop
            )
        }
        // The whole content scrolls, so the cards and button remain reachable on short screens.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .fillMaxSize()
        ) {
            // Status bar padding keeps the back icon below the system bar, because the background
            // is drawn from the top edge.
            Box(
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(horizontal = 16.dp, vertical = 10.dp)
            ) {
                CommonIconTinted(modifier = Modifier, icon = R.mipmap.ic_toolbar_back, tint = TextPrimary) { handleBack() }
            }
            Column(
                modifier = Modifier.padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(14.dp))
                Slogan()
                Spacer(Modifier.height(25.dp))
                VipIntro()
                Spacer(Modifier.height(26.dp))
                // The card shows the first pricing phase of the first offer. If the product, offer
                // list or phase list is missing or empty, the chain yields null and the card is
                // omitted. With the selection still on annual, a purchase tap then finds no
                // product and shows the toast.
                val yearProduct = productList.firstOrNull {
                    it.productId == "com.torvelio.app.year.subscribe"
                }
                val yearPlan = yearProduct?.subscriptionOfferDetails?.firstOrNull()
                    ?.pricingPhases?.pricingPhaseList?.firstOrNull()
                if (yearPlan != null) {
                    // Tapping the card selects the annual plan, and `primary` gives it the
                    // selected frame and checkmark.
                    ProductCard(primary = !isMonthSelected, onClick = { isMonthSelected = false }) {
                        Vip4Year(yearPlan)
                    }
                }
                Spacer(Modifier.height(16.dp))
                val monthProduct = productList.firstOrNull {
                    it.productId == "com.torvelio.app.month.subscribe"
                }
                // This follows the same first-offer, first-phase lookup as the annual plan, and a
                // missing link hides the monthly card.
                val monthPlan = monthProduct?.subscriptionOfferDetails?.firstOrNull()
                    ?.pricingPhases?.pricingPhaseList?.firstOrNull()
                if (monthPlan != null) {
                    ProductCard(primary = isMonthSelected, onClick = { isMonthSelected = true }) {
                        Vip4Month(monthPlan)
                    }
                }
                Spacer(Modifier.height(42.dp))
                // The purchase reads `isMonthSelected` at tap time, so the product bought always
                // follows the card currently highlighted.
                PurchaseButton(stringResource(id = R.string.torvelio_plus), true) {
                    purchase(isMonthSelected)
                }
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(id = R.string.privacy),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    color = TextSecondary,
                    textDecoration = TextDecoration.Underline,
                    modifier = Modifier.clickableWithoutRipple {
                        // Opens the privacy page in the in-app web view, using the localized
                        // privacy title and the URL for AgreementType.Privacy.
                        WebViewActivity.start(
                            context,
                            res.getString(R.string.privacy),
                            WebViewActivity.getUrl(AgreementType.Privacy)
                        )
                    })
                Spacer(Modifier.height(80.dp))
            }
        }
    }
    // This is placed after the Box so the dialog draws over the whole screen. It shows while
    // either the billing manager's processing flag or the view model's loading flag is true.
    if (billingManager.processing.value || loading.value) LoadingDialog()
}

/**
 * Renders the annual plan's contents. `priceAmountMicros` holds the price multiplied by 1,000,000,
 * so 59,990,000 micros means 59.99 in `priceCurrencyCode`. Both formatted strings come from that
 * same micros value, and the per-month figure is computed with a month count of 12.
 */
@Composable
fun Vip4Year(plan: ProductDetails.PricingPhase) {
    val price = formatPrice(plan.priceCurrencyCode, plan.priceAmountMicros)
    val monthlyPrice = formatPricePerMonth(plan.priceCurrencyCode, plan.priceAmountMicros, 12)
    val badgeStyle = labelTextStyle()
    // The gradient end point is kept in state because it depends on the measured size. It starts
    // at (0, 0), giving a zero-length gradient on the first frame, and is redrawn once the size is
    // known.
    var gradientEndY by remember {
        mutableFloatStateOf(0f)
    }
    var gradientEndX by remember {
        mutableFloatStateOf(0f)
    }

    Column(
        modifier = Modifier
            .padding(9.dp)
            .onSizeChanged {
                // The end point is set to 30% of the width and 90% of the height. For example, a
                // 300×200 px area gives an end at (90, 180), so the gradient runs steeply from the
                // top-left toward the lower-left.
                gradientEndY = it.height * 0.9f
                // onSizeChanged sits after the outer 9.dp padding and before the background, so it
                // measures the same area the gradient paints.
                gradientEndX = it.width * 0.3f
            }
            .background(
                Brush.linearGradient(
                    colors = listOf(PlanGradientStart, PlanGradientEnd),
                    start = Offset(0f, 0f),
                    end = Offset(gradientEndX, gradientEndY)
                ),
                RoundedCornerShape(12.dp)
            )
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 14.dp)
    ) {
        // SpaceBetween pins the plan title to the start and the badge to the end of the full-width
        // row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.annual_plan),
                color = TextPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily
            )
            // The badge takes its size from `labelTextStyle`, while explicit colour, weight and
            // font override that style. The pill shape comes from a 50.dp corner radius on a small
            // padded box.
            Text(
                text = stringResource(id = R.string.best_value),
                color = BadgeText,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFontFamily,
                style = badgeStyle,
                modifier = Modifier
                    .background(BadgeBackground, RoundedCornerShape(50.dp))
                    .padding(horizontal = 6.dp, vertical = 3.dp)
            )
        }
        Spacer(Modifier.height(9.dp))
        Text(
            text = price,
            color = TextPrimary,
            fontSize = 42.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFontFamily,
            lineHeight = 42.sp
        )
        Spacer(Modifier.height(3.dp))
        Text(
            text = stringResource(id = R.string.vip_product_desc2),
            color = TextPrimary.copy(alpha = 0.78f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = (-0.5).sp,
            lineHeight = 22.sp
        )
        Text(
            text = stringResource(id = R.string.equivalent_to),
            color = TextPrimary.copy(alpha = 0.78f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = (-0.5).sp,
            lineHeight = 22.sp
        )
        Spacer(Modifier.height(3.dp))
        // Bottom alignment lines up the baselines of the large monthly figure and the small
        // "/month" suffix.
        Row(verticalAlignment = Alignment.Bottom) {
            Text(
                text = monthlyPrice,
                color = TextPrimary,
                fontSize = 21.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFontFamily,
                lineHeight = 21.sp
            )
            Text(
                text = "/" + stringResource(id = R.string.month),
                color = TextPrimary.copy(alpha = 0.78f),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 12.sp
            )
        }
    }
}

/**
 * Renders the monthly plan's contents. The price is shown as-is per month, with no division.
 */
@Composable
fun Vip4Month(plan: ProductDetails.PricingPhase) {
    val price = formatPrice(plan.priceCurrencyCode, plan.priceAmountMicros)
    // This uses the same measure-then-draw gradient as the annual card, with its end at 30% of the
    // width and 90% of the height of the area inside the outer padding.
    var gradientEndY by remember {
        mutableFloatStateOf(0f)
    }
    var gradientEndX by remember {
        mutableFloatStateOf(0f)
    }

    Column(
        modifier = Modifier
            .padding(9.dp)
            .onSizeChanged {
                gradientEndY = it.height * 0.9f
                gradientEndX = it.width * 0.3f
            }
            .background(
                Brush.linearGradient(
                    colors = listOf(PlanGradientStart, PlanGradientEnd),
                    start = Offset(0f, 0f),
                    end = Offset(gradientEndX, gradientEndY)
                ),
                RoundedCornerShape(12.dp)
            )
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 14.dp)
            .fillMaxWidth()
    ) {
        Text(
            text = stringResource(id = R.string.monthly_plan),
            color = TextPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFontFamily
        )
        Spacer(Modifier.height(9.dp))
        // Bottom alignment keeps the "/month" suffix sitting at the foot of the 42 sp price.
        Row(verticalAlignment = Alignment.Bottom) {
            Text(
                text = price,
                color = TextPrimary,
                fontSize = 42.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFontFamily,
                lineHeight = 42.sp
            )
            Text(
                text = "/" + stringResource(id = R.string.month),
                color = TextPrimary.copy(alpha = 0.78f),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 22.sp
            )
        }
        Spacer(Modifier.height(3.dp))
        Text(
            text = stringResource(id = R.string.vip_product_desc1),
            color = TextPrimary.copy(alpha = 0.78f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = (-0.5).sp,
            lineHeight = 22.sp
        )
    }
}

/**
 * Lists the subscription benefits as icon-and-text rows with 10.dp between rows.
 */
@Composable
fun VipIntro() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The icon and string pairs are remembered, so the list is built once rather than on every
        // recomposition.
        val benefits = remember {
            listOf(
                R.mipmap.ic_yes to R.string.benefit1,
                R.mipmap.ic_yes to R.string.benefit2,
                R.mipmap.ic_yes to R.string.benefit3,
                R.mipmap.ic_yes to R.string.benefit4
            )
        }
        benefits.forEach { item ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A Color.Unspecified tint is passed for the check icon, unlike the themed tints
                // used elsewhere.
                CommonIconTinted(modifier = Modifier, icon = item.first, size = 21.dp, tint = Color.Unspecified)
                Spacer(Modifier.width(6.dp))
                // A weight of 1 lets long benefit text wrap within the row instead of pushing past
                // the screen edge.
                Text(
                    text = stringResource(id = item.second),
                    fontSize = 14.sp,
                    color = TextPrimary,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 24.sp,
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

/**
 * Emits its children with no container of its own, so they stack in the caller's centered Column.
 */
@Composable
fun Slogan() {
    Image(
        painter = painterResource(id = R.mipmap.ic_logo_with_title),
        contentDescription = ""
    )
    Spacer(Modifier.height(7.5.dp))
    // One line at most, so a long translation of the slogan is cut rather than wrapping the
    // header.
    Text(
        text = stringResource(id = R.string.generate_with_ai),
        color = TextPrimary,
        fontSize = 27.sp,
        fontWeight = FontWeight.Black,
        fontFamily = AppFontFamily,
        textAlign = TextAlign.Center,
        lineHeight = 36.sp,
        maxLines = 1,
        modifier = Modifier.padding(horizontal = 36.dp)
    )
    Spacer(Modifier.height(7.5.dp))
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The shared label style is remembered once and reused by all three icon labels.
        val style = remember {
            TextStyle(
                color = TextPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 20.sp
            )
        }
        Icon(
            modifier = Modifier.size(16.dp),
            painter = painterResource(id = R.mipmap.ic_lighting),
            contentDescription = "",
            tint = IconAccent
        )
        Spacer(Modifier.width(1.dp))
        Text(text = stringResource(id = R.string.instant), style = style)
        Spacer(Modifier.width(16.dp))
        Icon(
            modifier = Modifier.size(16.dp),
            painter = painterResource(id = R.mipmap.ic_tend),
            contentDescription = "",
            tint = IconAccent
        )
        Spacer(Modifier.width(1.dp))
        Text(text = stringResource(id = R.string.effective), style = style)
        Spacer(Modifier.width(16.dp))
        Icon(
            modifier = Modifier.size(16.dp),
            painter = painterResource(id = R.mipmap.ic_archery),
            contentDescription = "",
            tint = IconAccent
        )
        Spacer(Modifier.width(1.dp))
        Text(text = stringResource(id = R.string.accurate), style = style)
    }
}

/**
 * Draws the full-width 57.dp action button. `primary` picks an image background stretched with
 * FillBounds, while the other style uses a gradient-bordered pill with 50.dp corners. In both
 * styles the whole 57.dp area handles taps.
 */
@Composable
fun PurchaseButton(text: String, primary: Boolean, action: () -> Unit) {
    val textStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 22.sp)
    if (primary) {
        Box(
            modifier = Modifier
                .height(57.dp)
                .fillMaxWidth()
                .clickableWithoutRipple { action() }
        ) {
            Image(
                modifier = Modifier.matchParentSize(),
                painter = painterResource(id = R.mipmap.img_purchase_btn),
                contentDescription = "",
                contentScale = ContentScale.FillBounds
            )
            Row(
                modifier = Modifier.matchParentSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = text,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    color = TextPrimary,
                    lineHeight = 22.sp,
                    style = textStyle
                )
                Spacer(Modifier.width(3.dp))
                CommonIconTinted(modifier = Modifier, icon = R.mipmap.ic_arrow_right, tint = TextPrimary)
            }
        }
    } else {
        // In this style the click handler sits on the inner Row, so only the Row inside the border
        // reacts to taps.
        GradientBorderSurface(
            borderBrush = gradientBorderBrush,
            borderWidth = 1.dp,
            cornerRadius = 50.dp,
            backgroundColor = CardBackground
        ) {
            Row(
                modifier = Modifier
                    .height(57.dp)
                    .fillMaxWidth()
                    .clickableWithoutRipple { action() },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = text,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    color = TextPrimary,
                    lineHeight = 22.sp,
                    style = textStyle
                )
                Spacer(Modifier.width(3.dp))
                CommonIconTinted(modifier = Modifier, icon = R.mipmap.ic_arrow_right, tint = TextPrimary)
            }
        }
    }
}

/**
 * Frames a plan card and shows its selected state. A selected card gets the gradient border at
 * 2.dp and no solid border colour. An unselected card gets a 0.5.dp border in CardBackground,
 * which is also its fill colour.
 */
@Composable
fun ProductCard(primary: Boolean, onClick: () -> Unit, content: @Composable () -> Unit) {
    val border: Brush? = if (primary) {
        gradientBorderBrush
    } else {
        null
    }
    val pColor: Color? = if (primary) {
        null
    } else {
        CardBackground
    }
    val pWidth = if (primary) {
        2.dp
    } else {
        0.5.dp
    }
    // The whole card is the tap target, so a tap anywhere on it calls `onClick` and updates the
    // selection.
    GradientBorderSurface(
        modifier = Modifier.clickableWithoutRipple { onClick() },
        borderBrush = border,
        borderColor = pColor,
        borderWidth = pWidth,
        backgroundColor = CardBackground
    ) {
        Box(modifier = Modifier) {
            content()
            // Checkmark in the top-end corner of the selected card
            if (border != null) {
                // The offset moves the checkmark 3.dp right and 3.dp up, so it overlaps the card's
                // top-end corner.
                Image(
                    painter = painterResource(id = R.mipmap.ic_checked),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = 3.dp, y = (-3).dp)
                )
            }
        }
    }
}
