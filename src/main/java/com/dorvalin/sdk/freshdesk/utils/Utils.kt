/*
 * Assorted helpers for the SDK: JSON checks and parsing with org.json and Gson, activity launches
 * that report failure as false, toasts on the main thread, bitmap rotation, edge-to-edge window
 * setup and network checks. The intent helpers all end in startActivitySafely, which turns a
 * failed launch into a logged false. checkNetworkAndRun relies on isNetworkAvailable and shows its
 * error toast through showToastOnUiThread.
 */
package com.dorvalin.sdk.freshdesk.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.Toast
import com.dorvalin.sdk.freshdesk.R
import com.dorvalin.sdk.freshdesk.core.Scope
import com.dorvalin.sdk.freshdesk.extensions.logErrorForest
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

internal fun isValidJson(jsonString: String): Boolean {
    return try {
        // Only a top-level object passes; a top-level array such as "[1]" throws and yields false.
        JSONObject(jsonString)
        true
    } catch (e: JSONException) {
        // Logs straight to android.util.Log, so the parse error shows even without a Timber tree.
        Log.e("FreshdeskSDK", e.toString())
        false
    }
}

/**
 * Any exception, not only a missing handler, is logged and reported as false, so callers always
 * get a Boolean.
 */
private fun Context.startActivitySafely(intent: Intent): Boolean {
    return try {
        startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        Timber.logErrorForest("FreshdeskSDK", "No activities found to handle this intent from the SDK: ${e.message}")
        false
    } catch (e: Exception) {
        Timber.logErrorForest("FreshdeskSDK", "Failed to start intent: ${e.message}")
        false
    }
}

fun parseJsonObject(jsonString: String?): JsonObject? {
    // Null and empty input return null without logging.
    if (jsonString.isNullOrEmpty()) return null
    return try {
        // Normalizing turns { "a" : "b" } into {"a":"b"} before parsing.
        JsonParser.parseString(jsonString.normalizeJsonString()).asJsonObject
    } catch (e: JsonParseException) {
        "JsonParseException: ${e.message}"
        null
    }
}

// Trims whitespace around quoted strings and drops line breaks
internal fun String.normalizeJsonString(): String = this.replace("\\s*\"(.*?)\"\\s*".toRegex(), "\"$1\"")
    .replace("\n", "")

/**
 * The toast is shown from a coroutine on the given Scope, so the thread it runs on depends on that
 * scope.
 */
fun Scope.showToast(context: Context, messageRes: Int, duration: Int = Toast.LENGTH_LONG) {
    launch {
        Toast.makeText(context, context.getString(messageRes), duration).show()
    }
}

private fun Context.showShortToast(message: String){
    Toast.makeText(this,message,Toast.LENGTH_SHORT).show()
}


/**
 * The filter flag smooths pixels that the rotation moves off the pixel grid.
 */
fun rotateBitmap(source: Bitmap, degrees: Float): Bitmap {
    val matrix = Matrix().apply { postRotate(degrees) }
    // The output size follows the rotated bounds: a 100x50 bitmap rotated 90 degrees comes back
    // 50x100.
    return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
}
internal fun Activity.setupEdgeToEdge() {
    // Edge-to-edge setup runs only when the app targets API 35 or higher; otherwise the window is
    // left untouched.
    if (applicationInfo.targetSdkVersion < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        return
    }
    // The device must also run API 35 or later, so a new-target app on an older device gets no
    // changes here.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Asks the system to keep a contrasting scrim behind the navigation bar.
        window.isNavigationBarContrastEnforced = true

        // Only an explicit night value counts as night; undefined or "no" night modes take the
        // light bar appearance.
        val isNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES

        // Light system bars outside night mode; in night mode the appearance mask is empty
        window.decorView.windowInsetsController?.setSystemBarsAppearance(
            if (isNightMode) 0 else WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS or
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
            if (isNightMode) 0 else WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS or
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
        )

        // Set up window insets to avoid content being obscured
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
            applyWindowInsetsPadding(view, insets)
        }
    }
}

