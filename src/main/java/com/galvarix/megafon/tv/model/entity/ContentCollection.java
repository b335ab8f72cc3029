/*
 * Models a content collection as received in JSON, with polymorphic deserialization keyed on its
 * "style" property. Depending on style, elements come either from "items" or from "collections",
 * and getItems and isEmpty pick the list by the parsed style. isTheSame and isContentsTheSame
 * implement IDiffUtilsItem: identity is the id, and content equality walks the selected list in
 * order. The string constants name the allowed screen values and the style type ids.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.galvarix.megafon.tv.misc.json_deserializers.ColorDeserializer;
import com.galvarix.megafon.tv.misc.json_deserializers.ColorSerializer;
import com.galvarix.megafon.tv.model.entity.content.ICollectionElement;
import com.galvarix.megafon.tv.refactored.domain.entity.IDiffUtilsItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * visible = true keeps "style" available to the style setter after Jackson uses it to choose the
 * class. Any style without a matching subtype, such as "kids", deserializes as ContentCollection
 * itself.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        visible = true,
        defaultImpl = ContentCollection.class,
        property = ContentCollection.PARAM_NAME_STYLE
)
@JsonSubTypes({
        // Only these five style ids map to classes; the remaining STYLE_ constants are compared
        // through CollectionStyle rather than used as type ids.
        @JsonSubTypes.Type(value = ContentCollectionStories.class, name = ContentCollection.STYLE_STORIES),
        @JsonSubTypes.Type(value = ContentCollectionHistoryCollection.class, name = ContentCollection.STYLE_HISTORY_COLLECTION),
        @JsonSubTypes.Type(value = ContentCollectionHistory.class, name = ContentCollection.STYLE_HISTORY),
        @JsonSubTypes.Type(value = ContentCollectionMixedEst.class, name = ContentCollection.STYLE_EST_DISCOUNT),
        @JsonSubTypes.Type(value = ContentCollection.class, name = ContentCollection.STYLE_COMMON)
})
public class ContentCollection implements IDiffUtilsItem, Entity {
    // Values for the screen field, checked only by convention through the CollectionScreen marker.
    public static final String SCREEN_MAIN                  = "main";
    public static final String SCREEN_KIDS                  = "kids";
    public static final String SCREEN_WATCH                 = "i_watch";
    public static final String SCREEN_TV                    = "tv";
    public static final String SCREEN_FILMS                 = "films";
    public static final String SCREEN_SERIES                = "series";
    public static final String SCREEN_SPORT                 = "sport";
    public static final String SCREEN_HISTORY               = "history";
    public static final String SCREEN_SEARCH                = "search";
    public static final String SCREEN_PACKAGES              = "packages";
    public static final String SCREEN_SUBSCRIPTIONS_MANAGEMENT = "subscriptions_management";
    public static final String STYLE_STORIES                = "stories";
    public static final String STYLE_HISTORY                = "history";
    public static final String STYLE_HISTORY_COLLECTION     = "history_collection";
    public static final String STYLE_KIDS                   = "kids";
    public static final String STYLE_KIDS_MAIN              = "kids_main";
    public static final String STYLE_AUTO_FILTERED          = "auto_filtered";
    public static final String STYLE_SUBSCRIPTIONS_HISTORY  = "subscriptions_history";
    public static final String STYLE_RECOMMENDATIONS        = "recommendations";
    public static final String STYLE_EST_DISCOUNT           = "est_discount";
    public static final String STYLE_PACKAGES               = "packages";
    public static final String STYLE_COLLECTION_GROUP       = "collection_group";
    public static final String STYLE_COMMON                 = "common";
    // JSON property name that carries the type id for the subtype mapping above.
    public static final String PARAM_NAME_STYLE             = "style";
    // The declared element type is an interface, so contentAs tells Jackson to build
    // ContentViewModel instances. The list is final; setItems refills it in place instead of
    // replacing it.
    @JsonProperty("items")
    @JsonDeserialize(contentAs = ContentViewModel.class)
    private final List<ICollectionElement> items = new ArrayList<>();
    // Filled from "collections" and returned by getItems only when style is collection_group.
    @JsonProperty("collections")
    @JsonDeserialize(contentAs = CollectionGroup.class)
    private final List<ICollectionElement> collectionsGroup = new ArrayList<>();
    @JsonProperty
    private int id;
    @JsonProperty("items_count")
    private int totalItemsCount;
    // Stored as an int; the custom deserializer and serializer convert between that int and the
    // JSON value.
    @JsonProperty
    @JsonDeserialize(using = ColorDeserializer.class)
    @JsonSerialize(using = ColorSerializer.class)
    private int color;
    @JsonProperty
    private Float score;
    @JsonProperty
    private String name;
    @JsonProperty
    private CollectionSearch search;
    @JsonProperty("details_link")
    private String link;
    @JsonProperty
    private String description;
    @CollectionScreen
    @JsonProperty("screen")
    private String screen;
    @JsonProperty("style")
    private CollectionStyle style;
    // Carries no annotation; callers set it through setAllContentLoaded.
    private boolean isAllContentLoaded;
    @JsonProperty
    private Images images;
    @JsonProperty("scroll_limit")
    private Integer scrollLimit;
    @JsonProperty
    private String alias;

    public ContentCollection() {
    }

    // Elements go into items, and style stays null, so getItems returns them.
    public ContentCollection(int id, String name, List<ICollectionElement> contentViewModels, int totalItemsCount) {
        this.id = id;
        this.items.addAll(contentViewModels);
        this.totalItemsCount = totalItemsCount;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean isTheSame(Object obj) {
        // Identity is the id alone, so two collections with the same id but different names are
        // "the same".
        return obj instanceof ContentCollection && getId() == ((ContentCollection) obj).getId();
    }

    @Override
    public boolean isContentsTheSame(Object obj) {
        // Expects obj to be a ContentCollection and this name to be non-null. It returns false
        // early on a different id, element count or name.
        ContentCollection collection = (ContentCollection) obj;
        if (getId() != collection.getId() ||
                getItems().size() != collection.getItems().size() ||
                !getName().equals(collection.getName())) {
            return false;
        }
        // Order matters: [A, B] against [B, A] fails at i = 0, because A is not the same as B.
        for (int i = 0, size = getItems().size(); i < size; i++) {
            ICollectionElement oldItem = getItems().get(i);
            ICollectionElement newItem = collection.getItems().get(i);
            if (!oldItem.isTheSame(newItem) || !oldItem.isContentsTheSame(newItem)) {
                return false;
            }
        }
        return true;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getColor() {
        return color;
    }

    public Float getScore() {
        return score;
    }

    public Integer getScrollLimit() {
        return scrollLimit;
    }

    public List<ICollectionElement> getItems() {
        // Any style other than collection_group, including null, returns items, even when
        // collections was filled.
        return getStyle() == CollectionStyle.collection_group ? collectionsGroup : items;
    }

    public boolean isEmpty() {
        List<ICollectionElement> list = (getStyle() == CollectionStyle.collection_group ? collectionsGroup : items);
        return list.isEmpty();
    }

    // Clears before adding, so repeated calls replace the contents instead of appending; a null
    // argument leaves an empty list.
    @JsonProperty("items")
    public void setItems(List<ICollectionElement> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @JsonProperty("collections")
    public void setCollectionsGroup(List<ICollectionElement> collectionsGroup) {
        this.collectionsGroup.clear();
        if (collectionsGroup != null) {
            this.collectionsGroup.addAll(collectionsGroup);
        }
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getTotalItemsCount() {
        return totalItemsCount;
    }

    public void setTotalItemsCount(int totalItemsCount) {
        this.totalItemsCount = totalItemsCount;
    }

    @CollectionScreen
    public String getScreen() {
        return screen;
    }

    // Jackson routes the JSON "style" string through this private setter, and
    // CollectionStyle.parse turns it into the enum.
    @JsonProperty
    private void setStyle(String style) {
        setStyle(CollectionStyle.parse(style));
    }

    public void setStyle(CollectionStyle style) {
        this.style = style;
    }

    public CollectionStyle getStyle() {
        return style;
    }

    public boolean isAllContentLoaded() {
        return isAllContentLoaded;
    }

    public String getAlias() {
        return alias;
    }

    public void setAllContentLoaded(boolean allContentLoaded) {
        isAllContentLoaded = allContentLoaded;
    }

    public CollectionSearch getSearch() {
        return search;
    }

    // SOURCE retention drops the marker at compile time; it only signals that the value should be
    // one of the SCREEN_ constants.
    @Retention(RetentionPolicy.SOURCE)
    public @interface CollectionScreen {
    }
}
