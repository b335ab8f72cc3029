// Stands in for the native NexPlayer engine's content information: video size and the streams with their tracks.
package com.lanlaza.nexplayerengine;

public class NexContentInformation {
    public int mVideoWidth;
    public int mVideoHeight;
    public int mCurrVideoStreamID = -1;
    public int mCurrAudioStreamID = -1;
    public NexStreamInformation[] mArrStreamInformation = new NexStreamInformation[0];

    public static class NexStreamInformation {
        public int mID;
        public int mCurrTrackID;
        public NexTrackInformation[] mArrTrackInformation = new NexTrackInformation[0];
    }

    public static class NexTrackInformation {
        public int mTrackID;
        public int mBandWidth;
    }
}
