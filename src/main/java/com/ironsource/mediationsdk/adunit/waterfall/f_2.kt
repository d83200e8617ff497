package com.ironsource.mediationsdk.adunit.waterfall

import com.ironsource.mediationsdk.adunit.smash.bases.c_2
import com.ironsource.mediationsdk.logger.IronLog

internal class f_2<Smash : c_2<*>>(
    private val managerData: i.a_2
) {
    // True if [smash] is the first smash in sorted order whose w() is false
    fun a(smash: c_2<*>, waterfall: List<Smash>): Boolean {
        // Sorting first makes the result independent of the input list order.
        return b(waterfall).firstOrNull { !it.w() } == smash
    }

    // True if at least managerData.i() smashes report x()
    fun a(waterfall: List<Smash>): Boolean =
        waterfall.count { it.x() } >= managerData.i()

    // Sorts the waterfall by each smash's i().k() value
    fun b(waterfall: List<Smash>): List<Smash> =
        waterfall.sortedBy { it.i().k() }

    // First smash in sorted order whose A() is true, or null
    fun c(waterfall: List<Smash>): Smash? =
        b(waterfall).firstOrNull { it.A() }

    // Feeds smashes into the builder until e() reports true, then wraps the builder
    fun d(waterfall: List<Smash>): g_2<Smash> {
        IronLog.INTERNAL.verbose("${managerData.b().name} waterfall size: ${waterfall.size}")

        val mode = if (managerData.c()) {
            e_2.BIDDER_SENSITIVE
        } else {
            e_2.DEFAULT
        }
        val waterfallBuilder = h_2.g.a(
            mode,
            managerData.i(),
            managerData.m(),
            waterfall
        )

        // The labelled run stops forEach once e() is true; later smashes never reach d().
        run breakPoint@{
            waterfall.forEach {
                waterfallBuilder.d(it)
                if (waterfallBuilder.e()) {
                    return@breakPoint
                }
            }
        }

        return g_2(waterfallBuilder)
    }
}
