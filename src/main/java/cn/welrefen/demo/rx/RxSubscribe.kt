/*
 * Subscribes observables for a BaseViewModel. Work runs on a background scheduler, results arrive
 * on the Android main thread, and each subscription joins the view model's CompositeDisposable so
 * that onCleared disposes it. The rxHttpSubscribe pair runs on the io scheduler for BaseBean
 * results, and the rxSubscribe pair uses the computation scheduler.
 */
package cn.welrefen.demo.rx

import cn.welrefen.demo.arch.BaseViewModel
import cn.welrefen.demo.network.intercepter.HttpError

import com.vellenor.baseLibrary.App
import com.vellenor.baseLibrary.base.dataBean.BaseBean

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Errors go to HttpError.execute with App.instance, which acts only on HttpException.
 */
fun <T : BaseBean> rxHttpSubscribe(viewModel: BaseViewModel, observable: Observable<out T>, consumer: Consumer<in T>) {
    val observer: Disposable = observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(consumer, Consumer { throwable ->
            HttpError.execute(App.instance, throwable)
        })
    // If the view model is already cleared, the disposed CompositeDisposable disposes this
    // subscription at once.
    viewModel.disposable.add(observer)
}

fun <T : BaseBean> rxHttpSubscribe(viewModel: BaseViewModel, observable: Observable<out T>, consumer: Consumer<in T>, tConsumer: Consumer<Throwable>) {
    val observer: Disposable = observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(consumer, tConsumer)
    viewModel.disposable.add(observer)
}

/**
 * With no error consumer, an error reaches RxJavaPlugins as an OnErrorNotImplementedException.
 */
fun <T> rxSubscribe(viewModel: BaseViewModel, observable: Observable<out T>, consumer: Consumer<in T>) {
    val observer: Disposable = observable.subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(consumer)
    viewModel.disposable.add(observer)
}

fun <T> rxSubscribe(viewModel: BaseViewModel, observable: Observable<out T>, consumer: Consumer<in T>, tConsumer: Consumer<Throwable>) {
    val observer: Disposable = observable.subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(consumer, tConsumer)
    viewModel.disposable.add(observer)
}
