/*
 * Holds the night-mode choice as an observable singleton: the setter persists it under "nightMode"
 * and notifies data binding, and the bound views then re-read the getter.
 */
package com.vellenor.baseLibrary.tools

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.vellenor.baseLibrary.BR

object SettingsMode : BaseObservable() {
    private var currentNightMode: String = NightModeType.MODE_DEFAULT
    object NightModeType {
        val MODE_FOLLOW_SYSTEM = "MODE_FOLLOW_SYSTEM"
        val MODE_DEFAULT = "MODE_DEFAULT"
        val MODE_NIGHT = "MODE_NIGHT"
    }

    // Always read from the cache so the persisted choice wins
    @Bindable
    fun getNightModeChange(): String {
        return CacheTools.getString(
            "nightMode",
            NightModeType.MODE_DEFAULT
        )
    }


    fun setNightModeChange(value: String){
        currentNightMode = value
        CacheTools.putString("nightMode", currentNightMode)
        // Data binding generates BR.nightModeChange from the @Bindable getter name, so renaming
        // getNightModeChange changes this constant.
        notifyPropertyChanged(BR.nightModeChange)
    }
}
