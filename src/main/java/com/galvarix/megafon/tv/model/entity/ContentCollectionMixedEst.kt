/*
 * Subclasses ContentCollection without adding members, so only its type sets it apart.
 */
package com.galvarix.megafon.tv.model.entity

class ContentCollectionMixedEst : ContentCollection()
