// Stand-in for the kotlin-android-extensions synthetic views of activity_ski.xml.
package kotlinx.android.synthetic.main.activity_ski

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvovo.chat.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Found anew on each read; the plugin caches them per activity.
 */
val Activity.tv_search: TextView get() = findViewById(R.id.tv_search)!!
val Activity.refresh: SmartRefreshLayout get() = findViewById(R.id.refresh)!!
val Activity.rv_content: RecyclerView get() = findViewById(R.id.rv_content)!!
