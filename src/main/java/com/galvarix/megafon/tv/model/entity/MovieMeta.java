/*
 * Film metadata added to the video content fields: budget and world and Russia gross as longs, a
 * duration int and an allow_offline flag. Fields absent from the JSON keep the Java defaults, 0
 * and false.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MovieMeta extends VideoContentMeta {
	@JsonProperty
	private long budget;
	@JsonProperty("gross_world")
	private long grossWorld;
	@JsonProperty("gross_russia")
	private long grossRussia;
	@JsonProperty("duration")
	private int duration;
	@JsonProperty("allow_offline")
	private boolean offlineEnabled;

	public long getBudget() {
		return budget;
	}

	public long getGrossWorld() {
		return grossWorld;
	}

	public long getGrossRussia() {
		return grossRussia;
	}

	public int getDuration() {
		return duration;
	}

	public boolean isOfflineEnabled() {
		return offlineEnabled;
	}
}
