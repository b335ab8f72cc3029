package com.galvarix.megafon.tv.refactored.ui.main.watch.loaded

import com.galvarix.megafon.tv.model.entity.content.ICollectionElement

/**
 * Base type that lets offline preview tiles be used as collection elements.
 */
abstract class PreviewOfflineTile : ICollectionElement
