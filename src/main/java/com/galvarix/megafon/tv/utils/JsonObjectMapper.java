/*
 * Builds the one Jackson ObjectMapper the app uses for JSON. It adds custom serializers and
 * deserializers for content, Joda DateTime and the purchase enums, and wraps the default bean
 * deserializer for ContentViewModel. It also sets lenient rules for unknown input and maps Java
 * property names to snake_case JSON keys.
 */
package com.galvarix.megafon.tv.utils;

import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.cfg.CoercionAction;
import com.fasterxml.jackson.databind.cfg.CoercionInputShape;
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.type.LogicalType;
import com.fasterxml.jackson.module.kotlin.KotlinModule;
import com.galvarix.megafon.tv.misc.json_deserializers.ContentPackageDeserializer;
import com.galvarix.megafon.tv.misc.json_deserializers.ISO8601TimestampDeserializer;
import com.galvarix.megafon.tv.misc.json_deserializers.ISO8601TimestampSerializer;
import com.galvarix.megafon.tv.model.entity.ContentViewModel;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.purchases.OrderStatus;
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipType;
import com.galvarix.megafon.tv.model.entity.purchases.PaymentType;

import org.joda.time.DateTime;

public final class JsonObjectMapper {

    /**
     * Built once when the class loads, so all callers share one configured mapper.
     */
    public static ObjectMapper mapper = createMapper();

    public static ObjectMapper getMapper() {
        return mapper;
    }

    public static ObjectMapper createMapper() {
        ObjectMapper m = new ObjectMapper();
        SimpleModule simpleModule = new SimpleModule()
                .addDeserializer(BaseContent.class, new ContentPackageDeserializer())
                .addDeserializer(DateTime.class, new ISO8601TimestampDeserializer())
                .addSerializer(DateTime.class, new ISO8601TimestampSerializer())
                .addDeserializer(OwnershipType.class, new OwnershipType.Deserializer())
                .addSerializer(OwnershipType.class, new OwnershipType.Serializer())
                .addDeserializer(PaymentType.class, new PaymentType.Deserializer())
                .addSerializer(PaymentType.class, new PaymentType.Serializer())
                .addDeserializer(OrderStatus.class, new OrderStatus.Deserializer())
                .addSerializer(OrderStatus.class, new OrderStatus.Serializer())
                .setDeserializerModifier(new BeanDeserializerModifier() {
                    @Override
                    public JsonDeserializer<?> modifyDeserializer(DeserializationConfig config,
                                                                  BeanDescription beanDesc,
                                                                  JsonDeserializer<?> deserializer) {
                        // The exact class comparison wraps only ContentViewModel itself, not its
                        // subclasses. The wrapper receives Jackson's default deserializer, so it
                        // can hand work back to it.
                        if (beanDesc.getBeanClass() == ContentViewModel.class) {
                            return new ContentViewModel.Deserializer(deserializer);
                        }
                        return deserializer;
                    }
                });
        m.registerModule(simpleModule);

        // Lets Jackson build Kotlin classes, for example through their constructors and default
        // parameter values.
        m.registerModule(new KotlinModule());
        // JSON keys with no matching property are skipped instead of failing the whole response.
        m.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        // Disable autodetection of creators, fields, getters and is-getters.
        m.disable(
                MapperFeature.AUTO_DETECT_CREATORS,
                MapperFeature.AUTO_DETECT_FIELDS,
                MapperFeature.AUTO_DETECT_GETTERS,
                MapperFeature.AUTO_DETECT_IS_GETTERS);
        // An object with no serializable properties is written as {} instead of throwing.
        m.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
        // With both enum features on, an unknown constant becomes the enum's annotated default
        // value when it declares one, otherwise null.
        m.enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL);
        m.enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE);
        // Java name contentId maps to JSON key content_id, in both directions.
        m.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE);
        // A JSON "" for any enum field is read as null instead of failing.
        m.coercionConfigFor(LogicalType.Enum).setCoercion(CoercionInputShape.EmptyString, CoercionAction.AsNull);

        return m;
    }
}
