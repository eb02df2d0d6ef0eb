/*
 * Shows a loading indicator, optionally delayed and cancelable, and hides it.
 */
package app.core.ui

/**
 * Loading 控制器
 */
interface LoadingController {
    fun showLoading(delay: Long? = null, cancelable: Boolean = true)

    fun hideLoading()
}
