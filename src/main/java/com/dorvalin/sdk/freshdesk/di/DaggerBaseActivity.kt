/*
 * Activity base that takes Dagger's per-type injectors and injects itself at creation.
 */
package com.dorvalin.sdk.freshdesk.di

import android.os.Bundle
import com.dorvalin.sdk.freshdesk.ui.BaseActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

abstract class DaggerBaseActivity : BaseActivity(), HasAndroidInjector {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so BaseActivity's own onCreate cannot yet read injected
        // fields, and androidInjector() throws if called before this line.
        androidInjector.inject(this)
    }
}
