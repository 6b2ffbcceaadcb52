/*
 * Loads mode content for one type and posts it to modeContentData; a failure posts an error bean
 * of the same class, so observers get one stream.
 */
package com.ixvovo.chat.page.mode.vm

import androidx.lifecycle.MutableLiveData

import cn.welrefen.demo.arch.BaseViewModel
import cn.welrefen.demo.network.client.NetClient
import cn.welrefen.demo.rx.rxHttpSubscribe

import com.ixvovo.chat.bean.ModeContentBean

import io.reactivex.functions.Consumer

class ModeVM : BaseViewModel() {

    val modeContentData = MutableLiveData<ModeContentBean>()

    fun getModeContent(type: String) {
        // Page 1 with size 100 is fixed; this call does no paging.
        rxHttpSubscribe(this, NetClient.serverApi.getModeContent(
            1,
            100,
            type
        ),
            Consumer {
                modeContentData.postValue(it)
            },
            Consumer {
                modeContentData.postValue(it.getErrorBean(ModeContentBean::class.java))
            })

    }

}
