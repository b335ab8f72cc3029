package com.galvarix.megafon.tv.refactored.di

import org.koin.dsl.module

/**
 * Turns domainModuleDefinition into the Koin module, so every binding it holds comes from that
 * definition.
 */
val domainModule = module(definition = domainModuleDefinition)
