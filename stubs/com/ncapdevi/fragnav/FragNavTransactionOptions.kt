// Stands in for FragNav's FragNavTransactionOptions: the animations of a tab's fragment transactions.
package com.ncapdevi.fragnav

import androidx.annotation.AnimRes

/**
 * Keeps only enter and exit animations; FragNav's class also holds pop animations and transitions.
 */
class FragNavTransactionOptions private constructor(@AnimRes val enterAnimation: Int, @AnimRes val exitAnimation: Int) {

    class Builder {
        private var enterAnimation = 0
        private var exitAnimation = 0

        fun customAnimations(@AnimRes enterAnimation: Int, @AnimRes exitAnimation: Int) = apply {
            this.enterAnimation = enterAnimation
            this.exitAnimation = exitAnimation
        }

        fun build() = FragNavTransactionOptions(enterAnimation, exitAnimation)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
