/*
 * Shows one random case: it reads the enum name from KEY_CASE, sets the title to the case's
 * display text, and places a NormalCaseFragment carrying the name as CASE_NAME into fm_container.
 * open starts this screen, with OpenCaseAction filling the intent.
 */
package com.cs.randomnumber.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.commit
import com.cs.randomnumber.random.RandomCase
import com.cs.randomnumber.ui.fragments.NormalCaseFragment
import com.gartano.base.ui.BaseActivity
import com.zixuan.random.R
import kotlinx.android.synthetic.main.activity_random_case.*

class RandomCaseActivity : BaseActivity(R.layout.activity_random_case) {
    override fun initView(savedInstanceState: Bundle?) {
        // Without the extra it shows a toast and finishes; the return stops the rest of initView
        // from running after finish.
        val key = intent.getStringExtra("KEY_CASE")
        if (key == null) {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // valueOf throws IllegalArgumentException for a name that matches no RandomCase constant.
        val rc = RandomCase.valueOf(key)

        tv_title.text = rc.display

        val manager = this.supportFragmentManager
        val fragment = NormalCaseFragment(null)
        // A new fragment may have no arguments yet, so a Bundle is created, and CASE_NAME is added
        // to any existing arguments.
        val args = fragment.arguments ?: Bundle()
        args.putCharSequence("CASE_NAME", rc.name)
        fragment.arguments = args

        // An already attached fragment is removed before it is added again
        if (fragment.activity != null) {
            manager.commit {
                remove(fragment)
            }
        }

        manager.commit {
            add(R.id.fm_container, fragment, null)
        }
    }

    companion object {
        /** Opens the screen of one case; OpenCaseAction puts the case into the intent. */
        fun open(context: Context, rc: RandomCase) {
            context.startActivity(Intent(context, RandomCaseActivity::class.java).also(OpenCaseAction(rc)))
        }
    }
}
