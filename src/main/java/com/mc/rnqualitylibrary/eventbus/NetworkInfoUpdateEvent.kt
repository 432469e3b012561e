/*
 * Event payload that wraps a single NetworkRecord for a network-information update.
 */
package com.mc.rnqualitylibrary.eventbus

import com.mc.rnqualitylibrary.bean.NetworkRecord

data class NetworkInfoUpdateEvent(val networkRecord: NetworkRecord)
