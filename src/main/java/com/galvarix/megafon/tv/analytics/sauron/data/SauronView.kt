/*
 * Holds one analytics record for a single playback view: identifiers and a creation time, content
 * metadata in mutable properties that can be filled in after construction, and a bundle of event
 * series. Jackson sees every property through an annotated getter, so serialization follows the
 * getters, and the enum constants are written as lowercase strings. SauronView and its nested
 * SauronEventsData define value equality, hashing and text output over all of their properties.
 * Event bundles are compared through the event objects' own equals. isEmpty lets callers tell
 * whether a view has gathered any tracked event data.
 */
package com.galvarix.megafon.tv.analytics.sauron.data

import com.fasterxml.jackson.annotation.JsonProperty
import com.galvarix.megafon.tv.analytics.sauron.data.event.BufferChangesEvent
import com.galvarix.megafon.tv.analytics.sauron.data.event.DroppedFramesEvent
import com.galvarix.megafon.tv.analytics.sauron.data.event.NetworkActivitiesEvent
import com.galvarix.megafon.tv.analytics.sauron.data.event.ProfileChangesEvent
import com.galvarix.megafon.tv.analytics.sauron.data.event.actions.ActionsEvent
import com.galvarix.megafon.tv.analytics.sauron.data.event.errors.ErrorsEvent
import com.galvarix.megafon.tv.analytics.sauron.data.event.network_changes.NetworkChangesEvent
import com.galvarix.megafon.tv.analytics.sauron.data.event.state_changes.StateChangesEvent

/**
 * viewId, initTime, packId and initStackTrace are fixed at construction. The content fields and
 * events are vars, so they can be set or replaced later.
 */
