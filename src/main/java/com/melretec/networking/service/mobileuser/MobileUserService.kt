package com.melretec.networking.service.mobileuser

/** The mobile user of the newest generation; no caller reads one yet, so it declares no call. */
interface MobileUserService
