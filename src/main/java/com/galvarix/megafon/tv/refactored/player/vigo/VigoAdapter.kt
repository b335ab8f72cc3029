package com.galvarix.megafon.tv.refactored.player.vigo

abstract class VigoAdapter(private val vigoDataProvider: VigoDataProvider) {

    fun getVigoData() = vigoDataProvider.getVigoData()
}
