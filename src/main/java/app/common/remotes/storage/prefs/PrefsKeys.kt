package app.common.remotes.storage.prefs

/**
 * Key names and the prefs file name that each remote app gives the shared storage code.
 */
interface PrefsKeys {
    val savedRemotesKey: String
    val remotesSorterKey: String
    val premiumUserKey: String
    val startupCountKey: String
    val emitterDefinedKey: String
    val prefsName: String

    /**
     * Each app keeps the last closed activity's name in its own prefs file.
     */
    fun saveLastClosedActivity(activityName: String)
}
