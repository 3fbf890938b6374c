package com.melmerio.sdk.crm

/** Side of an in-app message where its dismiss button is drawn (mapped to Localytics' own enum). */
enum class MessageDismissButtonLocation { LEFT, RIGHT }
