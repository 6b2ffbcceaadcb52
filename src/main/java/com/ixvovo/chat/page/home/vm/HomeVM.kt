/*
 * Loads home page data for observers through two LiveData fields. Each method starts a request
 * through rxHttpSubscribe, tied to this view model. The method posts a success result to its
 * LiveData. On failure it turns the error into an error bean of the same type and posts that to
 * the same LiveData.
 */
package com.ixvovo.chat.page.home.vm

import android.util.Log

import androidx.lifecycle.MutableLiveData

import cn.welrefen.demo.arch.BaseViewModel
import cn.welrefen.demo.network.client.NetClient
import cn.welrefen.demo.rx.rxHttpSubscribe

import com.ixvovo.chat.bean.HomeBean
import com.ixvovo.chat.bean.ModeContentBean
import com.ixvovo.chat.net.Api

class HomeVM : BaseViewModel() {

    //首页数据
    val homeData: MutableLiveData<HomeBean> = MutableLiveData()

    //首页恋爱技巧数据
    val homeSkillData: MutableLiveData<ModeContentBean> = MutableLiveData()

    /**
     * 获取初始首页数据
     */
    fun getHome() {
        // postValue is used in both callbacks because it can be called from any thread, and the
        // value is delivered on the main thread.
        rxHttpSubscribe(this, NetClient.serverApi.getHomeData(),
            {
                homeData.postValue(it)
                // The whole response is serialized with Gson just to be logged, on every
                // successful call.
                Log.i("打印", "获取首页数据getHome: ${com.google.gson.Gson().toJson(it)}")
            },
            {
                Log.i("打印", "获取首页数据Err: $it")
                // Errors arrive as the same bean type on homeData, so observers must check the
                // bean itself, not a separate channel, to tell failure from success.
                homeData.postValue(it.getErrorBean(HomeBean::class.java))
            })

    }

    /**
     * 获取首页恋爱技巧
     */
    fun getHomeSkillList(typeId: Int?) {
        // Page 1 with size 100 is fixed; typeId is passed on as the type, so each list gets its
        // own first 100 items.
        rxHttpSubscribe(this, NetClient.serverApi.getModeContent(
            1,
            100,typeId?.toString() ?: ""
        ),
            {
                homeSkillData.postValue(it)
                Log.i("打印", "获取恋爱技巧数据 getHomeSkillList: ${com.google.gson.Gson().toJson(it)}")

            },
            {
                // As in getHome, a failure is posted as a ModeContentBean, so homeSkillData
                // observers see both outcomes.
                homeSkillData.postValue(it.getErrorBean(
                    ModeContentBean::class.java))
                Log.i("打印", "获取恋爱技巧数据 getHomeSkillListErr: $it")

            })
    }

}
