/*
 * Loads skill data and publishes each result, success or failure, into LiveData for observers.
 * getSkillCategory fills skillCategoryData. getSkillChat fills skillChatData with one page of a
 * category's chat content. Errors are converted through getErrorBean into the same bean type, so
 * observers get one type for both outcomes. postValue lets results arrive from any thread.
 */
package com.ixvovo.chat.page.skill.vm

import android.util.Log

import androidx.lifecycle.MutableLiveData

import cn.welrefen.demo.arch.BaseViewModel
import cn.welrefen.demo.network.client.NetClient
import cn.welrefen.demo.rx.rxHttpSubscribe

import com.google.gson.Gson
import com.ixvovo.chat.bean.SkillCategoryBean
import com.ixvovo.chat.bean.SkillChatBean
import com.ixvovo.chat.net.Data

import io.reactivex.functions.Consumer

class SkillVM : BaseViewModel() {
    /**
     * Last requested page, starting at 1; only getSkillChat reads or changes it.
     */
    private var page = 1

    val skillChatData: MutableLiveData<SkillChatBean> = MutableLiveData()
    val skillCategoryData: MutableLiveData<SkillCategoryBean> = MutableLiveData()

    /**
     * isFirst resets to page 1; otherwise the next page of 20 is requested. The page advances
     * before the request and steps back if a load-more fails, so a retry asks for the same page.
     */
    fun getSkillChat(categoryId: String, isFirst: Boolean) {
        if (isFirst) {
            page = 1
        } else {
            ++page
        }
        // After the token come the page, a page size of 20, an empty string and the category; a
        // first load and two load-mores request pages 1, 2 and 3.
        rxHttpSubscribe(
            this, NetClient.serverApi.getChatList(Data.token, page, 20, "", categoryId),
            Consumer {
                Log.i("打印", "获取话术技巧列表: ${Gson().toJson(it)}")
                // The whole bean is posted, so each page replaces the last value; this view model
                // does not merge pages.
                skillChatData.postValue(it)
            }, Consumer {
                Log.i("打印", "获取话术技巧列表Err: $it")
                // After page 3 fails, page returns to 2, so the next load-more asks for 3 again; a
                // failed first load leaves page at 1.
                if (!isFirst) --page
                skillChatData.postValue(it.getErrorBean(SkillChatBean::class.java))
            })
    }

    fun getSkillCategory() {
        rxHttpSubscribe(
            this, NetClient.serverApi.getChatCategory(),
            Consumer {
                Log.i("打印", "获取话术技巧列表: ${Gson().toJson(it)}")
                skillCategoryData.postValue(it)
            }, Consumer {
                Log.i("打印", "获取话术技巧列表Err: $it")
                skillCategoryData.postValue(it.getErrorBean(SkillCategoryBean::class.java))
            })
    }
}
