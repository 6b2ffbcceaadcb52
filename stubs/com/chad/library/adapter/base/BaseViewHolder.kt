// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder (not served by the registries).
package com.chad.library.adapter.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * It has no helpers such as setText, unlike the library's holder.
 */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
