/*
 * Launch record holding a build version and two nullable counters, bound to JSON and built in code
 * through the nested builder.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LaunchApplicationInfo implements Entity {
	@JsonProperty("buildVersion")
	private String buildVersion;
	@JsonProperty("totalCounter")
	private Integer totalCounter;
	@JsonProperty("authVersionCounter")
	private Integer authVersionCounter;

	/**
	 * Each with-method sets one value and returns the same builder for chaining. create copies the
	 * current values into a new object, so one builder can produce several instances, and unset
	 * values stay null.
	 */
	public static class Builder {
		private String buildVersion;
		private Integer totalCounter;
		private Integer authVersionCounter;

		public Builder withBuildVersion(String buildVersion) {
			this.buildVersion = buildVersion;

			return this;
		}

		public Builder withTotalCounter(Integer totalCounter) {
			this.totalCounter = totalCounter;

			return this;
		}

		public Builder withAuthVersionCounter(Integer authVersionCounter) {
			this.authVersionCounter = authVersionCounter;

			return this;
		}

		public LaunchApplicationInfo create() {
			LaunchApplicationInfo object = new LaunchApplicationInfo();

			object.buildVersion = buildVersion;
			object.totalCounter = totalCounter;
			object.authVersionCounter = authVersionCounter;

			return object;
		}
	}

	public String getBuildVersion() {
		return buildVersion;
	}

	public Integer getTotalCounter() {
		return totalCounter;
	}

	public Integer getAuthVersionCounter() {
		return authVersionCounter;
	}
}
