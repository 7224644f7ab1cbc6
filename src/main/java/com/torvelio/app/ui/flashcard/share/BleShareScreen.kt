/*
 * Shows the sending side of a Bluetooth share: it gets a BleShareViewModel from Hilt and starts
 * advertising the given collection once the needed runtime permissions are held. On first
 * composition it checks the permissions for the running SDK level. If all are granted it
 * advertises at once; otherwise it asks for them and advertises only if every one is granted. The
 * manager's state and progress flows drive a status text and a progress bar, and advertising is
 * stopped both by the done button and when the screen leaves composition.
 */
package com.torvelio.app.ui.flashcard.share

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.torvelio.app.data.bluetooth.BleShareManager

@Composable
fun BleShareScreen(collectionId: String, onBack: () -> Unit) {
    val vm: BleShareViewModel = hiltViewModel()
    val ctx = LocalContext.current
    val state by vm.stateFlow.collectAsState()
    val progress by vm.progressFlow.collectAsState()
    // Survives recomposition but not leaving the screen, so the start logic below runs at most
    // once per visit; if collectionId changes, the effect restarts but sees the flag already set
    // and does nothing.
    val started = remember { mutableStateOf(false) }

    val blePermissions = remember {
        // From API 31 (S) advertising needs the runtime permissions BLUETOOTH_ADVERTISE and
        // BLUETOOTH_CONNECT; older levels use the legacy BLUETOOTH and BLUETOOTH_ADMIN pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            arrayOf(Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
        else
            arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
    }

    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results ->
        if (results.values.all { it }) {
            vm.startAdvertise(collectionId)
        }
    }

    LaunchedEffect(collectionId) {
        if (!started.value) {
            started.value = true
            val allGranted = blePermissions.all {
                ContextCompat.checkSelfPermission(ctx, it) == PackageManager.PERMISSION_GRANTED
            }
            if (allGranted) {
                vm.startAdvertise(collectionId)
            } else {
                permissionLauncher.launch(blePermissions)
            }
        }
    }
    // Leaving the screen by any way, the system back too, stops advertising.
    DisposableEffect(Unit) { onDispose { vm.stopAdvertise() } }

    Scaffold { padding ->
        Box(
            Modifier.fillMaxSize().padding(padding),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("蓝牙分享")
                when (state) {
                    BleShareManager.State.IDLE -> Text("准备中…")
                    BleShareManager.State.ADVERTISING -> Text("正在广播，请在接收端扫描连接")
                    BleShareManager.State.CONNECTED -> Text("已连接，正在传输…")
                    BleShareManager.State.TRANSFERRING -> {
                        // progress is a pair of items sent so far and total, so 3/10 shows a bar
                        // at 0.3.
                        Text("传输中 ${progress.first}/${progress.second}")
                        // With a total of 0 the float division would give NaN or Infinity, so the
                        // bar is left out until a total is known.
                        if (progress.second > 0) {
                            LinearProgressIndicator(
                                progress = { progress.first / progress.second.toFloat() },
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp)
                            )
                        }
                    }
                    BleShareManager.State.DONE -> Text("分享完成")
                    BleShareManager.State.ERROR -> Text("出错，请重试")
                    // This screen only advertises, so SCANNING gets an empty branch and shows
                    // nothing.
                    BleShareManager.State.SCANNING -> {}
                }
                Spacer(Modifier.height(8.dp))
                // stopAdvertise runs here and again from onDispose once the screen leaves, so it
                // has to accept being called twice.
                Button(onClick = { vm.stopAdvertise(); onBack() }) { Text("完成，返回") }
            }
        }
    }
}
