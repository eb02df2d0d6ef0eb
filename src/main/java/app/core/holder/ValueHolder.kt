/*
 * Pairs a mutable value of any type with a mutable boolean flag.
 */
package app.core.holder

class ValueHolder<T>(var value: T, var flag: Boolean) {
}
