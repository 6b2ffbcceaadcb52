/*
 * Declares an empty view model that adds nothing to BaseViewModel.
 */
package com.ixvovo.chat.page.home.vm

import cn.welrefen.demo.arch.BaseViewModel

class MyVM:BaseViewModel() {
}
