/*
 * Binds the shared data-access base to the Decide table name.
 */
package app.dao

import androidx.room.Dao
import com.cs.randomnumber.decide.Decide

@Dao
abstract class DecideDao: BaseDao<Decide>(Decide.TABLE_NAME) {
}