/**
 * Runs on every inset dispatch, such as a rotation, so the padding follows the current bars: a 63
 * px status bar and a 126 px navigation bar give top padding 63 and bottom padding 126.
 */
private fun applyWindowInsetsPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val bars = insets.getInsets(
        WindowInsetsCompat.Type.systemBars() or
            WindowInsetsCompat.Type.displayCutout(),
    )
    // Padding the decor view by the combined system bar and cutout insets keeps content out of
    // those areas; the insets are then reported back as CONSUMED.
    view.setPadding(
        bars.left,
        bars.top,
        bars.right,
        bars.bottom,
    )
    return WindowInsetsCompat.CONSUMED
}

/**
 * Callable from any thread; from a background thread it returns before the toast appears.
 */
internal fun Context.showToastOnUiThread(message: String) {
    val action: () -> Unit = { this.showShortToast(message) }
    // Toasts are shown on the main looper: run inline when already there, otherwise post to it.
    if (Looper.getMainLooper().isCurrentThread) {
        // Runs the toast before this function returns.
        action.invoke()
    } else {
        // A Handler on the main looper is made for each call, and the post runs the action later
        // on the main thread.
        Handler(Looper.getMainLooper()).post { runAction(action) }
    }
}
internal fun String.parseJsonToMap(): Map<String, String> {
    // Blank input yields an empty map without logging; malformed JSON logs and also yields an
    // empty map.
    if (this.isBlank()) return emptyMap()
    return try {
        val jsonObject = JSONObject(this)
        // optString turns non-string values into text, so a nested object becomes its JSON text.
        jsonObject.keys().asSequence().associateWith { key ->
            jsonObject.optString(key)
        }
    } catch (e: JSONException) {
        Timber.logErrorForest("FreshdeskSDK", e.toString())
        // The map is built only after the JSONObject parses in full, so a parse failure yields an
        // empty map, never partial results.
        emptyMap()
    }
}

/**
 * Null or blank addresses return false without trying; Uri.parse does not validate the text, so an
 * address no app can open fails at launch and returns false there.
 */
internal fun Context.openUrl(url: String?): Boolean {
    if (url.isNullOrBlank()) return false
    return try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            // NEW_TASK lets this start from a non-Activity context such as the application
            // context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivitySafely(intent)
    } catch (e: Exception) {
        Timber.d(e.toString())
        false
    }
}

/**
 * The same launch path as openUrl, for an intent the caller built; its flags are left as the
 * caller set them.
 */
internal fun Context.tryStartIntent(intent: Intent): Boolean {
    return try {
        this@tryStartIntent.startActivitySafely(intent)
    } catch (e: Exception) {
        Timber.d(e.toString())
        false
    }
}

private fun runAction(action: () -> Unit) {
    action.invoke()
}

/**
 * getNetworkCapabilities can return null for a network that has just gone away, which also ends in
 * false.
 */
fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    val activeNetwork = connectivityManager?.activeNetwork
    val capabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }

    return capabilities?.let {
        // Both INTERNET and VALIDATED are required, so a connected but unvalidated network reports
        // false; a missing service or active network also gives false.
        it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            it.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    } ?: false
}

/**
 * Connectivity is checked once, at call time; the block is not run later if a network appears.
 */
internal fun Context.checkNetworkAndRun(
    showToast: Boolean = false,
    onError: ((String) -> Unit)? = null,
    block: () -> Unit,
) {
    if (isNetworkAvailable()) {
        // The block runs synchronously on the calling thread.
        block.invoke()
    } else {
        // Read from the SDK's string resources, so it follows the current locale.
        val noNetworkMessage = this.getString(R.string.err_no_network)
        // When onError is given it replaces the log line; the toast is independent of it.
        onError?.invoke(noNetworkMessage) ?: Timber.logErrorForest("FreshdeskSDK", noNetworkMessage)
        if (showToast) {
            // Off the main thread the toast is posted there, so this returns first.
            this.showToastOnUiThread(noNetworkMessage)
        }
    }
}
