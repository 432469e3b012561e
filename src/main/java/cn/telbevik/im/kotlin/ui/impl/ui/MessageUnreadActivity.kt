/*
 * Shows which group members have and have not read one message, as two tabbed pages. onCreate
 * reads the message and group ids from the intent and asks GroupUser.getMessageReadUsers for the
 * unread and read lists. The callback builds one ReadList per list, serves them through a
 * ViewPager adapter and links the tab bar. View work always runs on the main thread: directly if
 * the callback is already there, otherwise in a coroutine on Dispatchers.Main.
 */
package cn.telbevik.im.kotlin.ui.impl.ui

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import cn.telbevik.im.kotlin.ui.impl.databinding.ActivityMessageUnreadBinding
import cn.telbevik.rtc.sdk.net.router.GroupUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MessageUnreadActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any other use; the read-users callback also reaches the pager
     * and tab bar through it.
     */
    private lateinit var _binding: ActivityMessageUnreadBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityMessageUnreadBinding.inflate(layoutInflater)
        // A missing extra and an explicit id of 0 both yield 0L, so either one closes the screen
        // before any layout is shown or request made.
        val messageId = intent.getLongExtra("KEY_MESSAGE_ID", 0L)
        if (messageId == 0L) {
            UIUtil.showToast("消息ID不能为空")
            finish()
            return
        }
        setContentView(_binding.root)
        _binding.back.setOnClickListener {
            finish()
        }
        // Callers must supply KEY_GROUP_ID, since the !! throws NullPointerException when it is
        // absent.
        val groupId = intent.getStringExtra("KEY_GROUP_ID")!!
        GroupUser.getMessageReadUsers(messageId, groupId) { unread, read ->
            if (android.os.Looper.getMainLooper() == Looper.myLooper()) {
                // Either list being null counts as a failed fetch; an empty list is still shown,
                // e.g. under the title 未读（0）.
                if (unread == null || read == null) {
                    UIUtil.showToast("获取数据失败了")
                    finish()
                    return@getMessageReadUsers
                }
                // Page 0 is the unread list and page 1 the read list, matching the order of tabs
                // so each title sits over its own page.
                val readList = listOf(
                    ReadList(false, unread, this),
                    ReadList(true, read, this)
                )
                val tabs = listOf(
                    "未读（${unread.size}）",
                    "已读（${read.size}）"
                )
                // Each page's RecyclerView is built once in ReadList, so the adapter only attaches
                // and detaches those same views.
                _binding.viewPager.adapter = object : PagerAdapter() {
                    // instantiateItem returns the page view itself as its key, so a view matches
                    // only when it is that same object.
                    override fun isViewFromObject(view: View, `object`: Any): Boolean {
                        return view == `object`
                    }

                    override fun getCount(): Int {
                        return readList.size
                    }

                    override fun instantiateItem(container: ViewGroup, position: Int): Any {
                        val view = readList[position].list
                        container.addView(view)
                        return view
                    }

                    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                        container.removeView(`object` as View)
                    }

                    override fun getPageTitle(position: Int): CharSequence {
                        return tabs[position]
                    }
                }
                // Tab labels come from getPageTitle, so the counts shown are those of the lists at
                // fetch time.
                _binding.tabBar.setupWithViewPager(_binding.viewPager)
            } else {
                // Callback came off the main thread: update the UI on the main dispatcher
                GlobalScope.launch(Dispatchers.Main) {
                    // Same checks and pager setup as the main-thread branch; inside the coroutine
                    // this@MessageUnreadActivity is needed to pass the activity as the Context.
                    if (unread == null || read == null) {
                        UIUtil.showToast("获取数据失败了")
                        finish()
                        return@launch
                    }
                    val readList = listOf(
                        ReadList(false, unread, this@MessageUnreadActivity),
                        ReadList(true, read, this@MessageUnreadActivity)
                    )
                    val tabs = listOf(
                        "未读（${unread.size}）",
                        "已读（${read.size}）"
                    )
                    _binding.viewPager.adapter = object : PagerAdapter() {
                        override fun isViewFromObject(view: View, `object`: Any): Boolean {
                            return view == `object`
                        }

                        override fun getCount(): Int {
                            return readList.size
                        }

                        override fun instantiateItem(container: ViewGroup, position: Int): Any {
                            val view = readList[position].list
                            container.addView(view)
                            return view
                        }

                        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                            container.removeView(`object` as View)
                        }

                        override fun getPageTitle(position: Int): CharSequence {
                            return tabs[position]
                        }
                    }
                    _binding.tabBar.setupWithViewPager(_binding.viewPager)
                }
            }
        }
    }
}
