/*
 * Audit settings held as a list of version and channel entries.
 */
package com.cs.randomnumber.manager

import androidx.annotation.Keep

@Keep
class AuditConfig(val audit: List<AuditVersion>)
