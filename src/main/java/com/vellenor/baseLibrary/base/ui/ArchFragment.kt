/*
 * Fragment base that chooses its ViewModel once its view exists. It reuses the host ArchActivity's
 * instance when the activity declares the same ViewModel class, and otherwise takes one scoped to
 * the fragment. It then observes its own lifecycle, and its callbacks are empty hooks.
 */
package com.vellenor.baseLibrary.base.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import cn.welrefen.demo.arch.BaseViewModel
import cn.welrefen.demo.arch.IArchLifecycle
import com.vellenor.baseLibrary.base.ui.base.BaseFragment
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class ArchFragment<VM : BaseViewModel> : BaseFragment(), IArchLifecycle {

    lateinit var viewModel: VM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val type: Class<ViewModel> = ((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<ViewModel>)
        var activityType: Type? = null
        // If the activity's superclass is not parameterized, activityType stays null and the
        // fragment-scoped branch is taken.
        if (activity!!.javaClass.genericSuperclass is ParameterizedType) {
            activityType = (activity!!.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        }
        // For example, an activity extending ArchActivity<LoginVM> and a fragment extending
        // ArchFragment<LoginVM> share one LoginVM, while ArchFragment<ProfileVM> gets its own.
        viewModel = if (activity is ArchActivity<*> && activityType != null && activityType == type) {
            (activity as ArchActivity<*>).viewModel
        } else {
            ViewModelProviders.of(this).get(type)
        } as VM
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
