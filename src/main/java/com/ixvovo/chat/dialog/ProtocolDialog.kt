package com.ixvovo.chat.dialog

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import cn.welrefen.demo.utils.preferences.AppPreferences

/**
 * The user agreement; agreeing stores "protocol" so the home page stops showing it.
 */
class ProtocolDialog(activity: AppCompatActivity) : AlertDialog(activity) {
    init {
        setTitle("用户协议")
        setMessage("使用本应用即表示您同意我们的用户协议与隐私政策：我们只保存您的使用偏好，不收集您的个人信息。")
        // Not cancelable, so it closes only through one of the two buttons.
        setCancelable(false)
        setButton(BUTTON_POSITIVE, "同意") { _, _ ->
            AppPreferences.getInstance().saveBoolean("protocol", true)
        }
        // Disagreeing only closes the dialog and leaves protocol unset.
        setButton(BUTTON_NEGATIVE, "不同意") { _, _ -> }
    }
}
