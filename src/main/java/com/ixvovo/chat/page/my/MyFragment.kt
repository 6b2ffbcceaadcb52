/*
 * Binds fragment_my to a MyVM view model; getInstance returns a new fragment and initView has no
 * setup.
 */
package com.ixvovo.chat.page.my

import com.vellenor.baseLibrary.base.ui.ArchFragment
import com.ixvovo.chat.R
import com.ixvovo.chat.page.home.vm.MyVM

class MyFragment : ArchFragment<MyVM>() {


    companion object {
        fun getInstance(): MyFragment {
            return MyFragment()
        }
    }

    override fun setContentLayout(): Int = R.layout.fragment_my

    override fun initView() {


    }


}
