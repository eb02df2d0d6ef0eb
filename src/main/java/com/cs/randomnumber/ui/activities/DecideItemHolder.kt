/*
 * Binds one Decide to a list row: shows its title, opens the editor for that decide from the edit
 * icon, passes deletion to the owning DecideListActivity, and on a title tap returns the decide's
 * id as that activity's result.
 */
package com.cs.randomnumber.ui.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.res.ResourceIds
import com.cs.randomnumber.decide.Decide
import app.settings.ItemViewHolder

class DecideItemHolder(itemView: View, private val activity: DecideListActivity) :
        ItemViewHolder<Decide>(itemView) {
    override fun bind(data: Decide, position: Int) {
        itemView.findViewById<TextView>(ResourceIds.tv_title).text = data.title

        itemView.findViewById<ImageView>(ResourceIds.iv_edit).setOnClickListener {
            DecideEditActivity.start(activity, data.id)
        }

        itemView.findViewById<ImageView>(ResourceIds.iv_delete).setOnClickListener {
            activity.deleteDecide(data)
        }

        // The id goes under KEY_DECIDE_ID, which getResultDecideId reads back; finishing right
        // after setting it delivers the pick to the caller.
        itemView.findViewById<TextView>(ResourceIds.tv_title).setOnClickListener {
            activity.setResult(Activity.RESULT_OK, Intent().apply { putExtra(DecideListActivity.KEY_DECIDE_ID, data.id) })
            activity.finish()
        }
    }
}
