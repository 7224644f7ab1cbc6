/*
 * Draws the main screen's floating bottom tab bar and a spacer that keeps page content clear of
 * it. NavigationTab reads the current back stack entry as Compose state, so every navigation
 * recomposes the bar and moves the selected icon and text color to the tab whose route matches.
 * Each tab click goes through a NavHostController extension that compares the current
 * destination's route with its target and returns early on a match, so tapping the active tab
 * pushes no duplicate entry. MyNavigationBarItem lays out one tab of equal width.
 */
package com.torvelio.app.ui.main

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.torvelio.app.R
import app.account.UserStore
import app.account.clickableWithoutRipple as noRippleClickable
import app.navigation.NavRoute
import theme.ColorSelected
import theme.ColorSurface
import theme.ColorUnselected

/**
 * 主屏幕页面的底部留白
 *
 * @param isHalfHeight 是否只使用一半的留白高度
 */
@Composable
fun MainBottomSpacer(
    isHalfHeight: Boolean = false
) {
    // The reserved height is 88 dp by default and 44 dp when isHalfHeight is true.
    val height = if (isHalfHeight) 44 else 88
    Spacer(
        modifier = Modifier.height(height.dp).navigationBarsPadding()
    )
}

@Composable
private fun RowScope.MyNavigationBarItem(
    modifier: Modifier,
    icon: Int,
    textId: Int,
    textColor: Color,
    onClick: () -> Unit
) {
    // The click modifier comes before weight(1f), so the whole column reacts to taps without
    // ripple feedback. weight(1f) gives each item an equal share of the Row, so the three tabs
    // split the width into thirds.
    Column(
        modifier = modifier
            .noRippleClickable { onClick() }
            .weight(1f),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Color.Unspecified turns off tinting and keeps the drawable's own colors. Selected and
        // unselected states are drawn by swapping images, not by recoloring one image.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = "",
            modifier = Modifier
                .size(24.dp),
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            text = stringResource(id = textId),
            color = textColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 14.sp
        )
    }
}

/**
 * The guard compares route strings only. If currentDestination is null, the check fails and
 * navigate still runs.
 */
private fun NavHostController.navigateToHome() {
    // 已在目标页面时不重复导航
    if (currentDestination?.route == NavRoute.MainRoute.route) {
        return
    }
    navigate(NavRoute.MainRoute.route)
}

private fun NavHostController.navigateToResource() {
    if (currentDestination?.route == NavRoute.ResourceRoute.route) {
        return
    }
    navigate(NavRoute.ResourceRoute.route)
}

private fun NavHostController.navigateToMine() {
    if (currentDestination?.route == NavRoute.MineRoute.route) {
        return
    }
    navigate(NavRoute.MineRoute.route)
}

@Composable
internal fun NavigationTab(
    modifier: Modifier,
    navController: NavHostController,
    onItemClick: () -> Unit
) {
    // Reading currentEntry.value below subscribes this composable to the top back stack entry, so
    // it recomposes after each navigate call.
    val currentEntry = navController.currentBackStackEntryAsState()
    val context = LocalContext.current
    val user by UserStore.getUser.collectAsState()
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(50.dp),
        color = ColorSurface,
        shadowElevation = 8.dp
    ) {
        // At most one of these three flags is true. On any other route, all three are false and
        // every tab shows its unselected icon and ColorUnselected. For example, on MineRoute only
        // isMine holds, so the third tab gets ic_personal_selected and ColorSelected.
        val isHome = currentEntry.value?.destination?.route == NavRoute.MainRoute.route
        val isResource = currentEntry.value?.destination?.route == NavRoute.ResourceRoute.route
        val isMine = currentEntry.value?.destination?.route == NavRoute.MineRoute.route
        val homeIcon = if (isHome) R.mipmap.ic_home_selected else R.mipmap.ic_home_unselected
        val resourceIcon = if (isResource) R.mipmap.ic_resource_selected else
            R.mipmap.ic_resource_unselected
        val mineIcon = if (isMine) R.mipmap.ic_personal_selected else R.mipmap.ic_mine_unselected
        val homeTextColor = if (isHome) ColorSelected else ColorUnselected
        val resourceTextColor = if (isResource) ColorSelected else ColorUnselected
        val mineTextColor = if (isMine) ColorSelected else ColorUnselected
        Row(
            modifier = Modifier.height(56.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The trailing lambda is the item's onClick. Tapping Home while already on MainRoute
            // does nothing because of the guard in navigateToHome.
            MyNavigationBarItem(
                modifier = Modifier,
                icon = homeIcon,
                textId = R.string.home,
                textColor = homeTextColor
            ) {
                navController.navigateToHome()
            }
            MyNavigationBarItem(
                modifier = Modifier,
                icon = resourceIcon,
                textId = R.string.resource,
                textColor = resourceTextColor
            ) {
                navController.navigateToResource()
            }
            MyNavigationBarItem(
                modifier = Modifier,
                icon = mineIcon,
                textId = R.string.mine,
                textColor = mineTextColor
            ) {
                navController.navigateToMine()
            }
        }
    }
}
