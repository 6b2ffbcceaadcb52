package cn.welrefen.demo.rx

import android.annotation.SuppressLint

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * Process-wide event bus. A PublishSubject gives subscribers only the events posted after they
 * subscribe; it is serialized, so posts from several threads reach them one at a time.
 */
object RxBus {
    @SuppressLint("CheckResult")
    private val subject: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        subject.onNext(event)
    }

    /**
     * hide() keeps callers from casting back to the subject. ofType passes on only events of the
     * requested class.
     */
    fun <T> receive(event: Class<T>): Observable<T> {
        return subject
            .hide()
            .ofType(event)
    }
}
