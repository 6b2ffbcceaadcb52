/*
 * Declares the app's GET endpoints for Retrofit, which supplies the implementation. Each method
 * returns an Observable that sends its request when subscribed and emits the parsed bean, so
 * subscribing twice sends two requests. Failures arrive as errors on that Observable rather than
 * as a bean.
 */
package com.ixvovo.chat.net

import com.ixvovo.chat.bean.HomeBean
import com.ixvovo.chat.bean.ModeContentBean
import com.ixvovo.chat.bean.SkillCategoryBean
import com.ixvovo.chat.bean.SkillChatBean
import com.vellenor.baseLibrary.network.config.ServerApi
import com.vellenor.baseLibrary.network.config.ServerUrl
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface Api : ServerApi {
    @GET("api/home/index")
    fun getHomeData(): Observable<HomeBean>

    /**
     * page must be positive: the local API server answers page 0 with a 400 whose message names
     * page and pageSize.
     */
    @GET("api/case/list")
    fun getModeContent(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("type") type: String
    ): Observable<ModeContentBean>

    /**
     * The path comes from a ServerUrl constant. Retrofit leaves out the token header and any query
     * whose value is null, so callers that keep the defaults send only page, pageSize and
     * keywords.
     */
    @GET(ServerUrl.chatList)
    fun getChatList(
        @Header("token") token: String? = null,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("keywords") keywords: String,
        @Query("categoryId") categoryId: String? = null,
        @Query("sort") sort: String? = null
    ): Observable<SkillChatBean>

    @GET("api/word/category")
    fun getChatCategory(): Observable<SkillCategoryBean>
}
