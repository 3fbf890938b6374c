package it.jalvatia.android.data.model

/**
 * Enum representing the different types of section carousel layouts.
 *
 * @param apiName The name of the layout as represented in the API.
 */
enum class SectionCarouselLayout(val apiName: String) {
    /**
     * Each apiName is the constant's name in lowercase.
     */
    SINGLE_LINE("single_line"),
    DOUBLE_LINE("double_line")
}
