package app.random.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.dp2px

class SpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Reset first, because the offsets below are added with += and must not build on earlier
        // values.
        outRect.set(0, 0, 0, 0)

        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter ?: return

        // Only non-header rows are inset: 5 dp on each side and 8 dp on top. Headers sit
        // flush.
        if (adapter.getItemViewType(position) != 1) { // 类型1，标题
            outRect.left += dp2px(view.context, 5)
            outRect.right += dp2px(view.context, 5)
            outRect.top += dp2px(view.context, 8)
        }
    }
}
