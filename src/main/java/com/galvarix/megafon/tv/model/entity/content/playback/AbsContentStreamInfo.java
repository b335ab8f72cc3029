/*
 * Wraps a stream descriptor with a placeholder content that carries only an id, for playback
 * without a full content object.
 */
package com.galvarix.megafon.tv.model.entity.content.playback;

import com.galvarix.megafon.tv.model.entity.VideoStreamInfo;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;

public class AbsContentStreamInfo extends ContentStreamInfo<BaseContent> {
    public AbsContentStreamInfo(String id, VideoStreamInfo videoStreamInfo) {
        super(new BaseContent());
        getContent().setKind(null);
        getContent().setId(id);
        setStreams(videoStreamInfo);
    }
}
