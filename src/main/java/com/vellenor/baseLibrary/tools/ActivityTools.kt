/*
 * Keeps a process-wide list of activities so that clearActivity can finish all of them at once.
 * Registration skips duplicates and any activity whose class simple name is HomeActivity.
 */
package com.vellenor.baseLibrary.tools

import androidx.appcompat.app.AppCompatActivity

object ActivityTools {

    private val activityContent: ArrayList<AppCompatActivity> = arrayListOf()

    fun addActivity(activity: AppCompatActivity ){
        if(activityContent.indexOf(activity) == -1 && activity.javaClass.simpleName !="HomeActivity"){
            activityContent.add(activity)
        }
    }

    fun removeActivity(activity: AppCompatActivity){
        if(activityContent.indexOf(activity)!= -1){
            activityContent.remove(activity)
        }
    }

    fun clearActivity(){
        activityContent.forEach {
            it.finish()
        }

    }
}
