/*
 * A singleton object holding one fixed name string.
 */
package com.zalnotor.mitsubishi_ac_remotes.storage

object AppPrefs {
    val name = "mitsubishi_ac_remotes"
}
