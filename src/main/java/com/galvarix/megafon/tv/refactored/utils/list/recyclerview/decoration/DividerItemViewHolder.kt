package com.galvarix.megafon.tv.refactored.utils.list.recyclerview.decoration

/**
 * Marker interface
 */
interface DividerItemViewHolder
