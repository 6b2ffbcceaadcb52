package cn.welrefen.demo.arch

import android.content.Intent

import androidx.lifecycle.ViewModel

import cn.welrefen.demo.network.intercepter.HttpError

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.vellenor.baseLibrary.base.dataBean.BaseBean

import io.reactivex.disposables.CompositeDisposable

import okhttp3.ResponseBody

import retrofit2.HttpException

abstract class BaseViewModel : ViewModel() {

    /**
     * Every subscription made through the rxHttpSubscribe and rxSubscribe helpers is added here,
     * so clearing the model ends them all.
     */
    val disposable = CompositeDisposable()

    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }

    /**
     * Builds an error bean from the response body of an HTTP error (or from its code and message
     * when the body is empty or not JSON), or from the throwable's message for any other failure.
     * Non-HTTP failures get HttpError.errorCode as their code.
     */
    protected fun <B : BaseBean> getErrorBean(throwable: Throwable, beanClass: Class<B>): B {
        var bean: B
        if (throwable is HttpException) {
            val response = throwable.response()
            val errBody: ResponseBody = response?.errorBody() as ResponseBody
            try {
                val errStr = errBody.string()
                // An empty body parses to null; it takes the same path as a body that is not JSON.
                bean = Gson().fromJson(errStr, beanClass) ?: throw JsonSyntaxException("empty error body")
                bean.setCode(throwable.code())

                handleHttpException(bean)
            } catch (e: JsonSyntaxException) {
                bean = beanClass.newInstance()
                bean.setCode(throwable.code())
                bean.setMessage(throwable.message())
            }
        } else {
            bean = beanClass.newInstance()
            bean.setMessage(throwable.message)
            bean.setCode(HttpError.errorCode)
        }
        return bean
    }

    @JvmName("getThrowableErrorBean")
    protected fun <B : BaseBean> Throwable.getErrorBean(beanClass: Class<B>): B = getErrorBean(this, beanClass)

    private fun handleHttpException(bean: BaseBean) {
        Intent()
    }
}
