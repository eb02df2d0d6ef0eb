/*
 * Binds one result string into a grid cell, picking a font size from the digit count of the
 * fragment's current option.
 */
package com.cs.randomnumber.ui.fragments

import android.view.View
import app.settings.ItemViewHolder
import kotlinx.android.synthetic.main.item_random_number.view.*

internal class OptionItemHolder(val fragment: FloatRandomFragment, val view: View) : ItemViewHolder<String>(view) {
    override fun bind(data: String, position: Int) {
        val randomStrategy = fragment.viewModel.option

        // Longer numbers get a smaller font so they fit into the grid cell
        val digits = ((randomStrategy?.indentNum) ?: 0) + (randomStrategy?.intBits() ?: 0)
        // For example, indentNum 2 plus intBits 4 gives 6 digits and 13f; a null option gives 0
        // and 18f. The float overload of setTextSize is in sp.
        val textSize = when {
            digits > 7 -> 10f
            digits > 5 -> 13f
            digits > 3 -> 15f
            else -> 18f
        }
        view.tv_number.setTextSize(textSize)

        view.tv_number.text = data
    }
}
