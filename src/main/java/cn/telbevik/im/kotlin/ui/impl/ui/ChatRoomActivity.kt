/*
 * Sets the room layout and puts a new ChatRoomFragment into its container.
 */
package cn.telbevik.im.kotlin.ui.impl.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import cn.telbevik.im.kotlin.ui.impl.R
import cn.telbevik.im.kotlin.ui.impl.databinding.ActivityChatRoomBinding

/**
 * Hosts the ChatRoomFragment of the room that MCIMChatObject.openChatRoom registered.
 */
open class ChatRoomActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityChatRoomBinding.inflate(layoutInflater).root)
        // After recreation the FragmentManager restores the fragment itself; adding another would
        // stack a second room.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, ChatRoomFragment()).commit()
        }
    }
}
