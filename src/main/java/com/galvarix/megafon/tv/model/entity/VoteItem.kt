/*
 * One votable entry with its status, voted flag, total votes and image.
 */
package com.galvarix.megafon.tv.model.entity

data class VoteItem(
    val id: Long,
    val title: String,
    val status: SpeechStatus,
    val voted: Boolean,
    val votesTotal: Long,
    val image: String,
)
