/*
 * Builds a flat list once, at construction: every RandomCase is grouped by category, and each
 * group is preceded by a header row. The lottery case is dropped when the channel name contains
 * vivo. Rows are plain TextViews built in code. Headers (type 1) get a left bar drawable, and
 * cases are rounded, centered, single-line tiles. Only case rows get a click handler, which
 * reports the RandomCase to onItemClickListener.
 */
package app.random.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cs.randomnumber.App
import com.cs.randomnumber.random.RandomCase
import com.zixuan.random.R
import app.util.dp2px
import app.util.getChannel

class RandomAdapter : RecyclerView.Adapter<RandomAdapter.ItemViewHolder>() {

    // 当前列表中的所有项（分类或项目）
    var items: MutableList<ListItem> = mutableListOf()

    // 项目点击监听器
    var onItemClickListener: ((RandomCase) -> Unit)? = null

    /**
     * 构造函数：初始化列表数据
     * 将随机案例按分类组织，构建完整的列表结构
     */
    init {
        // 1. 按分类分组：将所有随机案例按其所属分类进行分组
        val groupedByCat = RandomCase.values().groupBy { it.cat }

        // 名称中含 vivo 时过滤掉彩票项
        val isVivo = getChannel(App.context).contains("vivo")

        // 2. 构建列表：遍历所有分类，添加分类标题和对应的随机案例
        groupedByCat.keys.forEach { cat ->
            // 添加分类标题项
            items.add(CatItem(cat))
            // 添加该分类下的所有随机案例项
            val list : List<RandomCase>
            // If a category held only LOTTERY, its header is still added on vivo, with no rows
            // under it.
            if (isVivo){
                list =  groupedByCat[cat]?.filter { it != RandomCase.LOTTERY } ?: emptyList()
            }else{
                list = groupedByCat[cat] ?: emptyList()
            }
            // Cases follow RandomCase declaration order, because groupBy keeps encounter order for
            // both the keys and each list.
            list.forEach { caseItem ->
                items.add(RandomCaseItem(caseItem))
            }
        }
    }


    /**
     * 获取列表项数量
     */
    override fun getItemCount(): Int = items.size

    /**
     * 获取项类型
     */
    override fun getItemViewType(position: Int): Int {
        // Type 1 selects the header layout in onCreateViewHolder, and every other type gets the
        // case layout.
        return items[position].type
    }

    /**
     * 绑定视图数据
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = item.label

        // 只有典型项才设置点击事件
        if (item.type != 1) {
            // The cast in handleClick relies on this guard, so only type-2 rows, which are
            // RandomCaseItem, ever reach it.
            holder.itemView.setOnClickListener { handleClick(item, it) }
        }
    }

    /**
     * 处理点击事件
     */
    private fun handleClick(data: ListItem, it: View) {
        // 只处理典型项的点击
        val item = data as RandomCaseItem
        // Does nothing when no listener is set.
        onItemClickListener?.invoke(item.randomCase)
    }

    /**
     * 创建视图持有者
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // 创建文本视图
        val textView = when (viewType) {
            1 -> {
                TextView(parent.context).apply {
                    textSize = 17f
                    setTextColor(0xFF333333.toInt())
                    setPadding(dp2px(context, 5), dp2px(context, 10) , dp2px(context, 5), dp2px(context, 10))
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = dp2px(context, 5)
                    }
                    id = R.id.tv_title
                    compoundDrawablePadding = dp2px(context, 10)
                    val drawable = parent.context.resources.getDrawable(R.drawable.ic_virtical_short_line,null)
                    // setCompoundDrawables uses the drawable's own bounds, so they are set here: a
                    // bar 5 dp wide by 20 dp tall, with a 10 dp gap before the text.
                    drawable.setBounds(0, 0, dp2px(context, 5), dp2px(context, 20))
                    setCompoundDrawables(drawable,null,null,null)
                }
            }
            else -> {
                TextView(parent.context).apply {
                    textSize = 12f
                    setTextColor(0xFF444444.toInt())
                    val ap = dp2px(context, 7)
                    setPadding(ap, ap, ap, ap)
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                    id = R.id.tv_title
                    gravity = Gravity.CENTER
                    setBackgroundResource(R.drawable.bg_background_radius10)
                    setSingleLine(true)
                }
            }
        }

        return ItemViewHolder(textView)
    }

    /**
     * 视图持有者类
     * 用于缓存视图引用，提高列表滚动性能
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
