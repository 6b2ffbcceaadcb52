/*
 * Maps failures to codes and reacts to HTTP errors. getErrCode gives the HTTP status for a
 * retrofit HttpException and errorCode for anything else. execute passes only HttpExceptions on to
 * handleHttpException, which branches on HttpCode values.
 */
package cn.welrefen.demo.network.intercepter

import android.content.Context

import cn.welrefen.demo.network.config.HttpCode

import com.google.gson.Gson
import com.vellenor.baseLibrary.base.dataBean.BaseBean

import okhttp3.ResponseBody

import retrofit2.HttpException

object HttpError {

    // Code reported for errors that are not HTTP errors
    const val errorCode: Int = 2333333

    fun getErrCode(throwable: Throwable): Int {
        return if (throwable is HttpException) {
            throwable.code()
        } else {
            errorCode
        }
    }

    fun execute(context: Context, throwable: Throwable) {
        if (throwable is HttpException) {
            handleHttpException(context, throwable)
        }
    }

    private fun handleHttpException(context: Context, throwable: HttpException) {
        // On the APP_UPDATE status, the error body is read as a string and parsed by Gson into a
        // BaseBean.
        if (throwable.code() == HttpCode.APP_UPDATE.code) {
            val response = throwable.response()
            val errBody: ResponseBody = response?.errorBody() as ResponseBody
            val errStr = errBody.string()
            val bean: BaseBean = Gson().fromJson(errStr, BaseBean::class.java)
            // 升级
        } else if (throwable.code() == HttpCode.UNAUTHORIZED.code) {
        }
    }
}
