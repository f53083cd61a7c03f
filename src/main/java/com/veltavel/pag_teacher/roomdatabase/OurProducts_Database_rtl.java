package com.veltavel.pag_teacher.roomdatabase;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Room checks the schema against version 1. Changing Cart_rtl needs a higher version and a
 * migration.
 */
@Database(entities = {Cart_rtl.class},version = 1)
public abstract class OurProducts_Database_rtl extends RoomDatabase {
    public abstract CartDao_rtl cartDao();
}
