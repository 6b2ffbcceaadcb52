// Stand-in for the kotlin-android-extensions synthetic views of activity_search.xml.
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ixvovo.chat.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Each of these is looked up on every read, where the plugin caches views per activity.
 */
val Activity.et_input: EditText get() = findViewById(R.id.et_input)!!
val Activity.btn_search: Button get() = findViewById(R.id.btn_search)!!
val Activity.refresh: SmartRefreshLayout get() = findViewById(R.id.refresh)!!
val Activity.rv_content: RecyclerView get() = findViewById(R.id.rv_content)!!
