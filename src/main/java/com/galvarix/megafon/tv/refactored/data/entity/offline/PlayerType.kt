/*
 * Player kinds for offline assets, each with a fixed integer value.
 */
package com.galvarix.megafon.tv.refactored.data.entity.offline

enum class PlayerType(val value: Int) {
  NEX(0),
  EXO(1);
}
