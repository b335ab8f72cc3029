/*
 * Details wrapper for a channel: getBaseContent returns the wrapped channel, and allDetailsLoaded
 * is always true, so isAllDataLoaded depends only on the channel having a name.
 */
package com.galvarix.megafon.tv.model.entity.content;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ChannelDetails extends ContentDetails<Channel> {

    @JsonProperty(value = "channel")
    private Channel channel;

    public ChannelDetails() {
    }

    public ChannelDetails(Channel channel) {
        this.channel = channel;
    }

    @Override
    public Channel getBaseContent() {
        return channel;
    }

    @Override
    public boolean allDetailsLoaded() {
        // no more load for channels
        return true;
    }
}
