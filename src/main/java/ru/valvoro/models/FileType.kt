/*
 * Maps a MIME type string to one of a few supported file categories, where each enum constant
 * holds the exact strings it accepts.
 */
package ru.valvoro.models

enum class FileType(val mimeTypes: List<String>) {
    JS(listOf("application/javascript", "application/x-javascript", "text/javascript", "text/javascript1.0", "text/javascript1.2", "text/javascript1.3", "text/javascript1.4", "text/javascript1.5", "text/jscript", "text/x-javascript")),
    VIDEO(listOf("video/mp4")),
    IMAGE(listOf("image/bmp", "image/gif", "image/jpeg", "image/png")),
    HTML(listOf("text/html")),
    NOT_SUPPORTED(emptyList());

    companion object {
        /**
         * Matching uses exact list lookup, so "Video/MP4" or "text/html; charset=utf-8" yields
         * NOT_SUPPORTED, and so does null.
         */
        fun parse(type: String?): FileType {
            return when {
                type == null -> NOT_SUPPORTED
                FileType.VIDEO.mimeTypes.contains(type) -> FileType.VIDEO
                FileType.IMAGE.mimeTypes.contains(type) -> FileType.IMAGE
                FileType.HTML.mimeTypes.contains(type) -> FileType.HTML
                FileType.JS.mimeTypes.contains(type) -> FileType.JS
                else -> NOT_SUPPORTED
            }
        }
    }
}
