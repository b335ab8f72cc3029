package com.galvarix.megafon.tv.model.entity.content

/**
 * Autopay content options
 *
 */
class AutoPay : BaseContent()
