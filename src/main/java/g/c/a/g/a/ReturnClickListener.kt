package g.c.a.g.a

import android.app.Activity
import android.view.View

class ReturnClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
