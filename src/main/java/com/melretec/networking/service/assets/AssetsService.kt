package com.melretec.networking.service.assets

/** Flyer assets of the newest generation; no caller reads one yet, so it declares no call. */
interface AssetsService
