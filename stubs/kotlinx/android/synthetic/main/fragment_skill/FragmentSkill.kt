// Stand-in for the kotlin-android-extensions synthetic views of fragment_skill.xml.
package kotlinx.android.synthetic.main.fragment_skill

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixvovo.chat.R

/**
 * requireView() throws when the fragment has no view, where the plugin's lookup gives null.
 */
val Fragment.tv_search: TextView get() = requireView().findViewById(R.id.tv_search)!!
val Fragment.refresh: SwipeRefreshLayout get() = requireView().findViewById(R.id.refresh)!!
val Fragment.rv_skill_content: RecyclerView get() = requireView().findViewById(R.id.rv_skill_content)!!
