/*
 * Collects small Android helpers: a manufacturer check, density-based dp-to-pixel conversion, a
 * Bundle builder that sends each value to the matching typed put call, and lazy readers of
 * Fragment arguments. bundleOf walks the pairs in order, so a repeated key keeps the last value.
 * The extra readers defer the lookup until first access and cache the result, so reading them
 * before arguments are set caches null or the default for good.
 */
@file:JvmName("AndroidKt")

package com.galvarix.megafon.tv.refactored.extension

import android.content.res.Resources
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.TypedValue
import androidx.fragment.app.Fragment
import java.io.Serializable

/**
 * Compares Build.MANUFACTURER without regard to case, so "Xiaomi" and "XIAOMI" both match, and a
 * null manufacturer gives false.
 */
fun isXiaomi() = "xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)

/**
 * Widens to Float and reuses the Float version, so the result is truncated, not rounded.
 */
fun Int.asDpToPx() = toFloat().asDpToPx()

/**
 * Uses the system display metrics, not the app's Resources; 10 dp at density 2.75 gives 27.5,
 * which toInt cuts to 27.
 */
fun Float.asDpToPx() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this,
    Resources.getSystem().displayMetrics
).toInt()

/**
 * The initial capacity equals the pair count; any value type not matched below throws
 * IllegalArgumentException, which stops the whole build.
 */
fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = Bundle(pairs.size).apply {
    pairs.forEach { (key, value) ->
        when (value) {
            // The key is still present afterwards, holding null.
            null -> putString(key, null) // Any nullable type will suffice.
            is Boolean -> putBoolean(key, value)
            is Byte -> putByte(key, value)
            is Char -> putChar(key, value)
            is Double -> putDouble(key, value)
            is Float -> putFloat(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Short -> putShort(key, value)
            is Bundle -> putBundle(key, value)
            is CharSequence -> putCharSequence(key, value)
            is Parcelable -> putParcelable(key, value)

            // Scalar arrays
            is BooleanArray -> putBooleanArray(key, value)
            is ByteArray -> putByteArray(key, value)
            is CharArray -> putCharArray(key, value)
            is DoubleArray -> putDoubleArray(key, value)
            is FloatArray -> putFloatArray(key, value)
            is IntArray -> putIntArray(key, value)
            is LongArray -> putLongArray(key, value)
            is ShortArray -> putShortArray(key, value)

            // Reference arrays
            is Array<*> -> {
                // Uses the runtime array class, so an Array<Any> that holds only Strings still has
                // component type Object and is rejected by the else branch.
                val componentType = value::class.java.componentType
                @Suppress("UNCHECKED_CAST") // Checked by reflection.
                when {
                    // Order matters: a component type that is both Parcelable and Serializable
                    // goes here, String is checked before CharSequence so it gets putStringArray,
                    // and Serializable comes last as the widest match.
                    Parcelable::class.java.isAssignableFrom(componentType) -> {
                        putParcelableArray(key, value as Array<Parcelable>)
                    }
                    String::class.java.isAssignableFrom(componentType) -> {
                        putStringArray(key, value as Array<String>)
                    }
                    CharSequence::class.java.isAssignableFrom(componentType) -> {
                        putCharSequenceArray(key, value as Array<CharSequence>)
                    }
                    Serializable::class.java.isAssignableFrom(componentType) -> {
                        // The whole array is stored as one Serializable value, not as a typed
                        // array.
                        putSerializable(key, value as Array<Serializable>)
                    }
                    else -> {
                        val valueType = componentType.canonicalName
                        throw IllegalArgumentException(
                            "Illegal value array type $valueType for key \"$key\""
                        )
                    }
                }
            }

            // Last resort. Also we must check this after Array<*> as all arrays are serializable.
            is Serializable -> putSerializable(key, value)

            else -> {
                // IBinder, Size and SizeF are only accepted from the API levels that provide their
                // put methods; on older levels they reach the throw below.
                if (Build.VERSION.SDK_INT >= 18 && value is IBinder) {
                    putBinder(key, value)
                } else if (Build.VERSION.SDK_INT >= 21 && value is Size) {
                    putSize(key, value)
                } else if (Build.VERSION.SDK_INT >= 21 && value is SizeF) {
                    putSizeF(key, value)
                } else {
                    val valueType = value.javaClass.canonicalName
                    throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                }
            }
        }
    }
}

/**
 * The fragment argument under key, read on first use; null when it is absent.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Fragment.extra(key: String): Lazy<T?> = lazy { arguments?.get(key) as T? }

/**
 * The fragment argument under key, read on first use; defaultValue when it is absent.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Fragment.extraNonNull(key: String, defaultValue: T): Lazy<T> = lazy { arguments?.get(key) as T? ?: defaultValue }
