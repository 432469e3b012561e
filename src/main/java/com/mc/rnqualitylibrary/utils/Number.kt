/*
 * Numeric and time helpers as extension functions, with plain-call wrappers at the end that only
 * delegate to them. Rounding goes through BigDecimal half-up, times are epoch milliseconds
 * formatted by SimpleDateFormat, and the average and max helpers return zero rather than NaN or
 * null when no usable value remains.
 */
package com.mc.rnqualitylibrary.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

fun Double.toFixed(limit: Int): Double {
  return if (this.isNaN() || this.isInfinite()) {
    this
  } else {
    // BigDecimal(Double) keeps the exact binary value, so 2.675.toFixed(2) gives 2.67, since 2.675
    // is stored just below it; NaN and infinities are returned as they are because BigDecimal
    // rejects them.
    BigDecimal(this).setScale(limit, RoundingMode.HALF_UP).toDouble()
  }
}

fun Float.toFixed(limit: Int): Float {
  return if (this.isNaN() || this.isInfinite()) {
    this
  } else {
    BigDecimal(this.toDouble()).setScale(limit, RoundingMode.HALF_UP).toFloat()
  }
}

fun Long.formatTime(): String {
  // Uses the default time zone and locale, unlike formatISOTime, which fixes UTC and prints no
  // offset or milliseconds.
  return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(this)
}

fun Long.formatISOTime(): String {
  val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
  formatter.timeZone = TimeZone.getTimeZone("UTC")
  return formatter.format(this)
}

fun Iterable<Float>.averageOr0Float(): Double {
  val filteredThis = this.filter { !it.isInfinite() && !it.isNaN() }
  // average() of an empty list is NaN, so an empty or all-non-finite input yields 0.0.
  return if (filteredThis.average().isNaN()) {
    0.0
  } else {
    filteredThis.average()
  }
}

fun Iterable<Double>.averageOr0Double(): Double {
  val filteredThis = this.filter { !it.isInfinite() && !it.isNaN() }
  return if (filteredThis.average().isNaN()) {
    0.0
  } else {
    filteredThis.average()
  }
}

fun Iterable<Int>.averageOr0Int(): Double {
  return if (this.average().isNaN()) {
    0.0
  } else {
    this.average()
  }
}

fun Iterable<Long>.averageOr0Long(): Double {
  return if (this.average().isNaN()) {
    0.0
  } else {
    this.average()
  }
}

fun Iterable<Float>.maxOr0Float(): Float {
  val filteredThis = this.filter { !it.isInfinite() && !it.isNaN() }
  // Null only when no finite value remains, which maps to 0f.
  val max = filteredThis.maxOrNull()

  return max ?: 0f
}

fun Iterable<Double>.maxOr0Double(): Double {
  val filteredThis = this.filter { !it.isInfinite() && !it.isNaN() }
  val max = filteredThis.maxOrNull()

  return max ?: 0.0
}

fun Iterable<Int>.maxOr0Int(): Int {
  return this.maxOrNull() ?: 0
}

fun Iterable<Long>.maxOr0Long(): Long {
  return this.maxOrNull() ?: 0L
}

// The same helpers in the plain-call form the uploaders use.
@JvmName("toFixedOf")
fun toFixed(value: Double, limit: Int): Double = value.toFixed(limit)

@JvmName("toFixedOf")
fun toFixed(value: Float, limit: Int): Float = value.toFixed(limit)

@JvmName("formatTimeOf")
fun formatTime(time: Long): String = time.formatTime()

@JvmName("formatISOTimeOf")
fun formatISOTime(time: Long): String = time.formatISOTime()
