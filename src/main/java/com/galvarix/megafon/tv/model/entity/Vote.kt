/*
 * Plain pair of Long counts: votes in total and votes still left.
 */
package com.galvarix.megafon.tv.model.entity

data class Vote(val votesTotal: Long, val votesLeft: Long)
