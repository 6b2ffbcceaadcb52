/*
 * Gives a device identifier as the MD5 hex string of the Android ID followed by the MAC address.
 */
package com.vellenor.baseLibrary.tools

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.EncryptUtils

object GetDeviceId {

    fun deviceLogo():String{
       return EncryptUtils.encryptMD5ToString(DeviceUtils.getAndroidID() + DeviceUtils.getMacAddress())
    }

}
