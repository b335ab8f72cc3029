/*
 * Shows the TV schedule of one channel on its own screen by hosting a single schedule fragment.
 * Callers get the launch intent from buildIntent, which packs the channel and its ownership as
 * extras using the fragment's own argument builder. onCreate then passes those same extras back to
 * the fragment.
 */
package com.galvarix.megafon.tv.app.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.app.main.fragment.TVScheduleFragment;
import com.galvarix.megafon.tv.model.entity.content.Channel;
import com.galvarix.megafon.tv.model.entity.purchases.Ownership;
import com.galvarix.megafon.tv.refactored.ui.base.MobileBaseActivity;

public class ChannelScheduleActivity extends MobileBaseActivity{
    public static Intent buildIntent(Context context, Channel channel, Ownership ownership){
        Intent intent = new Intent(context, ChannelScheduleActivity.class);
        intent.putExtras(TVScheduleFragment.makeArgs(channel ,ownership));
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_schedule);

        // After a configuration change the fragment manager restores the fragment into
        // contentFrame by itself. Adding only when the frame is empty avoids stacking a second
        // schedule fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.contentFrame) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentFrame, TVScheduleFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }
}
