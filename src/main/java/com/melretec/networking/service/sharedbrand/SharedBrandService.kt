package com.melretec.networking.service.sharedbrand

/** Shared brands of the newest generation; no caller reads one yet, so it declares no call. */
interface SharedBrandService
