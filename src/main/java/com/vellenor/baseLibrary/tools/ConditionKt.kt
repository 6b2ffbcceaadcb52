/*
 * Calls the callback with an ArrayList copy, only for non-null, non-empty collections.
 */
package com.vellenor.baseLibrary.tools

fun <T> Collection<T>?.sizeNotNull(data: (ArrayList<T>) -> Unit) {
    if (this != null && this.isNotEmpty()) {
        val result = arrayListOf<T>()
        result.addAll(this)
        data.invoke(result)
    }
}
