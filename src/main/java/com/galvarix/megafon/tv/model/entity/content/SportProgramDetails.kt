/*
 * Wraps a sport program that is already loaded as content details, so it always reports everything
 * loaded.
 */
package com.galvarix.megafon.tv.model.entity.content

import com.galvarix.megafon.tv.model.entity.SportProgram

class SportProgramDetails(private var program: SportProgram) : ContentDetails<SportProgram>() {

    override fun getBaseContent(): SportProgram = program
    override fun allDetailsLoaded(): Boolean = true
}
