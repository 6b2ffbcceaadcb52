/*
 * Requests go through this view-less fragment so that their answers reach its own overrides. Each
 * request first stores its callback under its request code. The matching answer then removes that
 * callback and runs it, so each callback runs at most once. A second request with the same code,
 * made before the first answers, replaces the earlier callback. Answers for codes with no stored
 * callback are dropped.
 */
package com.vellenor.baseLibrary.tools.premission

import android.content.Intent
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment

/**
 * A fragment without a view that starts activities and asks for permissions for its host, and
 * hands the answers to the callbacks kept by request code.
 */
class ActivityResultFragment : Fragment() {
    /**
     * Pending callbacks by request code, kept apart from permission callbacks, so the same code
     * can be used in both maps.
     */
    private val results = HashMap<Int, OnResult>()
    private val permissionResults = HashMap<Int, OnPermissionsResult>()

    fun startForResult(intent: Intent, requestCode: Int, callback: OnResult) {
        // Storing before starting ensures the callback is present when the result comes back.
        results[requestCode] = callback
        startActivityForResult(intent, requestCode)
    }

    fun startPermission(permissions: Array<String>, requestCode: Int, callback: OnPermissionsResult) {
        permissionResults[requestCode] = callback
        requestPermissions(permissions, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        results.remove(requestCode)?.onResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Keeps each permission whose grant entry at the same index is granted; a missing entry
        // counts as refused. Example: [CAMERA, RECORD_AUDIO] with grants [0, -1] keeps only
        // CAMERA.
        val grants = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED }
        // passAll needs a non-empty request with every permission kept: the example above gives 1
        // of 2, so false, and an empty answer also gives false.
        permissionResults.remove(requestCode)
            ?.onPermissions(permissions.isNotEmpty() && grants.size == permissions.size, grants.toTypedArray())
    }

    interface OnResult {
        fun onResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    interface OnPermissionsResult {
        fun onPermissions(passAll: Boolean, grants: Array<String>?)
    }
}
