/*
 * Extension helpers that build an explicit Intent for the reified activity type T, copy an
 * optional Bundle into its extras and start it from a Context, Fragment or Activity. The
 * transition variants add a scene-transition options bundle when the shared view has a transition
 * name. The for-result variants give the Intent to an ActivityResultTools built on the caller and
 * wrap the Kotlin lambda in an ActivityResultFragment.OnResult, so the result comes back through a
 * callback rather than through onActivityResult.
 */
package com.vellenor.baseLibrary.tools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import com.vellenor.baseLibrary.tools.premission.ActivityResultFragment
import com.vellenor.baseLibrary.tools.premission.ActivityResultTools

/**
 * Because the function is inline and reified, T::class.java resolves at the call site, as in
 * launchActivity<DetailActivity>(bundle); a null bundle leaves the Intent without extras.
 */
inline fun <reified T>Context.launchActivity(value: Bundle? = null) {
    val i = Intent(this, T::class.java)
    if (value != null) {
        i.putExtras(value)
    }
    startActivity(i)
}

fun Context.launchActivity(intent:Intent){
    startActivity(intent)
}

inline fun <reified T>Fragment.launchActivity(value: Bundle? = null) {
    // Throws NullPointerException when the fragment is not attached to a context.
    val context= context!!
    val i = Intent(context, T::class.java)
    if (value != null) {
        i.putExtras(value)
    }
    context.startActivity(i)
}

// Without a transition name the activity is started without a shared-element animation
inline fun <reified T>Activity.launchTransitionActivity(transitionView:View, value: Bundle? = null) {
    if (transitionView.transitionName.isNullOrEmpty()){
        val i = Intent(this, T::class.java)
        if (value != null) {
            i.putExtras(value)
        }
        this.startActivity(i)
    }else{
        // The view's transition name doubles as the shared-element name, so the started activity
        // must give its matching view the same name for the animation to pair the two views.
        val activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this,
            transitionView,
            transitionView.transitionName
        )
        val options = activityOptionsCompat.toBundle()
        val i = Intent(this, T::class.java)
        if (value != null) {
            i.putExtras(value)
        }
        this.startActivity(i, options)
    }
}

inline fun <reified T>Fragment.launchTransitionActivity(transitionView:View, value: Bundle? = null) {
    // Unlike Fragment.launchActivity, a fragment with no activity makes this return without
    // starting anything instead of throwing.
    val context= activity?:return
    if (transitionView.transitionName.isNullOrEmpty()){
        val i = Intent(context, T::class.java)
        if (value != null) {
            i.putExtras(value)
        }
        context.startActivity(i)
    }else{
        val activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
            context,
            transitionView,
            transitionView.transitionName
        )
        val options = activityOptionsCompat.toBundle()
        val i = Intent(context, T::class.java)
        if (value != null) {
            i.putExtras(value)
        }
        context.startActivity(i, options)
    }
}

inline fun <reified T>Fragment.launchActivityForResult(value: Bundle? = null, requestCode:Int, noinline resultListener:(requestCode:Int,resultCode:Int,Intent?)->Unit){
    // A new ActivityResultTools bound to this fragment is created on each call.
    val resultTools = ActivityResultTools(this)
    val context= context!!
    val i = Intent(context, T::class.java)
    if (value != null) {
        i.putExtras(value)
    }
    resultTools.startForResult(
        i,
        requestCode,
        object : ActivityResultFragment.OnResult {
            // The request code is passed through unchanged, so one listener can tell several
            // launches apart.
            override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
                resultListener.invoke(requestCode,resultCode,data)
            }
        })
}

inline fun <reified T>AppCompatActivity.launchActivityForResult(value: Bundle? = null, requestCode:Int, noinline resultListener:(requestCode:Int,resultCode:Int,Intent?)->Unit){
    val resultTools = ActivityResultTools(this)
    val i = Intent(this, T::class.java)
    if (value != null) {
        i.putExtras(value)
    }
    resultTools.startForResult(
        i,
        requestCode,
        object : ActivityResultFragment.OnResult {
            override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
                resultListener.invoke(requestCode,resultCode,data)
            }
        })
}
/**
 * Takes a prebuilt Intent, so any extras must already be in it; the listener drops the request
 * code and receives only the result code and data.
 */
fun AppCompatActivity.launchActivityForResult(intent: Intent,requestCode:Int, resultListener:(resultCode:Int,Intent?)->Unit){
    val resultTools =
        ActivityResultTools(this)
    resultTools.startForResult(
        intent,
        requestCode,
        object : ActivityResultFragment.OnResult{
            override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
                resultListener(resultCode,data)
            }
        })
}
