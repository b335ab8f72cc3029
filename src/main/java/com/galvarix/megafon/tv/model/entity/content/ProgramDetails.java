/*
 * ProgramDetails pairs a programme with its channel, taken from JSON or from the constructors; the
 * details count as fully loaded only once a channel is present.
 */
package com.galvarix.megafon.tv.model.entity.content;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProgramDetails extends ContentDetails<Program> {
    @JsonProperty("programme")
    private Program program;

    @JsonProperty("channel")
    private Channel channel;

    public ProgramDetails() {
    }

    public ProgramDetails(Program program) {
        // Leaves the channel null, so allDetailsLoaded stays false until setChannel is called.
        this(program, null);
    }

    public ProgramDetails(Program program, Channel channel) {
        this.program = program;
        this.channel = channel;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    public Program getProgram() {
        return program;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public Channel getChannel() {
        return channel;
    }

    @Override
    public Program getBaseContent() {
        return program;
    }

    @Override
    public boolean allDetailsLoaded() {
        return getChannel()!=null;
    }
}
