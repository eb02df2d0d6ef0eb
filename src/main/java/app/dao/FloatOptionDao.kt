/*
 * Binds the shared data-access base to the FloatRandomOption table name.
 */
package app.dao

import androidx.room.Dao
import com.cs.randomnumber.random.FloatRandomOption

@Dao
abstract class FloatOptionDao: BaseDao<FloatRandomOption>(FloatRandomOption.TABLE_NAME) {
}
