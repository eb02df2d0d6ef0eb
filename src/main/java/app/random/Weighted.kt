/*
 * Lets an item report its integer weight for weighted selection.
 */
package app.random

interface Weighted {
    fun weight(): Int
}
