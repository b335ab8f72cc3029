/*
 * A vertical LinearLayoutManager that overwrites the height of each layout params it checks with
 * provideChildHeight of its own height; that lambda must be set before layout.
 */
package com.galvarix.megafon.tv.refactored.extension

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class VerticalChildHeightLayoutManager protected constructor() : LinearLayoutManager(null) {

    lateinit var provideChildHeight: (parentHeight: Int) -> Int

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
        lp.height = provideChildHeight.invoke(height)
        return true
    }
}
