// Stand-in for SmartRefreshLayout 1.x (its served builds need android.support): pull to refresh is
// androidx SwipeRefreshLayout's; load more fires when the RecyclerView inside is scrolled to its end.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SmartRefreshLayout(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs) {
    private var refreshListener: ((SmartRefreshLayout) -> Unit)? = null
    private var loadMoreListener: ((SmartRefreshLayout) -> Unit)? = null
    private var loadingMore = false
    private var noMoreData = false

    init {
        super.setOnRefreshListener { refreshNow() }
    }

    fun setOnRefreshListener(listener: (SmartRefreshLayout) -> Unit) {
        refreshListener = listener
    }

    fun setOnLoadMoreListener(listener: (SmartRefreshLayout) -> Unit) {
        loadMoreListener = listener
    }

    /** Shows the refreshing state and fires the refresh listener on a later frame. */
    fun autoRefresh() {
        isRefreshing = true
        post { refreshNow() }
    }

    private fun refreshNow() {
        noMoreData = false
        refreshListener?.invoke(this)
    }

    fun finishRefresh(delayed: Int = 0) {
        postDelayed({ isRefreshing = false }, delayed.toLong())
    }

    /**
     * success is ignored in this stub; in the library it picks whether the footer shows a finished
     * or a failed state.
     */
    fun finishLoadMore(delayed: Int = 0, success: Boolean = true, noMoreData: Boolean = false) {
        postDelayed({
            loadingMore = false
            this.noMoreData = noMoreData
        }, delayed.toLong())
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        (child as? RecyclerView)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1) && !loadingMore && !noMoreData && !isRefreshing) {
                    loadMoreListener?.let {
                        loadingMore = true
                        it(this@SmartRefreshLayout)
                    }
                }
            }
        })
    }
}
