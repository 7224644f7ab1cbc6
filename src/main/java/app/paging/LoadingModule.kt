/*
 * Draws the footer row of a paged list: nothing for Idle or Loading, otherwise centred text with
 * an optional 12dp icon after it. Each shown state maps to a string, an icon resource and a
 * loading flag, and the row responds to taps only for Error when a retry callback is given.
 */
package app.paging

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import app.account.clickableWithoutRipple
import com.torvelio.app.R
import com.torvelio.app.ui.widget.RotateView
import ui.colors.ColorPalette

@Composable
fun MyListLoadingModule(
    state: LoadState,
    retry: (() -> Unit)? = null
) {
    val color = ColorPalette.primaryText()
    when (state) {
        // Idle and Loading draw nothing, so the first full-page load shows no footer row.
        LoadState.Idle, LoadState.Loading -> Unit

        is LoadState.Complete, is LoadState.LoadingMore, is LoadState.Error -> {


            // For example, LoadingMore yields its string, the loading icon and true; Complete
            // yields text with no icon; Error yields text with the close icon and false.
            val (text, icon, loading) =
                when (state) {
                    is LoadState.LoadingMore ->
                        Triple(stringResource(R.string.load_list_load_more), R.mipmap.ic_loading_xxx, true)

                    LoadState.Complete ->
                        Triple(stringResource(R.string.load_list_load_complete_xxx), null, false)

                    is LoadState.Error ->
                        Triple(stringResource(R.string.load_list_load_error_xxx), R.mipmap.ic_close, false)

                    else -> Triple("", null, false)
                }

            // Without a retry callback an Error row is still shown but does nothing when tapped.
            val clickableModifier =
                if (state is LoadState.Error && retry != null) {
                    Modifier.fillMaxWidth().clickableWithoutRipple(onClick = retry)
                } else {
                    Modifier.fillMaxWidth()
                }

            Row(
                modifier = clickableModifier
                    .padding(
                        horizontal = 0.dp,
                        vertical = 8.dp
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    text,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    color = color
                )

                // Complete has no icon, so its row stops after the text with no trailing spacer.
                if (icon == null) return@Row
                Spacer(Modifier.width(12.dp))
                // Only LoadingMore sets loading, so only it uses RotateView; Error's icon is drawn
                // as a static 12dp Icon.
                if (loading){
                    RotateView(iconRes = icon, tint = color)
                }else{
                    Icon(
                        painterResource(icon), "",
                        Modifier.size(12.dp),
                        tint =color
                    )
                }
            }
        }
    }
}