class SauronView(
    @get:JsonProperty val viewId: Int,
    @get:JsonProperty val initTime: Long,
    @get:JsonProperty val packId: String,
    @get:JsonProperty var contentType: ContentType,
    @get:JsonProperty var contentDuration: Int?,
    @get:JsonProperty var drm: String? = null,
    @get:JsonProperty var manifestUrl: String? = null,
    @get:JsonProperty var manifestType: String? = null,
    @get:JsonProperty var maxProfile: Int? = null,
    @get:JsonProperty var contentProfile: String? = null,
    @get:JsonProperty val initStackTrace: String?,
    @get:JsonProperty var events: SauronEventsData = SauronEventsData()
) {

    /**
     * Compares every property in declaration order and returns false at the first difference. The
     * events comparison goes through SauronEventsData.equals, which depends on each event type's
     * equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SauronView) return false

        if (viewId != other.viewId) return false
        if (initTime != other.initTime) return false
        if (packId != other.packId) return false
        if (contentType != other.contentType) return false
        if (contentDuration != other.contentDuration) return false
        if (drm != other.drm) return false
        if (manifestUrl != other.manifestUrl) return false
        if (manifestType != other.manifestType) return false
        if (maxProfile != other.maxProfile) return false
        if (contentProfile != other.contentProfile) return false
        if (initStackTrace != other.initStackTrace) return false
        if (events != other.events) return false

        return true
    }

    /**
     * Mutable properties feed the hash. Changing one while the view is stored in a hash-based set
     * or map leaves it filed under its old hash.
     */
    override fun hashCode(): Int {
        // Each property is folded in as 31 * result + hash. For example, viewId 1 and initTime 5
        // give 31 * 1 + 5 = 36 before packId is added, because Long.hashCode of a small
        // non-negative value is the value itself.
        var result = viewId
        result = 31 * result + initTime.hashCode()
        result = 31 * result + packId.hashCode()
        result = 31 * result + contentType.hashCode()
        // A null property contributes 0, which matches equals treating two nulls as equal.
        result = 31 * result + (contentDuration?.hashCode() ?: 0)
        result = 31 * result + (drm?.hashCode() ?: 0)
        result = 31 * result + (manifestUrl?.hashCode() ?: 0)
        result = 31 * result + (manifestType?.hashCode() ?: 0)
        result = 31 * result + (maxProfile?.hashCode() ?: 0)
        result = 31 * result + (contentProfile?.hashCode() ?: 0)
        result = 31 * result + (initStackTrace?.hashCode() ?: 0)
        result = 31 * result + events.hashCode()
        return result
    }

    /**
     * The output includes the stack trace text and the full event bundle, so it can be long.
     */
    override fun toString(): String {
        return "SauronView(viewId=$viewId, initTime=$initTime, packId=$packId, contentType=$contentType, " +
            "contentDuration=$contentDuration, drm=$drm, manifestUrl=$manifestUrl, manifestType=$manifestType, " +
            "maxProfile=$maxProfile, contentProfile=$contentProfile, initStackTrace=$initStackTrace, events=$events)"
    }

    /**
     * The default arguments build new event objects on each construction, so views created without
     * events never share event instances.
     */
    class SauronEventsData(
        @get:JsonProperty("stateChanges") val stateChanges: StateChangesEvent = StateChangesEvent(),
        @get:JsonProperty("errors") val errors: ErrorsEvent = ErrorsEvent(),
        @get:JsonProperty("profileChanges") val profileChanges: ProfileChangesEvent = ProfileChangesEvent(),
        @get:JsonProperty("droppedFrames") val droppedFrames: DroppedFramesEvent = DroppedFramesEvent(),
        @get:JsonProperty("actions") val actions: ActionsEvent = ActionsEvent(),
        @get:JsonProperty("networkChanges") val networkChanges: NetworkChangesEvent = NetworkChangesEvent(),
        @get:JsonProperty("networkActivities") val networkActivities: NetworkActivitiesEvent = NetworkActivitiesEvent(),
        @get:JsonProperty("bufferChanges") val bufferChanges: BufferChangesEvent = BufferChangesEvent()
    ) {
        /**
         * Returns true only when the checked series of the state, error, dropped-frame, action,
         * network-change, network-activity and buffer groups are all empty. Only one series per
         * group is examined.
         */
        fun isEmpty(): Boolean {
            return stateChanges.state.isEmpty()
                && errors.type.isEmpty()
                && droppedFrames.frames.isEmpty()
                && actions.action.isEmpty()
                && networkChanges.type.isEmpty()
                && networkActivities.downloaded.isEmpty()
                && bufferChanges.length.isEmpty()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SauronEventsData) return false

            if (stateChanges != other.stateChanges) return false
            if (errors != other.errors) return false
            if (profileChanges != other.profileChanges) return false
            if (droppedFrames != other.droppedFrames) return false
            if (actions != other.actions) return false
            if (networkChanges != other.networkChanges) return false
            if (networkActivities != other.networkActivities) return false
            if (bufferChanges != other.bufferChanges) return false

            return true
        }

        /**
         * Uses the same 31-multiplier folding, starting from stateChanges, over the same eight
         * groups that equals compares.
         */
        override fun hashCode(): Int {
            var result = stateChanges.hashCode()
            result = 31 * result + errors.hashCode()
            result = 31 * result + profileChanges.hashCode()
            result = 31 * result + droppedFrames.hashCode()
            result = 31 * result + actions.hashCode()
            result = 31 * result + networkChanges.hashCode()
            result = 31 * result + networkActivities.hashCode()
            result = 31 * result + bufferChanges.hashCode()
            return result
        }

        override fun toString(): String {
            return "SauronEventsData(stateChanges=$stateChanges, errors=$errors, profileChanges=$profileChanges, " +
                "droppedFrames=$droppedFrames, actions=$actions, networkChanges=$networkChanges, " +
                "networkActivities=$networkActivities, bufferChanges=$bufferChanges)"
        }
    }

    /**
     * The JsonProperty names are the values Jackson writes and reads. For example, EXTERNAL_VOD
     * appears as "external_vod".
     */
    enum class ContentType {
        @JsonProperty("vod")
        VOD,
        @JsonProperty("live")
        LIVE,
        @JsonProperty("trailer")
        TRAILER,
        @JsonProperty("pvr")
        PVR,
        @JsonProperty("external_vod")
        EXTERNAL_VOD,
        @JsonProperty("external_live")
        EXTERNAL_LIVE,
        @JsonProperty("external_trailer")
        EXTERNAL_TRAILER
    }
}
