/*
 * Abstract Room database whose three accessor methods hand out the DecideDao, FloatOptionDao and
 * IntOptionDao instances.
 */
package com.cs.randomnumber.repo.db

import androidx.room.RoomDatabase
import app.dao.DecideDao
import app.dao.FloatOptionDao
import app.dao.IntOptionDao

abstract class RandomDb : RoomDatabase() {
    abstract fun decideDao(): DecideDao
    abstract fun floatOptionDao(): FloatOptionDao
    abstract fun intOptionDao(): IntOptionDao
}
