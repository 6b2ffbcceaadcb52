/*
 * Activity base whose initActivity gets the ViewModel named by its type argument from the
 * activity-scoped provider and then registers the activity as an observer of its own lifecycle.
 * The lifecycle callbacks are empty hooks for subclasses.
 */
package com.vellenor.baseLibrary.base.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import cn.welrefen.demo.arch.BaseViewModel
import cn.welrefen.demo.arch.IArchLifecycle
import com.vellenor.baseLibrary.base.ui.base.BasePage
import java.lang.reflect.ParameterizedType

abstract class ArchActivity<VM : BaseViewModel> : BasePage(), IArchLifecycle {

    lateinit var viewModel: VM


    override fun initActivity() {
        // This works only when the direct superclass is ArchActivity with a concrete class
        // argument. A generic intermediate subclass yields a type variable here, and the cast then
        // throws.
        val type: Class<ViewModel> = ((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<ViewModel>)
        viewModel = ViewModelProviders.of(this).get(type) as VM
        lifecycle.addObserver(this)
    }


    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    override fun onLifecycleChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
    }
}
