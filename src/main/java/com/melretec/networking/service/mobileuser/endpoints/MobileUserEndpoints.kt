package com.melretec.networking.service.mobileuser.endpoints

/** The mobile user requests of the newest generation: base URL followed by the path part; none is declared while no caller needs one. */
interface MobileUserEndpoints
