/*
 * Holds a fixed list of four key strings, in the order the companion constants are declared.
 */
package app.keys.multi

class TrackingKeys {
    val keys: List<String>

    init {
        keys = listOf(ASID, LAT, TCA, TCS)
    }

    companion object {
        private const val ASID = "asid"
        private const val LAT = "lat"
        private const val TCA = "tca"
        private const val TCS = "tcs"
    }
}
