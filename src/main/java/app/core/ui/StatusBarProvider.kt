/*
 * Supplies the StatusBarStyle that an implementing class wants applied.
 */
package app.core.ui

/**
 * 状态栏的风格
 */
interface StatusBarProvider {
    fun getStatusBarStyle(): StatusBarStyle
}
