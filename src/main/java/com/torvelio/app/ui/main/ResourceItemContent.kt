/*
 * Draws one lazy-list row for the resource at an index: it reports the bound index, adds a 12dp
 * gap, then hands showResourceCard an open action and a selection action, each remembered against
 * the values it captures.
 */
package com.torvelio.app.ui.main

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torvelio.app.data.resp.ResourceResp

class ResourceItemContent(
    private val resps: List<ResourceResp>,
    private val groups: List<*>,
    private val onItemBind: (Int) -> Unit,
    private val context: Context,
    private val selectable: Boolean,
    private val onSelect: (Boolean, String, String) -> Unit,
) {

    @Composable
    operator fun invoke(
        item: LazyItemScope,
        index: Int,
    ) {
        renderItem(item, index)
    }

    @Composable
    fun renderItem(
        item: LazyItemScope,
        index: Int,
    ) {
        // resps must hold index, or the lookup throws.
        val resp = resps[index]
        // Reports the bound index again whenever the index or the list size changes.
        LaunchedEffect(index, groups.size) {
            ItemBindEffect(onItemBind, index).run()
        }
        Spacer(modifier = Modifier.height(12.dp))
        val collectionId = resp.collectionId
        val recordId = resp.recordId
        // Recomposition reuses this action until resp, context or collectionId changes.
        val openAction = remember(resp, context, collectionId) {
            OpenResourceAction(resp, context, collectionId)
        }
        showResourceCard(
            resp,
            openAction,
            remember(selectable, onSelect, collectionId, recordId) {
                // selectable becomes the checked flag, so true reports an empty record id.
                SelectionCallbackAction(selectable, onSelect, collectionId, recordId)
            }
        )
    }
}
