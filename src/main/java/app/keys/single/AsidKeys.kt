package app.keys.single

import unnamed.CollectionHelpers

class AsidKeys {
    val keys: List<String>

    init {
        // The list always holds exactly one key, the asid key.
        keys = CollectionHelpers.singletonList(ASID)
    }

    companion object {
        private const val ASID = "asid"
    }
}
