package com.dorvalin.sdk.freshdesk.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorvalin.sdk.freshdesk.FreshdeskSDK
import javax.inject.Inject

/**
 * viewModelFactory must be injected before createViewModel runs, or the lateinit access throws.
 */
abstract class BaseActivity : AppCompatActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    inline fun <reified T : ViewModel> createViewModel(): T {
        return ViewModelProvider(this, viewModelFactory)[T::class.java]
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Forwards every touch and key interaction to the SDK listener, when one is set.
        FreshdeskSDK.getFreshdeskUserInteractionListener()?.onUserInteraction()

    }
}
