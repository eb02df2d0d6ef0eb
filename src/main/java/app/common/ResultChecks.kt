/*
 * Detects a failed kotlin.Result by its runtime class name and reads its exception field by
 * reflection, so callers need no access to the Failure type.
 */
package app.common

object ResultChecks {
    /**
     * Rethrows the exception of a failed kotlin.Result that is passed boxed, as a coroutine's
     * resumption value is; any other value passes.
     */
    fun checkResult(value: Any?) {
        if (value != null && value.javaClass.name == "kotlin.Result\$Failure") {
            throw value.javaClass.getField("exception").get(value) as Throwable
        }
    }
}
