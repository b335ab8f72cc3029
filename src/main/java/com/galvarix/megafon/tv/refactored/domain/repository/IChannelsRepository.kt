/*
 * Declares IChannelsRepository, an interface with no members or body.
 */
package com.galvarix.megafon.tv.refactored.domain.repository

interface IChannelsRepository
