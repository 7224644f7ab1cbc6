/*
 * Compose screen that runs a Bluetooth receive session through a Hilt-provided view model.
 * Receiving starts when the screen enters composition and stops when it leaves. The state, device
 * list and progress come from three separate flows, each collected as Compose state, so an
 * emission from any of them recomposes the screen. Tapping a device asks the view model to connect
 * to it.
 */
package com.torvelio.app.ui.flashcard.share

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.torvelio.app.data.bluetooth.BleShareManager

/** 蓝牙接收端：展示扫描列表 + 连接 + 接收进度 */
@Composable
fun BleReceiveScreen(onBack: () -> Unit) {
    val vm: BleReceiveViewModel = hiltViewModel()
    val state by vm.stateFlow.collectAsState()
    val devices by vm.deviceFlow.collectAsState()
    val progress by vm.progressFlow.collectAsState()

    // Keyed on Unit, so startReceive runs once when the screen enters composition, and onDispose
    // calls stopReceive when it leaves.
    DisposableEffect(Unit) {
        vm.startReceive()
        onDispose { vm.stopReceive() }
    }

    Scaffold { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
            Column(modifier = Modifier.fillMaxSize().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text("蓝牙接收")
                Spacer(Modifier.height(8.dp))
                when (state) {
                    BleShareManager.State.SCANNING -> Text("扫描中…")
                    BleShareManager.State.CONNECTED -> Text("已连接，等待传输…")
                    BleShareManager.State.TRANSFERRING -> {
                        // The text shows progress.first over progress.second as raw numbers.
                        Text("接收中 ${progress.first}/${progress.second}")
                        // The bar is skipped while the total is zero, which avoids dividing by
                        // zero. For example, 3 of 12 fills a quarter of the bar.
                        if (progress.second > 0) {
                            LinearProgressIndicator(
                                progress = { progress.first / progress.second.toFloat() },
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }
                    }
                    BleShareManager.State.DONE -> Text("已导入合集")
                    BleShareManager.State.ERROR -> Text("出错，请重试")
                    else -> {}
                }
                Spacer(Modifier.height(16.dp))

                // The weight lets the list take the space left between the status text and the
                // button, so the button stays at the bottom.
                LazyColumn(modifier = Modifier.weight(1f)) {
                    // A device with a null name is listed by its address instead.
                    items(devices) { d ->
                        Text(
                            d.name ?: d.address,
                            modifier = Modifier.fillMaxWidth()
                                .clickable { vm.connect(d) }
                                .padding(12.dp)
                        )
                    }
                }

                // Receiving is stopped before the back callback runs.
                Button(onClick = { vm.stopReceive(); onBack() }) { Text("返回") }
            }
        }
    }
}
