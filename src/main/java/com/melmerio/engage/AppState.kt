package com.melmerio.engage

/** Whether the host app is in the foreground, as tracked by [AppBackgroundForegroundRepository]. */
enum class AppState { BACKGROUND, FOREGROUND }
