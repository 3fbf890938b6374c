package com.quarador.scan.model.batch

import android.net.wifi.ScanResult

/** The last stored Wi-Fi scan: its results and the time the batch is taken to have been received. */
data class BatchResult(
    val batchReceivedAtMillis: Long,
    val results: List<ScanResult>,
)
