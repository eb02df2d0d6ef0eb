// Replacement of the view accessors that the removed Kotlin Android Extensions (synthetic)
// plugin generated for layout/fm_settings.xml.
// Each property looks its view up by id, typed as the layout declares it.
package kotlinx.android.synthetic.main.fm_settings

import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zixuan.random.R

/**
 * requireView throws IllegalStateException while the fragment has no view, that is, before
 * onCreateView returns or after onDestroyView.
 */
val Fragment.switch_audio: Switch
    get() = requireView().findViewById(R.id.switch_audio)

/**
 * The switch's state is read and set through isChecked, and its listener through
 * setOnCheckedChangeListener.
 */
val Fragment.switch_quick_stop: Switch
    get() = requireView().findViewById(R.id.switch_quick_stop)

val Fragment.switch_touch: Switch
    get() = requireView().findViewById(R.id.switch_touch)

/**
 * Declared as a TextView, so it offers TextView members only.
 */
val Fragment.iv_like_it: TextView
    get() = requireView().findViewById(R.id.iv_like_it)

val Fragment.ll_share: LinearLayout
    get() = requireView().findViewById(R.id.ll_share)

val Fragment.ll_feedback: LinearLayout
    get() = requireView().findViewById(R.id.ll_feedback)

/**
 * Typed as LinearLayout; any View member, such as setOnClickListener, applies.
 */
val Fragment.container_user_agree: LinearLayout
    get() = requireView().findViewById(R.id.container_user_agree)

val Fragment.container_privacy: LinearLayout
    get() = requireView().findViewById(R.id.container_privacy)

val Fragment.container_update: LinearLayout
    get() = requireView().findViewById(R.id.container_update)

/**
 * Looked up again on every read, like every accessor in this file.
 */
val Fragment.tv_version: TextView
    get() = requireView().findViewById(R.id.tv_version)
