package it.jalvatia.dataaccess.entity.push

/**
 * Data a push carries besides its text. Stored as JSON by InterfaceAdapterConverter, which keeps
 * pushType as TYPE and picks the class back through pushExtrasClassName.
 */
sealed class PushExtras {
    abstract val pushType: PushType

    data class PushExtrasCategoryAdmin(val category: Int? = null, val message: String? = null) : PushExtras() {
        override val pushType: PushType get() = PushType.ADMIN
    }

    data class PushExtrasRetailerAdmin(val retailerId: Int? = null, val message: String? = null) : PushExtras() {
        override val pushType: PushType get() = PushType.ADMIN
    }

    data class PushExtrasLocalytics(val message: String? = null) : PushExtras() {
        override val pushType: PushType get() = PushType.LOCALYTICS
    }

    data class PushExtrasShoppingListItem(val text: String? = null) : PushExtras() {
        override val pushType: PushType get() = PushType.MEMO
    }

    data class PushExtrasPlot(val flyerId: String? = null) : PushExtras() {
        override val pushType: PushType get() = PushType.PLOT
    }

    data class PushExtrasProductNotification(val searchText: String? = null, val history: String? = null) : PushExtras() {
        override val pushType: PushType get() = PushType.SAVED_SEARCH
    }
}

/**
 * Class name of the extras stored for a push type value; admin pushes need their subtype. An
 * unknown value gives an empty name, which Class.forName rejects.
 */
fun pushExtrasClassName(type: Int, adminPushType: String?): String {
    val extrasClass = when (PushType.values().firstOrNull { it.value == type }) {
        PushType.ADMIN -> if (adminPushType == AdminPushType.RETAILER.value) {
            PushExtras.PushExtrasRetailerAdmin::class.java
        } else {
            PushExtras.PushExtrasCategoryAdmin::class.java
        }
        PushType.LOCALYTICS -> PushExtras.PushExtrasLocalytics::class.java
        PushType.MEMO -> PushExtras.PushExtrasShoppingListItem::class.java
        PushType.PLOT -> PushExtras.PushExtrasPlot::class.java
        PushType.SAVED_SEARCH -> PushExtras.PushExtrasProductNotification::class.java
        null -> return ""
    }
    return extrasClass.name
}
