// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (not served by the registries):
// one item layout, a holder of class K built from the item's View, convert per item, item clicks.
package com.chad.library.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.ParameterizedType

abstract class BaseQuickAdapter<T, K : BaseViewHolder>(private val layoutResId: Int, val data: List<T>) :
    RecyclerView.Adapter<K>() {

    private var onItemClickListener: OnItemClickListener? = null

    protected abstract fun convert(helper: K, item: T)

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K {
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        // K is read only from the direct superclass's type arguments; the library walks up the
        // class chain and falls back to a plain BaseViewHolder.
        @Suppress("UNCHECKED_CAST")
        val holderClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<K>
        val holder = holderClass.getDeclaredConstructor(View::class.java).newInstance(view)
        view.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClickListener?.onItemClick(this, it, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: K, position: Int) {
        convert(holder, data[position])
    }

    fun interface OnItemClickListener {
        fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    }
}
