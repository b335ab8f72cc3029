/*
 * Subclasses ContentCollection with no extra members; only the class type distinguishes it.
 */
package com.galvarix.megafon.tv.model.entity

class ContentCollectionStories : ContentCollection()
