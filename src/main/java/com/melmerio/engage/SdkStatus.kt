package com.melmerio.engage

/** Where the SDK's initialization stands (see [SdkStatusHolder]). */
enum class SdkStatus { NOT_INITIALIZED, INITIALIZING, INITIALIZED_IN_BACKGROUND, INITIALIZED_IN_FOREGROUND }
