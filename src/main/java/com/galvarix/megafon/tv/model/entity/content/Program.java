/*
 * Program models a broadcast programme whose start and end times are moved into the user's
 * time-shift zone as they are set. State, progress and durations are computed against the current
 * clock on each call, and isRecorded and canPlay build on getState. fromJSONString parses one
 * programme, reading DateTime values through ISO8601TimestampDeserializer.
 */
package com.galvarix.megafon.tv.model.entity.content;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.galvarix.megafon.tv.misc.json_deserializers.ISO8601TimestampDeserializer;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.entity.Sticker;
import com.galvarix.megafon.tv.refactored.data.bmp.rest.ParentalRatingOverlay;

import java.io.IOException;
import java.io.Serializable;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.Interval;

import timber.log.Timber;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Program extends ContentWithGenre implements ISticker {

    public enum ProgramState {
        FINISHED,
        LIVE,
        UPCOMING,
    }

    @JsonProperty("starts_at")
    private DateTime mStartsAt;
    @JsonProperty("ends_at")
    private DateTime mEndsAt;
    @JsonProperty("meta")
    private ProgramMeta mMeta;
    /**
     * Only the no-argument constructor assigns this field; the time setters convert incoming
     * instants into it.
     */
    private DateTimeZone timeZone;
    @JsonProperty("parental_rating_overlay")
    private ParentalRatingOverlay parentalRatingOverlay;

    public static class ProgramMeta implements Serializable {

        private ProgramMeta() {
        }

        @JsonProperty("recorded")
        private boolean mIsRecorded;
        @JsonProperty
        private Sticker mSticker;

        @JsonProperty("watchers_qr_code")
        private String qrCode;
    }

    public Program() {
        // The zone must be known before Jackson calls setStartsAt and setEndsAt, which is why it
        // is read here.
        this.timeZone = UserProfileManager.get().getTimeShiftTimeZone();
    }

    public Program(String id) {
        super(ContentKind.Programme, id);
    }

    public DateTime getStartsAt() {
        return mStartsAt;
    }

    @JsonProperty("starts_at")
    public void setStartsAt(DateTime startsAt) {
        // withZone keeps the same instant and changes only the zone used for fields and printing.
        mStartsAt = startsAt != null ? startsAt.withZone(timeZone) : null;
    }

    public DateTime getEndsAt() {
        return mEndsAt;
    }

    @JsonProperty("ends_at")
    public void setEndsAt(DateTime endsAt) {
        mEndsAt = endsAt != null ? endsAt.withZone(timeZone) : null;
    }

    public DateTimeZone getTimeZone() {
        return this.timeZone;
    }

    public boolean isRecorded() {
        // A recorded flag does not count before the programme starts; getState here needs both
        // times to be set.
        return mMeta != null && mMeta.mIsRecorded &&
                getState() != Program.ProgramState.UPCOMING;
    }

    @Override
    public Sticker getSticker() {
        return mMeta != null ? mMeta.mSticker : null;
    }

    public String getQrCode() {
        return mMeta != null ? mMeta.qrCode : null;
    }

    public boolean canPlay() {
        return (getState() == ProgramState.LIVE) || isRecorded();
    }

    public Duration getDuration() {
        return new Duration(mStartsAt, mEndsAt);
    }

    public Duration getElapsed() {
        // Negative before the start, since the end instant then comes before mStartsAt.
        return new Duration(mStartsAt, DateTime.now().withZone(timeZone));
    }

    public Duration getRemaining() {
        return new Duration(DateTime.now().withZone(timeZone), mEndsAt);
    }

    public Interval getInterval() {
        return new Interval(mStartsAt, mEndsAt);
    }

    public ProgramState getState() {
        // Compared to now: a start in the future gives UPCOMING, otherwise an end in the future
        // gives LIVE, otherwise FINISHED; a programme that ends exactly now counts as FINISHED.
        if (mStartsAt.compareTo(DateTime.now().withZone(timeZone)) > 0)
            return ProgramState.UPCOMING;
        if (mEndsAt.compareTo(DateTime.now().withZone(timeZone)) > 0)
            return ProgramState.LIVE;
        return ProgramState.FINISHED;
    }

    public int getProgress() {
        long total = getDuration().getStandardSeconds();
        long elapsed = getElapsed().getStandardSeconds();
        // A zero-length programme reads 0 before its start and 100 from then on, with no division
        // by zero.
        if (total == 0) {
            return elapsed < 0 ? 0 : 100;
        }

        // Clamped to 0..100; for example, 3600 s long with 900 s elapsed gives 100*900/3600 = 25.
        // Multiplying first stops integer division from rounding small ratios to 0.
        return (int) Math.min(Math.max(100 * elapsed / total, 0), 100);
    }

    public static Program fromJSONString(String jsonString) {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }

        // A fresh mapper is built on each call with the DateTime deserializer registered.
        ObjectMapper objectMapper = new ObjectMapper();
        SimpleModule simpleModule = new SimpleModule()
                .addDeserializer(DateTime.class, new ISO8601TimestampDeserializer());

        objectMapper.registerModule(simpleModule);

        Program program = null;
        // Parse failures are logged and return null, so callers must check the result.
        try {
            program = objectMapper.readValue(jsonString, Program.class);
        } catch (IOException e) {
            Timber.e(e);
        }
        return program;
    }

    public ParentalRatingOverlay getParentalRatingOverlay() {
        return parentalRatingOverlay;
    }
}
