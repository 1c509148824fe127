package app.storage.remotes

import com.welvazo.generalremotelib.remotes.RemoteObj

/**
 * The match is a case-sensitive substring, so "TV" removes "TVButtonsRemote".
 */
object RemoteListFilter {
    /**
     * Returns the list without the remotes whose type contains text.
     */
    fun removeByType(list: ArrayList<RemoteObj>, text: String): ArrayList<RemoteObj> =
        list.filterNotTo(ArrayList()) { it.type.contains(text) }
}
