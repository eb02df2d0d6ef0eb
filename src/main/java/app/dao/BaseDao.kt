/*
 * Gives each entity table a shared data-access base. Subclasses supply the typed query, insert,
 * update and delete methods, and the base builds its lookups from the table name passed to the
 * constructor.
 */
package app.dao

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

abstract class BaseDao<T>(val tableName: String) {

    abstract suspend fun queryOne(query: SupportSQLiteQuery): T?

    abstract suspend fun queryAll(query: SupportSQLiteQuery): List<T>

    abstract suspend fun insert(item: T): Long

    abstract suspend fun insert(items: List<T>): List<Long>

    abstract suspend fun insert(items: Array<out T>): LongArray

    abstract suspend fun update(vararg items: T): Int

    abstract suspend fun delete(item: T)

    suspend fun findById(id: Long): T? {
        // The id is bound as a query argument, while the table name is written into the SQL text
        // itself.
        return queryOne(SimpleSQLiteQuery("select * from $tableName where id = ?", arrayOf(id)))
    }

    suspend fun findAll(): List<T> {
        return queryAll(SimpleSQLiteQuery("select * from $tableName"))
    }
}
