/*
 * Renders the coin store page: a header with the user's remaining coins and a link to the coin
 * records screen, a section title, then either an empty placeholder or a two-column grid of
 * redeemable items. A loading dialog overlays the page while the view model's loading flag is
 * true. On first composition the screen asks the view model to update gold coin info, and loads
 * the shop list only if it is still empty. Tapping an item's redeem button opens a confirmation
 * dialog. Confirming it calls buyItem with the item's id, and the success callback shows a toast
 * and requests coin info again.
 */
package com.torvelio.app.ui.store

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil3.compose.AsyncImage
import com.torvelio.app.R
import com.torvelio.app.data.resp.ShopInfoResp
import com.torvelio.app.ui.widget.CommonEmptyPlaceHolder
import com.torvelio.app.ui.widget.LoadingDialog
import theme.AppFonts
import ui.colors.ColorPalette
import app.account.UserStore
import app.account.showToastResource as showToastRes
import app.navigation.NavRoute
import dialog.rememberDialogState
import dialog.show
import ui.widget.gradient.GradientButton
import gradient.GradientColors

/**
 * Top-level styles are built once when the file's values are initialized and are shared by every
 * composition of this screen.
 */
private val titleStyle = TextStyle(
    color = ColorPalette.titleColor(),
    fontSize = 17.sp,
    fontWeight = FontWeight.SemiBold,
    lineHeight = 26.sp,
)

private val subtitleStyle = TextStyle(
    color = ColorPalette.titleColor(),
    fontSize = 14.sp,
    fontWeight = FontWeight.SemiBold,
    lineHeight = 21.sp,
)

/**
 * The price text is painted with a gradient brush instead of a solid color.
 */
private val priceStyle = TextStyle(
    brush = GradientColors.priceColor(),
    fontSize = 24.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = AppFonts.regular(),
    lineHeight = 21.sp,
)

private val coinLabelStyle = TextStyle(
    color = ColorPalette.coinColor(),
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    lineHeight = 21.sp,
)

/**
 * Draws one store card: image, name, price with a coin label, and a redeem button. A null name or
 * price shows as empty text. Only the button triggers onClick; taps elsewhere on the card do
 * nothing.
 */
@Composable
private fun StoreItem(
    resp: ShopInfoResp,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = ColorPalette.cardBackground(), shape = RoundedCornerShape(21.dp))
            .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AsyncImage(
            modifier = Modifier.size(46.dp),
            model = resp.image,
            contentDescription = "",
        )

        Spacer(modifier = Modifier.height(11.dp))

        Text(
            text = resp.name ?: "",
            textAlign = TextAlign.Center,
            style = subtitleStyle,
        )

        Spacer(modifier = Modifier.height(12.dp))

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = resp.price ?: "", style = priceStyle)

            Spacer(modifier = Modifier.width(3.dp))
            Text(text = stringResource(R.string.coins), style = coinLabelStyle)
        }

        Spacer(modifier = Modifier.height(16.dp))

        GradientButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = onClick,
            content = {
                Text(text = stringResource(R.string.goldCoinRedeem))
            },
        )
    }
}

@Composable
fun StoreScreen(
    onBack: () -> Unit,
    onFinish: () -> Unit,
    navigation: (String) -> Unit,
) {
    val viewModel = hiltViewModel<StoreActivityViewModel>()
    // collectAsState recomposes this screen whenever UserStore.userInfo emits, so the header's
    // coin count follows the stored user info.
    val goldCoin = UserStore.userInfo.collectAsState().value.remainPoint

    val ls = viewModel.shopInfoState
    val loadingState = viewModel.loadingState
    val dialogState = rememberDialogState()
    // These are Resources rather than stringResource because the strings are formatted inside
    // click and confirm lambdas, which are not composable and cannot call stringResource.
    val context = LocalResources.current

    // Keyed on Unit, so this runs once each time the screen enters composition. The emptiness
    // check skips reloading when the view model already holds a shop list.
    LaunchedEffect(Unit) {
        viewModel.updateGoldCoinInfo()
        if (ls.value.isEmpty()) {
            viewModel.getShopInfo()
        }
    }

    // System back goes through onFinish, the same path as the header's back action.
    BackHandler { onFinish() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.pageBackground()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        StoreHeader(
            title = R.string.coin_shop,
            goldCoin = goldCoin,
            onBack = { onFinish() },
            onRecords = { navigation(NavRoute.GoldCoinRecordRoute.toRoute()) },
        )

        Spacer(modifier = Modifier.height(12.dp))

        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(R.string.store_items),
            style = titleStyle,
        )

        // The same list decides the layout. While it is empty, including before the first load
        // returns, only the placeholder is shown.
        if (ls.value.isEmpty()) {
            // 显示空数据
            Spacer(modifier = Modifier.height(104.dp))

            CommonEmptyPlaceHolder(Modifier.fillMaxWidth())
        } else {
            // Fixed two columns with 8dp gaps; each card fills its column width.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
            ) {
                // Each card's click builds a confirmation dialog for that item. Nothing is bought
                // until the user confirms.
                items(ls.value) { resp ->
                    StoreItem(resp) {
                        // VIP time is given in days; the message shows hours
                        val vipTime = (resp.vip_time?.toIntOrNull() ?: 0).times(24)
                        // For example, vip_time "7" becomes 168 and is passed as the format
                        // argument. A null or non-numeric vip_time becomes 0.
                        dialogState.show(
                            title = resp.name ?: "",
                            message = context.getString(
                                R.string.unlock_all_features_for_xxx_time,
                                vipTime,
                            ),
                            confirmText = context.getString(R.string.confirm),
                            cancelText = context.getString(R.string.cancel),
                            onConfirm = {
                                val id = resp.id
                                if (id.isNullOrBlank()) {
                                    // A null or blank id shows an error toast and sends no
                                    // purchase request.
                                    showToastRes(R.string.invalid_parameters, R.mipmap.ic_answer_incorrect)
                                } else {
                                    // The lambda is the success callback handed to buyItem. It
                                    // shows the success toast and then requests coin info again.
                                    viewModel.buyItem(id) {
                                        showToastRes(R.string.redeem_success, R.mipmap.ic_answer_correct)
                                        viewModel.getCoinInfo()
                                    }
                                }
                            },
                        )
                    }
                }
            }
        }
    }

    // Placed after the Column so the dialog is drawn over the page content while loading is true.
    if (loadingState.value) {
        LoadingDialog()
    }
}
