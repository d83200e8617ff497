/*
 * Reads text assets from the app and builds the widget page by inlining the widget script into the
 * wrapper HTML template.
 */
package com.dorvalin.sdk.freshdesk.utils

import android.content.Context
import com.dorvalin.sdk.freshdesk.extensions.logErrorForest
import timber.log.Timber
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ScriptLoader @Inject constructor(
    val context: Context
) {
    fun readAsset(filePath: String): String {
        val htmlContent = StringBuilder()
        // Lines are joined with "\n" and carry no trailing newline. A missing or unreadable asset
        // is logged and yields an empty string.
        try {
            context.assets
                .open(filePath)
                .use { stream ->
                    stream
                        .bufferedReader(Charsets.UTF_8)
                        .useLines { lines ->
                            htmlContent.append(
                                lines.joinToString("\n")
                            )
                        }
                }
        } catch (e: IOException) {
            Timber.logErrorForest("FreshdeskSDK", "Error reading file: $filePath, ${e.stackTraceToString()}")
        }
        return htmlContent.toString()
    }

    /**
     * The wrapper HTML is used as a format string, so its first %s receives the script tag. Any
     * literal percent sign in that file must therefore be written as %%.
     */
    fun getWidgetHtml() = String.format(
        readAsset("html/widget-mobile-wrapper.html"),
        """
                <script>
                ${readAsset("js/widget-mobile.js")}
                </script>
            """.trimIndent()
    )

}
