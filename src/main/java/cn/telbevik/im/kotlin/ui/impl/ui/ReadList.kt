/*
 * Turns one list of receipt users into a vertical RecyclerView created at construction and exposed
 * as list, ready to be added as a pager page. Rows show a display name and avatar, plus the
 * receipt time only when read is true.
 */
package cn.telbevik.im.kotlin.ui.impl.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telbevik.im.kotlin.ui.impl.R
import cn.telbevik.im.kotlin.ui.impl.databinding.ItemMessageReadBinding
import cn.telbevik.rtc.sdk.utils.isNullOrEmptyReturnNull
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate
import java.text.SimpleDateFormat

class ReadList(
    val read: Boolean,
    val userList: List<ProtocolOperate.ReceiptUser>,
    context: Context
) {

    val list = RecyclerView(context)
    /**
     * Shared by every row bound in this list; formats to minute precision.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

    init {
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<ItemViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
                return ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message_read, null))
            }

            override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
                val user = userList[position]
                // Falls back to username whenever the name helper yields null.
                holder.binding.name.text = user.name.isNullOrEmptyReturnNull() ?: user.username
                // The time view is hidden for the unread list, where no receipt time is shown.
                holder.binding.time.visibility = if (read) View.VISIBLE else View.GONE
                if (read) {
                    holder.binding.time.text = dateFormat.format(user.time)
                }
                // An absent avatar URL is passed as an empty string; R.drawable.avatar is given
                // for both drawable arguments.
                ImageHelper.loadPic(holder.binding.avatarPic, user.userAvatarUrl ?: "", R.drawable.avatar, R.drawable.avatar)
            }

            override fun getItemCount(): Int {
                return userList.size
            }
        }
    }

    /**
     * Binds the row layout once per holder so onBindViewHolder reuses the generated binding.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemMessageReadBinding = ItemMessageReadBinding.bind(itemView)
    }
}
