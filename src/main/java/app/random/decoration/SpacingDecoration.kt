package app.random.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import f.u.d0

class SpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val lp = view.layoutParams as RecyclerView.LayoutParams
        lp.a()
        // Reset first, because the offsets below are added with += and must not build on earlier
        // values.
        outRect.set(0, 0, 0, 0)

        val position = RecyclerView.K(view)?.e() ?: -1
        val adapter = parent.adapter ?: return

        // Only non-header rows are inset: d0.t0(5) on each side and d0.t0(8) on top. Headers sit
        // flush.
        if (adapter.getItemViewType(position) != 1) { // 类型1，标题
            outRect.left += d0.t0(5)
            outRect.right += d0.t0(5)
            outRect.top += d0.t0(8)
        }
    }
}
