package com.vellenor.baseLibrary.loading

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * A spinner shown while a request runs.
 */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        // Back cannot dismiss it; the code that showed it must dismiss it.
        setCancelable(false)
    }
}
