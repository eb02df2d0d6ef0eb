// Replacement of the view accessors that the removed Kotlin Android Extensions (synthetic)
// plugin generated for layout/fm_float_random.xml.
// Each property looks its view up by id, typed as the layout declares it.
package kotlinx.android.synthetic.main.fm_float_random

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zixuan.random.R

/**
 * requireView throws IllegalStateException while the fragment has no view, so these accessors work
 * only from the return of onCreateView until onDestroyView.
 */
val Fragment.tv_random_option: TextView
    get() = requireView().findViewById(R.id.tv_random_option)

/**
 * Typed as AppCompatImageView, a subclass of ImageView, so ImageView calls such as
 * setImageResource apply.
 */
val Fragment.iv_switch_option: AppCompatImageView
    get() = requireView().findViewById(R.id.iv_switch_option)

val Fragment.iv_random_more: AppCompatImageView
    get() = requireView().findViewById(R.id.iv_random_more)

val Fragment.tv_random_times: TextView
    get() = requireView().findViewById(R.id.tv_random_times)

/**
 * Each read searches the fragment's view again, so keep a local when setting the adapter and the
 * layout manager together.
 */
val Fragment.rv_result: RecyclerView
    get() = requireView().findViewById(R.id.rv_result)

val Fragment.btn_start: TextView
    get() = requireView().findViewById(R.id.btn_start)
