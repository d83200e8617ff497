/*
 * Holds a one-element list with the single key string from its companion.
 */
package app.keys.single

class AsidKeys {
    val keys: List<String>

    init {
        keys = listOf(ASID)
    }

    companion object {
        private const val ASID = "asid"
    }
}
