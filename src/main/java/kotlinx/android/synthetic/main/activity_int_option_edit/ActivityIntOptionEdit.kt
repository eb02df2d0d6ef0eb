// Replacement of the view accessors that the removed Kotlin Android Extensions (synthetic)
// plugin generated for layout/activity_int_option_edit.xml.
// Each property looks its view up by id, typed as the layout declares it.
package kotlinx.android.synthetic.main.activity_int_option_edit

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import com.zixuan.random.R

/**
 * Each read looks the view up again through the activity's window; before setContentView has run,
 * it finds no view.
 */
val Activity.et_option_name: EditText
    get() = findViewById(R.id.et_option_name)

val Activity.et_option_num: EditText
    get() = findViewById(R.id.et_option_num)

/**
 * The switch's state is read and set through isChecked.
 */
val Activity.sw_repeat: Switch
    get() = findViewById(R.id.sw_repeat)

/**
 * checkedRadioButtonId gives the chosen button's id, or -1 while no button is checked.
 */
val Activity.rg_dataset: RadioGroup
    get() = findViewById(R.id.rg_dataset)

/**
 * Typed as LinearLayout, like the container below, so callers reach View and LinearLayout members
 * only.
 */
val Activity.layout_int_option_range_settings: LinearLayout
    get() = findViewById(R.id.layout_int_option_range_settings)

val Activity.layout_int_option_dataset_settings: LinearLayout
    get() = findViewById(R.id.layout_int_option_dataset_settings)

val Activity.et_min: EditText
    get() = findViewById(R.id.et_min)

val Activity.et_max: EditText
    get() = findViewById(R.id.et_max)

/**
 * EditText.text is an Editable, so parsing a number needs toString first; an empty field gives an
 * empty string.
 */
val Activity.et_include: EditText
    get() = findViewById(R.id.et_include)

val Activity.et_exclude: EditText
    get() = findViewById(R.id.et_exclude)

val Activity.et_dataset: EditText
    get() = findViewById(R.id.et_dataset)

/**
 * Declared as a TextView, so only TextView members are reachable without a cast.
 */
val Activity.spinner_split: TextView
    get() = findViewById(R.id.spinner_split)

val Activity.et_split: EditText
    get() = findViewById(R.id.et_split)

val Activity.rg_order_type: RadioGroup
    get() = findViewById(R.id.rg_order_type)

val Activity.et_indent_num: EditText
    get() = findViewById(R.id.et_indent_num)

val Activity.sw_seed: Switch
    get() = findViewById(R.id.sw_seed)

val Activity.et_seed: EditText
    get() = findViewById(R.id.et_seed)

val Activity.btn_reset: Button
    get() = findViewById(R.id.btn_reset)

/**
 * The float edit package declares this name as a Button and the option list package as a TextView;
 * the import picks the type a caller gets.
 */
val Activity.btn_confirm: Button
    get() = findViewById(R.id.btn_confirm)
