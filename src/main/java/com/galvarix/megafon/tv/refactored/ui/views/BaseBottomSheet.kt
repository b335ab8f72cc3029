package com.galvarix.megafon.tv.refactored.ui.views

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.galvarix.megafon.tv.R

/**
 * Bottom sheet dialog in the app's bottom sheet theme, the one BaseBindingBottomSheetDialogFragment
 * uses. Subclasses set their content and the behavior's state.
 */
open class BaseBottomSheet(context: Context) : BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
