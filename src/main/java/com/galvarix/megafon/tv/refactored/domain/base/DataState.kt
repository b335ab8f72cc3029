/*
 * Lists the three states a Data wrapper reports: loading, success and error.
 */
package com.galvarix.megafon.tv.refactored.domain.base

enum class DataState {
    LOADING,
    SUCCESS,
    ERROR
}
