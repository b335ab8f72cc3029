/*
 * Hosts the channel schedule screen. The channel and optional ownership travel as intent extras
 * built by the fragment's own argument builder, and onCreate hands those extras unchanged to the
 * schedule fragment it places in the content frame.
 */
package com.galvarix.megafon.tv.refactored.ui.main.tv

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.model.entity.content.Channel
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import com.galvarix.megafon.tv.refactored.ui.base.MobileBaseActivity

class ChannelScheduleActivity : MobileBaseActivity() {
    companion object {
        fun buildIntent(context: Context, channel: Channel, ownership: Ownership?): Intent {
            val intent = Intent(context, ChannelScheduleActivity::class.java)
            intent.putExtras(TVScheduleFragment.makeArgs(channel, ownership))
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel_schedule)

        // After recreation the fragment manager restores the earlier fragment, so adding only when
        // the frame is empty avoids stacking a second copy.
        if (supportFragmentManager.findFragmentById(R.id.contentFrame) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.contentFrame, TVScheduleFragment.newInstance(intent.extras))
                .commit()
        }

    }
}
