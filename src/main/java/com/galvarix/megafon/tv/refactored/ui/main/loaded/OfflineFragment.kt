/*
 * Declares an empty interface with no members or behavior of its own.
 */
package com.galvarix.megafon.tv.refactored.ui.main.loaded

interface OfflineFragment
