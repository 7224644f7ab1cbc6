/*
 * Shows the current plan screen: it gets PlanViewModel from Hilt, asks it to load the plan once,
 * and redraws whenever its planState changes. A non-null plan is drawn as one padded PlanItem card
 * under a toolbar, while a null state shows the empty placeholder. PlanItem lays out the plan's
 * name, price, end time and one checked row per right over a stretched background image.
 */
package com.torvelio.app.ui.mine

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.torvelio.app.R
import com.torvelio.app.data.resp.Plan
import com.torvelio.app.ui.widget.CommonEmptyPlaceHolder
import com.torvelio.app.ui.widget.Toolbar

import theme.ROBOTO
import theme.primaryTextColor
import theme.secondaryTextColor

@Composable
fun PlansScreen(
    onBack: () -> Unit,
    onFinish: () -> Unit,
    navigation: (String) -> Unit,
) {
    val viewModel: PlanViewModel = hiltViewModel()
    val planState by viewModel.planState
    // Keyed on Unit, so loadPlan runs once when the screen enters composition, not on each
    // recomposition; it runs again only if the screen leaves and re-enters composition.
    LaunchedEffect(Unit) {
        viewModel.loadPlan()
    }
    Column(
        modifier = Modifier
    ) {
        // The toolbar's back action calls onFinish.
        Toolbar(
            center = { Text(text = stringResource(R.string.plans)) },
            onBack = onFinish,
            horizontalPadding = 16.dp,
        )
        // Whenever planState is null, including before the first load has produced a value, the
        // placeholder fills the rest of the screen.
        planState?.let { plan ->
            Box(
                modifier = Modifier
                    .padding(PaddingValues(16.dp))
            ) {
                PlanItem(plan = plan)
            }
        } ?: run {
            CommonEmptyPlaceHolder(
                modifier = Modifier
                    .fillMaxSize(),
                message = stringResource(R.string.no_data),
            )
        }
    }
}

@Composable
fun PlanItem(plan: Plan) {
    // Each style is built once per PlanItem in composition and reused on recomposition rather than
    // rebuilt.
    val titleStyle = remember {
        TextStyle(
            color = primaryTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 21.sp,
        )
    }
    val priceStyle = remember {
        TextStyle(
            color = primaryTextColor,
            fontSize = 42.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = ROBOTO,
            lineHeight = 42.sp,
        )
    }
    val timeStyle = remember {
        TextStyle(
            color = primaryTextColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 22.sp,
        )
    }
    val rightStyle = remember {
        TextStyle(
            color = secondaryTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 24.sp,
        )
    }
    // The Column's content decides the Box's size, and the image then stretches to cover it.
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // FillBounds scales width and height separately, so the background can distort as the card
        // grows with more rights.
        Image(painter = painterResource(id = R.mipmap.img_plan_bg),
            contentDescription = "plan_background",
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds
        )
        Column(
            modifier = Modifier
                .padding(16.dp)
        ) {
            // The plan's name and each right are string resource ids resolved here, while price
            // and end time are shown as given, with no formatting.
            Text(
                text = stringResource(plan.name),
                style = titleStyle,
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = plan.price,
                style = priceStyle,
            )
            Spacer(modifier = Modifier.height(3.dp))
            Text(
                text = plan.endTime,
                style = timeStyle,
            )
            // This 2dp adds to the 10dp spacer before each right, so the first right sits 12dp
            // below the end time, the same gap as below the title. With no rights, the card ends
            // after this spacer and the 16dp padding.
            Spacer(modifier = Modifier.height(2.dp))
            for (right in plan.rights) {
                Spacer(modifier = Modifier.height(10.dp))
                Row {
                    // The tick icon is tinted white whatever the drawable's own colours.
                    Icon(
                        painter = painterResource(R.mipmap.ic_right),
                        contentDescription = "check",
                        modifier = Modifier.size(21.dp),
                        tint = Color.White
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        text = stringResource(right),
                        style = rightStyle,
                    )
                }
            }
        }
    }
}
