/*
 * Pairs a channel with its ownership and a list of programs, read from JSON or built from a single
 * ContentViewModel. The id and the favorite state come from the channel, and availability comes
 * from the ownership status.
 */
package com.galvarix.megafon.tv.model.entity.content;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.ContentViewModel;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.purchases.Ownership;

import java.util.ArrayList;
import java.util.List;

public class ChannelScheduleViewModel implements IFavorite, IOwnership, Entity {

    @JsonProperty(value = "channel")
    private Channel channel;

    @JsonProperty
    private Ownership ownership;

    @JsonProperty(value = "programs")
    private List<Program> programs;

    public ChannelScheduleViewModel() {
    }

    /**
     * After this constructor the list is non-null; the channel, first program and ownership are
     * filled only when a channel exists and the content is a Program, otherwise they stay null and
     * the list stays empty.
     */
    public ChannelScheduleViewModel(ContentViewModel contentViewModel) {
        programs = new ArrayList<>();
        if (contentViewModel.getChannel() != null && contentViewModel.getContent() instanceof Program) {
            channel = contentViewModel.getChannel();
            programs.add((Program)contentViewModel.getContent());
            ownership = contentViewModel.getOwnership();
        }
    }

    public Channel getChannel() {
        return channel;
    }

    public List<Program> getPrograms() {
        return programs;
    }

    public Ownership getOwnership() {
        return ownership;
    }

    public Program getFirstProgram() {
        return getProgram(0);
    }

    public Program getProgram(int index) {
        // Returns null for a missing list or an index past the end; the index must not be
        // negative.
        if (programs != null && index < programs.size()) {
            return programs.get(index);
        } else {
            return null;
        }
    }

    public boolean isAvailable() {
        // Available only while an ownership exists and its status is active.
        return ownership != null && ownership.getStatus() == Ownership.Status.active;
    }

    public boolean isAvailableThroughTnb() {
        // Checks availability first, so ownership is non-null when isFromTnb is called.
        return isAvailable() && ownership.isFromTnb();
    }

    @Override
    public String getId() {
        return (channel != null) ? channel.getId() : null;
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        // Does nothing when there is no channel; isFavorite then reports false.
        if (channel != null) {
            channel.setFavorite(isFavorite);
        }
    }

    @Override
    public boolean isFavorite() {
        return channel != null && channel.isFavorite();
    }
}
