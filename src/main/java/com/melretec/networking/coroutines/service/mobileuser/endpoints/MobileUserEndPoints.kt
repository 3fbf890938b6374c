package com.melretec.networking.coroutines.service.mobileuser.endpoints

/** The mobile user requests of the coroutine generation; none is declared while no caller needs one. */
interface MobileUserEndPoints
