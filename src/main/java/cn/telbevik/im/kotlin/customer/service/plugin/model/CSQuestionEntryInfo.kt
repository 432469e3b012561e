/*
 * Pairs optional recommendations with optional service entrances; both default to null.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.model

data class CSQuestionEntryInfo(val recommends: CSQuestionListInfo? = null, val serviceEntrance: ServiceEntriesInfo? = null)
