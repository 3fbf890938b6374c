/*
 * Holds the MRAID-style state of an ad view, such as position, size, placement, ad state,
 * rotation, screen and max size, and supported features. It turns selected parts of that state
 * into named values for a change callback. Callers set the fields, then call updateProperties with
 * property codes from the companion object. Each code goes to a builder, and the results are
 * collected and handed to changeCallback as one list. Several builders also write back into the
 * fields; for example, the first size and position reported become the defaults.
 */
package com.melmerio.engage

import android.content.Context
import android.content.Intent
import android.net.Uri

class MraidPropertyTracker(private val context: Context?, private val logger: Logger) :
    MraidListener {
    var currentPosition: Point2? = null
    var currentSize: Dimen? = null
    var defaultPosition: Point2? = null
    var defaultSize: Dimen? = null

    var placementType = PlacementType.UNKNOWN
    var state: AdState? = AdState.LOADING
    /**
     * Receives each non-empty batch built by updateProperties; while it is null, batches are
     * dropped with a warning.
     */
    var changeCallback: Function1<List<NamedValue>, Unit>? = null

    var rotation = 0
    var viewablePercentage = 0
    var visible = false

    // listener
    var listener: MraidListener? = null

    /**
     * Each MraidListener method only relays to listener, so with no listener set the call is
     * simply dropped.
     */
    override fun notifyEvent(continueEvent: Boolean, event: MraidEvent?) {
        listener?.notifyEvent(continueEvent, event)
    }

    override fun notifyFlag(event: Boolean) {
        listener?.notifyFlag(event)
    }

    override fun logInfo(msg: String?) {
        listener?.logInfo(msg)
    }

    override fun logWarning(warning: String?) {
        listener?.logWarning(warning)
    }

    override fun onReady() {
        listener?.onReady()
    }

    var screenSize: Dimen? = null
    var maxSize: Dimen? = null
    /**
     * Filled by the first createSupportedFeatures call and reused afterwards; setting it back to
     * null makes the next call probe the device again.
     */
    var supportedFeatures: HashMap<String, NamedValue>? = null
    var customCloseEnabled = false

    /**
     * Builds one property per code in mask, in the given order, and fires them as a single batch.
     * Codes that are unknown or lack data are skipped. With no arguments it uses
     * PROPERTY_MASK_ALL, which leaves out size, custom close and rotation. Example:
     * updateProperties(PROPERTY_STATE, 42) with state DEFAULT yields only the state property,
     * since 42 matches no branch.
     */
    @Suppress("ComplexMethod")
    fun updateProperties(vararg mask: Int) {
        try {
            val maskList = mask.toList()
            val list = maskList.ifEmpty {
                PROPERTY_MASK_ALL
            }
            // Only entries added here reach fireChangeEvents, through its values list.
            val propertiesBuilder = JsonBuilderFactory.createJsonBuilder()
            list.forEach { maskValue ->
                val property: NamedValue? = when (maskValue) {
                    // changed = true forces a report even when the value equals the stored one;
                    // the same holds for state and current position below.
                    PROPERTY_SIZE -> buildSizeProperty(this.currentSize, changed = true)
                    PROPERTY_MAX_SIZE -> buildMaxSizeProperty()
                    PROPERTY_PLACEMENT_TYPE -> {
                        buildPlacementTypeProperty(this.placementType)
                    }
                    PROPERTY_SUPPORTED_FEATURES -> {
                        createSupportedFeatures()
                    }
                    PROPERTY_DEFAULT_POSITION -> {
                        // Both defaults are normally seeded by the first size and position builds;
                        // until then only a warning is logged and no entry is added.
                        val defaultPosition = this.defaultPosition
                        val defaultDimen = this.defaultSize
                        if (defaultPosition != null && defaultDimen != null) {
                            buildDefaultPositionProperty(defaultPosition, defaultDimen)
                        } else {
                            logger.warn(
                                "defaultPosition = [${defaultPosition}] " +
                                    "&& defaultDimen = [${defaultDimen}] cannot be null",
                            )
                            null
                        }
                    }
                    PROPERTY_STATE -> buildStateProperty(state, changed = true)

                    // Yields nothing until currentSize is known, because the descriptor carries
                    // the current width and height.
                    PROPERTY_CURRENT_POSITION -> buildCurrentPositionProperty(
                        this.currentPosition,
                        changed = true,
                    )
                    PROPERTY_ROTATION -> {
                        RotationProperty(
                            this.rotation,
                        )
                    }
                    PROPERTY_CUSTOM_CLOSE -> {
                        // In LOADING or HIDDEN the stored flag is reset and false is reported. In
                        // any other state, including null, the stored flag is reported as it
                        // stands.
                        val customCloseEnabled =
                            state=== AdState.LOADING || state === AdState.HIDDEN
                        if (customCloseEnabled) {
                            this.customCloseEnabled = false
                        }
                        CustomCloseProperty(this.customCloseEnabled)
                    }

                    PROPERTY_SCREEN_SIZE -> {
                        val screenSize = this.screenSize
                        if (screenSize != null) {
                            this.screenSize = screenSize
                            SizeDescriptor(
                                context,
                                SizeType.SCREEN_SIZE,
                                screenSize,
                            )
                        } else {
                            null
                        }
                    }

                    else -> null
                }

                if (property != null) {
                    propertiesBuilder.addEntry(property)
                }
            }
            fireChangeEvents(
                propertiesBuilder.values,
            )
        } catch (ex: IllegalArgumentException) {
            // An IllegalArgumentException from any builder abandons the whole batch, because
            // fireChangeEvents is only reached after the loop; properties built before the failure
            // are not sent.
            logger.logFormatted("Null property:$this", ex)
        }
    }

    /**
     * An empty list is ignored without a warning, so a call where every code yields nothing fires
     * no callback.
     */
    fun fireChangeEvents(properties: List<NamedValue>) {
        if (properties.isEmpty()) return
        val function = changeCallback
        if (function != null) {
            function.invoke(properties)
        } else {
            logger.log(
                "reference to fireChangeEventForProperties function is null",
                LogLevel.WARN,
            )
        }
    }

    // buildPlacementTypeProperty
    fun buildPlacementTypeProperty(placementType: PlacementType?): MraidProperty? {
        if (placementType == null) {
            return null
        }
        // Stored before mapping, so a type that maps to no string is still kept in placementType.
        this.placementType = placementType
        val value = when (placementType) {
            PlacementType.INLINE -> "inline"
            PlacementType.INTERSTITIAL -> "interstitial"
            PlacementType.VIDEO -> "video"
            PlacementType.UNKNOWN -> "unknown"
            else -> null
        } ?: return null
        return MraidProperty("placementType", value)
    }

    // buildStateProperty
    fun buildStateProperty(state: AdState?, changed: Boolean): MraidProperty? {
        // Only an unchanged state with changed false is skipped. Otherwise the state is stored
        // first, so a null or unmapped state is saved even though no property is returned.
        if (this.state === state && !changed) {
            return null
        } else {
            this.state = state
            val value = when (state) {
                AdState.DEFAULT -> "default"
                AdState.EXPANDED -> "expanded"
                AdState.HIDDEN -> "hidden"
                AdState.LOADING -> "loading"
                AdState.RESIZED -> "resized"
                else -> null
            } ?: return null
            return MraidProperty("state", value)
        }
    }

    // buildMaxSizeProperty
    fun buildMaxSizeProperty(): SizeDescriptor? {
        val dimen = maxSize ?: return null
        maxSize = dimen
        return SizeDescriptor(
            context,
            SizeType.MAX_SIZE,
            dimen,
        )
    }

    // buildSizeProperty
    fun buildSizeProperty(dimen: Dimen?, changed: Boolean): SizeDescriptor? {
        if (dimen == null) {
            return null
        }
        if (this.currentSize == dimen && !changed) {
            return null
        }
        currentSize = dimen
        // The first size reported also becomes defaultSize; later sizes leave the default alone.
        if (this.defaultSize == null) {
            this.defaultSize = dimen
        }
        if (this.defaultSize == null) {
            this.defaultSize = Dimen(dimen)
        }

        return SizeDescriptor(
            context,
            SizeType.SIZE,
            dimen,
        )
    }

    // buildCurrentPositionProperty
    fun buildCurrentPositionProperty(location: Point2?, changed: Boolean): PositionDescriptor? {
        // Needs both a location and a known currentSize; if either is missing, nothing is stored.
        if (location == null) {
            return null
        }
        val currentSize = this.currentSize
        if (currentSize == null) {
            return null
        }
        if (this.currentPosition == location && !changed) {
            return null
        }
        this.currentPosition = location
        if (this.defaultPosition == null) {
            this.defaultPosition = Point2(location)
        }
        return PositionDescriptor(
            PositionType.CURRENT_POSITION,
            location.x,
            location.y,
            currentSize.width,
            currentSize.height,
        )
    }

    // buildDefaultPositionProperty
    fun buildDefaultPositionProperty(location: Point2, dimen: Dimen): PositionDescriptor {
        // Besides building the descriptor, this overwrites currentPosition and currentSize with
        // the default values passed in.
        this.currentPosition = location
        this.currentSize = dimen
        return PositionDescriptor(
            PositionType.DEFAULT_POSITION,
            location.x,
            location.y,
            dimen.width,
            dimen.height,
        )
    }

    // createSupportedFeatures
    fun createSupportedFeatures(): SupportedFeatures? {
        // Probes the device only on the first call. The LinkedHashMap keeps insertion order, and a
        // feature whose title is null is left out of the map.
        if (supportedFeatures == null) {
            val features = LinkedHashMap<String, NamedValue>().apply {
                // Tel counts as supported when at least one activity answers a dial intent with a
                // tel: URI; sms is checked the same way with a view intent and an sms: URI.
                // Without a context, both are false.
                val dialIntent = Intent(Intent.ACTION_DIAL)
                dialIntent.data = Uri.parse("tel:")
                val tel = SupportedFeature(
                    FeatureType.TEL,
                    context != null && context.packageManager.queryIntentActivities(dialIntent, 0).isNotEmpty(),
                )
                tel.title?.let { put(it, tel) }

                val smsIntent = Intent(Intent.ACTION_VIEW)
                smsIntent.data = Uri.parse("sms:")
                val sms = SupportedFeature(
                    FeatureType.SMS,
                    context != null && context.packageManager.queryIntentActivities(smsIntent, 0).isNotEmpty(),
                )
                sms.title?.let { put(it, sms) }

                // The remaining features are fixed: viewable percentage is reported as supported,
                // while store picture, calendar and video are not.
                val storePicture = SupportedFeature(
                    FeatureType.STORE_PICTURE,
                    false,
                )
                storePicture.title?.let { put(it, storePicture) }

                val calendar = SupportedFeature(
                    FeatureType.CALENDAR,
                    false,
                )
                calendar.title?.let { put(it, calendar) }

                val video = SupportedFeature(
                    FeatureType.VIDEO,
                    false,
                )
                video.title?.let { put(it, video) }

                val viewablePercentage = SupportedFeature(
                    FeatureType.VIEWABLE_PERCENTAGE,
                    true,
                )
                viewablePercentage.title?.let { put(it, viewablePercentage) }
            }

            supportedFeatures = features
        }
        val features = supportedFeatures
        return if (features != null) {
            SupportedFeatures(
                features,
            )
        } else {
            null
        }
    }

    /**
     * Codes accepted by updateProperties are plain identifiers compared one by one in its when
     * expression, not bit flags, so each call lists every code it wants.
     */
    companion object {
        const val PROPERTY_PLACEMENT_TYPE = 5
        const val PROPERTY_SUPPORTED_FEATURES = 4
        const val PROPERTY_DEFAULT_POSITION = 1
        const val PROPERTY_CURRENT_POSITION = 0
        const val PROPERTY_MAX_SIZE = 3
        const val PROPERTY_SIZE = 7
        const val PROPERTY_STATE = 6
        const val PROPERTY_SCREEN_SIZE = 2
        const val PROPERTY_CUSTOM_CLOSE = 8
        const val PROPERTY_ROTATION = 9

        /**
         * With this default order, current position comes first, so it is only reported if
         * currentSize was set by an earlier call.
         */
        private val PROPERTY_MASK_ALL = listOf(
            PROPERTY_CURRENT_POSITION,
            PROPERTY_DEFAULT_POSITION,
            PROPERTY_SCREEN_SIZE,
            PROPERTY_MAX_SIZE,
            PROPERTY_SUPPORTED_FEATURES,
            PROPERTY_PLACEMENT_TYPE,
            PROPERTY_STATE,
        )
    }
}
