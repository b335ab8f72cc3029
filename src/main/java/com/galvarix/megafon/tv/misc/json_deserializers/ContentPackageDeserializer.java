/*
 * Deserializes a polymorphic content object by reading the whole JSON subtree, looking at its
 * "kind" field and binding the tree to the matching concrete BaseContent subclass. Films map to
 * Movie and programmes to Program. The four grouping kinds (MixedEst, Mixed, SeasonsGroup,
 * ChannelsGroup) all share ContentPackage. Any kind that the switch does not list yields null
 * instead of an object, so callers must accept null entries.
 */
package com.galvarix.megafon.tv.misc.json_deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.galvarix.megafon.tv.model.entity.content.AutoPay;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.content.Channel;
import com.galvarix.megafon.tv.model.entity.content.ContentKind;
import com.galvarix.megafon.tv.model.entity.content.ContentPackage;
import com.galvarix.megafon.tv.model.entity.content.Episode;
import com.galvarix.megafon.tv.model.entity.content.Movie;
import com.galvarix.megafon.tv.model.entity.content.Program;
import com.galvarix.megafon.tv.model.entity.content.Season;
import com.galvarix.megafon.tv.model.entity.content.Series;

import java.io.IOException;

public class ContentPackageDeserializer extends JsonDeserializer<BaseContent> {
    @Override
    public BaseContent deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        // The subtree is read once into memory because the parser is consumed; the same tree is
        // then inspected for its kind and bound a second time.
        JsonNode root = jp.getCodec().readTree(jp);
        final JsonNode nodeType = root.get("kind");
        String contentType = nodeType.textValue();

        // Stays null for any ContentKind value that no case handles, which makes the method return
        // null.
        Class<? extends BaseContent> classForContent = null;
        switch (ContentKind.Companion.getByStringValue(contentType)) {
            case Autopay:
                classForContent = AutoPay.class;
                break;
            case Film:
                classForContent = Movie.class;
                break;
            case Series:
                classForContent = Series.class;
                break;
            case Season:
                classForContent = Season.class;
                break;
            case Episode:
                classForContent = Episode.class;
                break;

            case Channel:
                classForContent = Channel.class;
                break;

            case Programme:
                classForContent = Program.class;
                break;
            case MixedEst:
            case Mixed:
            case SeasonsGroup:
            case ChannelsGroup:
                classForContent = ContentPackage.class;
                break;
        }

        // treeToValue runs normal binding for the chosen class on the already-read tree.
        return classForContent != null ? jp.getCodec().treeToValue(root, classForContent) : null;
    }
}
