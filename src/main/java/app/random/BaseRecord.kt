/*
 * Shared base holding an id that starts at zero and a default title.
 */
package app.random

abstract class BaseRecord {
    var id: Long = 0
    var title: String = "随机策略"
}
