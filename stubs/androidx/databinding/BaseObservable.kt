// Stand-in for the data-binding runtime's BaseObservable (its AAR is not usable here): observers
// added as Observable callbacks are told of each notifyPropertyChanged.
package androidx.databinding

open class BaseObservable : Observable {
    private val callbacks = ArrayList<Observable.OnPropertyChangedCallback>()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        // Duplicates are kept, unlike the library's registry.
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    fun notifyPropertyChanged(fieldId: Int) {
        callbacks.toList().forEach { it.onPropertyChanged(this, fieldId) }
    }
}
