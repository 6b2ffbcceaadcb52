/*
 * Wraps activity launches and runtime permission requests in one-call helpers. Each intent is
 * built by AnkoInternals.createIntent from the target class and key/value pairs.
 * ActivityResultTools delivers results and permission outcomes through an OnResult or
 * OnPermissionsResult callback, which these helpers pass on to a plain lambda. Result launches use
 * request code 1000 and permission requests use 10000.
 */
package com.vellenor.baseLibrary.tools

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.vellenor.baseLibrary.tools.premission.ActivityResultFragment
import com.vellenor.baseLibrary.tools.premission.ActivityResultTools
import com.vellenor.baseLibrary.ui.T
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Launches through T.context with FLAG_ACTIVITY_NEW_TASK assigned. Android requires that flag
 * whenever the starting context is not an Activity.
 */
inline fun <reified A: Activity> startActivity(vararg value:Pair<String, Any?>){
    T.context.startActivity(AnkoInternals.createIntent(T.context, A::class.java, value).apply {
        flags =
            Intent.FLAG_ACTIVITY_NEW_TASK
    })
}

/**
 * result must be crossinline because it is called inside the anonymous OnResult object rather than
 * in the inline body.
 */
inline fun <reified A: AppCompatActivity> startActivityResult(nowActivity: AppCompatActivity,vararg value:Pair<String, Any?>, crossinline result:(Int,Int, Intent?)->Unit){
    val activityResultTools = ActivityResultTools(nowActivity)
    activityResultTools.startForResult(AnkoInternals.createIntent(nowActivity, A::class.java, value),1000,object: ActivityResultFragment.OnResult {
        override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
            result.invoke(requestCode,resultCode,data)
        }
    })
}

inline fun <reified A: AppCompatActivity> startFragmentResult(nowFragment: Fragment, vararg value:Pair<String, Any?>, crossinline result:(Int,Int, Intent?)->Unit){
    val activityResultTools = ActivityResultTools(nowFragment)
    // The intent is built against the fragment's host activity, so the fragment must be attached
    // or the !! throws.
    activityResultTools.startForResult(AnkoInternals.createIntent(nowFragment.activity!!, A::class.java, value),1000,object: ActivityResultFragment.OnResult {
        override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
            result.invoke(requestCode,resultCode,data)
        }
    })
}

fun requestPermission(activity: AppCompatActivity,  permission:Array<String>, checkResult:(isPass: Boolean)->Unit) {
    val activityResultTools = ActivityResultTools(activity)
    activityResultTools.startPermission(permission,10000,object: ActivityResultFragment.OnPermissionsResult {
        // Only passAll reaches the caller, and the grants array is not passed on.
        override fun onPermissions(passAll: Boolean, grants: Array<String>?) {
            checkResult(passAll)
        }
    })
}

fun requestPermission(fragment: Fragment,  permission:Array<String>, checkResult:(isPass: Boolean)->Unit) {
    val activityResultTools = ActivityResultTools(fragment)
    activityResultTools.startPermission(permission,10000,object: ActivityResultFragment.OnPermissionsResult {
        override fun onPermissions(passAll: Boolean, grants: Array<String>?) {
            checkResult(passAll)
        }
    })
}
