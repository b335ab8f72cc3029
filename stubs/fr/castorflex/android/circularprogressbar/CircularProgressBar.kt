// Stands in for castorflex's CircularProgressBar: an indeterminate circular progress view.
package fr.castorflex.android.circularprogressbar

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class CircularProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs) {
    init {
        isIndeterminate = true
    }
}
