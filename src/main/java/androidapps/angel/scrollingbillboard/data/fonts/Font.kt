package androidapps.angel.scrollingbillboard.data.fonts

/**
 * A font that can be listed by its name.
 */
interface Font {
    val name: String
}
