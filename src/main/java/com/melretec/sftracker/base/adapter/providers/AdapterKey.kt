package com.melretec.sftracker.base.adapter.providers

/** Which secret a page event is signed with. */
enum class AdapterKey {
    LOGGING,
    PRIVACY
}
