/*
 * The two public constructors choose a FragmentManager: the activity's own, or a fragment's child
 * manager. The fragment property then reuses the one tagged ActivityResultFragment in that
 * manager, or adds it. Every request goes through that fragment, so its callbacks outlive this
 * wrapper.
 */
package com.vellenor.baseLibrary.tools.premission

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Finds or adds the ActivityResultFragment of an activity or fragment and sends requests through it.
 */
class ActivityResultTools private constructor(manager: FragmentManager) {
    constructor(activity: FragmentActivity) : this(activity.supportFragmentManager)
    constructor(fragment: Fragment) : this(fragment.childFragmentManager)

    /**
     * Reusing by tag keeps callbacks stored through an earlier wrapper. commitNow attaches a new
     * fragment before the constructor returns, so a request made right afterwards can start from
     * it.
     */
    private val fragment: ActivityResultFragment =
        manager.findFragmentByTag(TAG) as ActivityResultFragment?
            ?: ActivityResultFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }

    fun startForResult(intent: Intent, requestCode: Int, callback: ActivityResultFragment.OnResult) {
        fragment.startForResult(intent, requestCode, callback)
    }

    fun startPermission(permissions: Array<String>, requestCode: Int, callback: ActivityResultFragment.OnPermissionsResult) {
        fragment.startPermission(permissions, requestCode, callback)
    }

    companion object {
        /**
         * Lookup tag that makes each manager hold a single request fragment.
         */
        private const val TAG = "ActivityResultFragment"
    }
}
