/*
 * Binds IChannelsRepository to a constructor-supplied BmpApi instance and declares no members of
 * its own.
 */
package com.galvarix.megafon.tv.refactored.data.repository

import com.galvarix.megafon.tv.refactored.domain.repository.IChannelsRepository
import com.galvarix.megafon.tv.rest.bmp.BmpApi

class ChannelsRepository(private val bmpApi: BmpApi) : IChannelsRepository {

}
