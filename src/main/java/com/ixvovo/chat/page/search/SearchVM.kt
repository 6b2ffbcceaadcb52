package com.ixvovo.chat.page.search

import androidx.lifecycle.MutableLiveData

import cn.welrefen.demo.arch.BaseViewModel
import cn.welrefen.demo.network.client.NetClient
import cn.welrefen.demo.rx.rxHttpSubscribe

import com.ixvovo.chat.bean.SkillChatBean

import io.reactivex.functions.Consumer

class SearchVM : BaseViewModel() {

    val searchData = MutableLiveData<SkillChatBean>()
    /**
     * The current page, starting at 1; changed only by search.
     */
    var page = 1

    fun search(word: String, isFirst: Boolean) {
        // A first search resets to page 1, otherwise the next page is asked for. A failed
        // load-more takes the page back down, so a retry asks for the same page.
        if (isFirst)
            page = 1
        else
            page++
        rxHttpSubscribe(this, NetClient.serverApi.getChatList(
            page = page,
            pageSize = 50,
            keywords = word,
            sort = ""
        ),
            Consumer {
                searchData.postValue(it)
            },
            //失败时
            Consumer {
                if (!isFirst) page--
                // Errors are posted as an error bean so the activity can stop its spinners and
                // show the message.
                searchData.postValue(it.getErrorBean(SkillChatBean::class.java))
            })

    }
}
