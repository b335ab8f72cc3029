package com.galvarix.megafon.tv.rest.bmp.mock;

import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.galvarix.megafon.tv.utils.ResHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Интерсептор для подмены настоящих ответов сервиса
 *
 * Подмены считываются из конфигурационных файлов в assets. Если URI запроса совпадает
 * с одним из зарегистрированных, вместо настоящего запроса возвращается заданный JSON-ответ.
 */
public final class ApiMockInterceptor implements Interceptor {

    private static final String TAG = "ApiMockInterceptor";

    /**
     * Подмены ответов: URI (или шаблон URI) -> (код ответа, тело ответа).
     *
     * Конфигурационный файл - это JSON массив, в котором каждый объект имеет поля
     * enabled - можно ли использовать mapping (по умолчанию true)
     * comment - пояснение, с каким запросом связан mapping
     * uri - URI запроса или массив URI; символ '*' совпадает с любой подстрокой
     * value - ответ
     * code - код ответа (по умолчанию 200)
     */
    private static HashMap<String, Pair<Integer, String>> sMap = new LinkedHashMap<>();

    /**
     * Reads a JSON array from the assets file and registers its entries in file order. The root
     * must be an array, or the cast fails. An IOException (missing or malformed file) is
     * swallowed, and mappings already registered stay.
     */
    private static void readConfig(String configFileName) {
        try (InputStream inputStream = ResHelper.getResources().getAssets().open(configFileName)) {

            ObjectMapper mapper = new ObjectMapper();
            JsonNode rootNode = mapper.readTree(inputStream);

            Iterator<JsonNode> iterator = ((ArrayNode) rootNode).iterator();
            while (iterator.hasNext()) {
                processConfigNode(iterator.next());
            }

        } catch (IOException e) {
            // Нечитаемый конфигурационный файл пропускается
        }
    }

    /**
     * Ищет необходимую информацию о мокировании запросов из ассет файла конфигурации (см. описание для sMap)
     */
    private static void processConfigNode(JsonNode objectNode) {

        final JsonNode uriNode = objectNode.get("uri");
        final JsonNode enabledNode = objectNode.get("enabled");
        final JsonNode commentNode = objectNode.get("comment");
        final JsonNode valueNode = objectNode.get("value");
        final JsonNode codeNode = objectNode.get("code");

        // Only an explicit false disables an entry, and a missing "enabled" means enabled.
        // Jackson's booleanValue() gives false for non-boolean nodes, so those disable the entry
        // too.
        if (enabledNode != null && !enabledNode.booleanValue()) {
            return;
        }

        String comment = (commentNode != null) ? commentNode.textValue() : "";
        int responseCode = (codeNode != null) ? codeNode.intValue() : 200;

        // uri может быть строкой или массивом строк
        if (uriNode.isTextual()) {
            // It's a single uri. Just add a new association
            addMapping(uriNode.textValue(), valueNode.toString(), comment, responseCode);
        } else if (uriNode.isArray()) {
            // It's array of uri's. Process them one by one.
            for (JsonNode node : uriNode) {
                // Every URI in the array gets the same response, with value re-serialized to
                // compact JSON text. Repeating a URI overwrites its response but keeps its
                // original position in the map.
                addMapping(node.textValue(), valueNode.toString(), comment, responseCode);
            }
        }
    }

    /**
     * Регистрирует подмену ответа для запроса
     *
     * @param uri URI или шаблон URI запроса, ответ на который необходимо подменить результатом в content
     * @param comment комментарий
     * @param responseCode код ответа
     * @param content строка, которая будет результатом ответа
     */
    private static void addMapping(String uri, String content, String comment, int responseCode) {
        // The comment is not stored anywhere.
        sMap.put(uri, Pair.create(responseCode, content));
    }

    /**
     * Entries are scanned in insertion order and the first match wins. A broad pattern registered
     * early shadows a more specific one registered later.
     */
    private Pair<Integer, String> getMapping(String uri) {
        for (Map.Entry<String, Pair<Integer, String>> entry : sMap.entrySet()) {
            if (uriMatch(entry.getKey(), uri)) {
                return entry.getValue();
            }
        }
        return null;
    }

    private boolean uriMatch(String regexUri, String realUri) {
        if (regexUri.equals(realUri)) {
            return true;
        }

        if (regexUri.contains("*")) {
            regexUri = regexUri.replace("*", "\\E.*?\\Q");
            regexUri = "\\Q" + regexUri + "\\E";
            return realUri.matches(regexUri);
        } else {
            return false;
        }
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        String realUri = chain.request().url().toString();
        Pair<Integer, String> mapping = getMapping(realUri);
        // A matched entry with no body falls through to the real network call.
        if (mapping != null && mapping.second != null) {
            return createJsonResponse(chain.request(), mapping.first, mapping.second);
        } else {
            return chain.proceed(chain.request());
        }
    }

    /**
     * Builds the response without touching the network. The status message is set to the body text
     * itself.
     */
    private Response createJsonResponse(Request request, int responseCode, String response) {
        return new Response.Builder()
                .code(responseCode)
                .protocol(Protocol.HTTP_1_1)
                .request(request)
                .message(response)
                .body(ResponseBody.create(MediaType.parse("application/json"), response.getBytes()))
                .addHeader("content-type", "application/json")
                .build();
    }

}
