/*
 * Watches system settings and reports when the music stream volume changes. start registers the
 * nested ContentObserver on the system settings URI, including descendant URIs, and stop
 * unregisters it. On every settings change the observer re-reads the music volume. Only when the
 * volume differs from the last value seen does it store it through the app Settings and pass it to
 * the listener. Changes to other settings therefore reach onChange but are filtered out.
 */
package com.galvarix.megafon.tv.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public class AudioVolumeObserver {
    public final Context mContext;
    public AudioVolumeContentObserver mAudioVolumeContentObserver;

    public interface OnAudioStreamVolumeChangedListener{
        void onAudioStreamVolumeChanged(int volumeStreams);
    }

    public static class AudioVolumeContentObserver extends ContentObserver{
        public final AudioManager mAudioManager;
        public final OnAudioStreamVolumeChangedListener mVolumeStreamListener;
        public int lastVolumeStreams;
        public int currentVolumeStreams;
        public boolean changedVolumeStreams = false;

        public AudioVolumeContentObserver(Handler handler, AudioManager audioManager, OnAudioStreamVolumeChangedListener listener) {
            super(handler);
            mAudioManager = audioManager;
            mVolumeStreamListener = listener;
            // Seeds the baseline, so a settings change that leaves the volume as it was is not
            // reported.
            lastVolumeStreams = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        @Override
        public void onChange(boolean selfChange) {
            currentVolumeStreams = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            changedVolumeStreams = false;
            // The comparison drops unrelated setting changes; e.g. with last 5, a read of 5
            // reports nothing, while a read of 7 saves and reports 7 and makes 7 the new baseline.
            if (currentVolumeStreams != lastVolumeStreams) {
                lastVolumeStreams = currentVolumeStreams;
                changedVolumeStreams = true;
            }

            if (changedVolumeStreams) {
                com.galvarix.megafon.tv.Settings.get().saveCastVolume(lastVolumeStreams);
                mVolumeStreamListener.onAudioStreamVolumeChanged(lastVolumeStreams);
            }
        }
    }

    public AudioVolumeObserver(Context context) {
        mContext = context;
    }

    public void start(OnAudioStreamVolumeChangedListener listener){
        // Unregisters any earlier observer first, so calling start twice never leaves two
        // observers registered.
        stop();

        // The no-argument Handler binds to the calling thread's Looper, so start must run on a
        // thread that has one, and onChange is delivered on that thread.
        Handler handler = new Handler();
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mAudioVolumeContentObserver = new AudioVolumeContentObserver(handler, audioManager, listener);
        mContext.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mAudioVolumeContentObserver);
    }

    public void stop(){
        if (mAudioVolumeContentObserver == null)
            return;

        mContext.getContentResolver().unregisterContentObserver(mAudioVolumeContentObserver);

        mAudioVolumeContentObserver = null;
    }
}
