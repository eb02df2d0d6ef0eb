/*
 * Binds the shared data-access base to the IntRandomOption table name.
 */
package app.dao

import androidx.room.Dao
import com.cs.randomnumber.random.IntRandomOption

@Dao
abstract class IntOptionDao: BaseDao<IntRandomOption>(IntRandomOption.TABLE_NAME) {
}
