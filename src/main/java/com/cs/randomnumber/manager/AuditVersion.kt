/*
 * One audited version with its channels. isAudit is true only for that exact version and a listed
 * channel.
 */
package com.cs.randomnumber.manager

import androidx.annotation.Keep

@Keep
class AuditVersion(var version: Int, var channel: List<String>) {
    fun isAudit(appVersion: Int, appChannel: String): Boolean {
        return appVersion == version && channel.contains(appChannel)
    }

}
