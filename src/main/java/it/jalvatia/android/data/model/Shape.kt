package it.jalvatia.android.data.model

/**
 * Shape represents a rectangle whose position and size are relative values.
 *
 * @param x Describes the x position of the shape.
 * @param y Describes the y position of the shape.
 * @param height Describes the height of the shape.
 * @param width Describes the width of the shape.
 */
data class Shape(
    val x: Float = 0f,
    val y: Float = 0f,
    val height: Float = 0f,
    val width: Float = 0f
) {
    /**
     * Validates the shape.
     *
     * @return true if the shape is valid, false otherwise.
     */
    fun isValid(): Boolean {
        // x and y must lie in [0, 1) and width and height in (0, 1]. The sum is not checked, so x
        // = 0.5 with width = 0.8 still passes.
        return !(x < 0 || y < 0 || x >= 1 || y >= 1 || width <= 0 || height <= 0 || width > 1 || height > 1)
    }
}
