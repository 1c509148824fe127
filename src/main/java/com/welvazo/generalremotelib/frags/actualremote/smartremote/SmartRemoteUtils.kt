package com.welvazo.generalremotelib.frags.actualremote.smartremote

import app.storage.prefs.PrefsManager

object SmartRemoteUtils {
    @JvmStatic
    fun resetSharedPrefs() {
        val prefs = PrefsManager.getInstance()
        prefs.setFilePath(null)
    }

    /**
     * Returns true only for a single letter, digit, whitespace or one of , # - .
     */
    @JvmStatic
    fun isPossibleChar(possibleChar: String): Boolean {
        // Empty input fails the regex's + quantifier, so only exactly one character passes;
        // \p{Alnum} accepts ASCII letters and digits only.
        return if (possibleChar.length > 1) {
            false
        } else possibleChar.matches("[\\p{Alnum},\\s#\\-.]+".toRegex())
    }

}
