/*
 * Carries free-form detail lines attached to an Event as extra.
 */
package com.mc.rnqualitylibrary.upload.bean.sentry

data class Extra(val detail: List<String>)
