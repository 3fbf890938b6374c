package timing

/** The host app's package facts, or [Unavailable] when the package manager has none. */
sealed class PackageInfoResult {
    class Available(val packageName: String, val versionCode: String, val versionName: String) : PackageInfoResult()
    object Unavailable : PackageInfoResult()
}
