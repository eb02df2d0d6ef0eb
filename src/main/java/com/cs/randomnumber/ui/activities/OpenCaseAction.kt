/*
 * Puts the case's enum name under KEY_CASE, which RandomCaseActivity reads back with valueOf.
 */
package com.cs.randomnumber.ui.activities

import android.content.Intent
import com.cs.randomnumber.random.RandomCase

internal class OpenCaseAction(private val rc: RandomCase) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("KEY_CASE", rc.name)
    }

}
