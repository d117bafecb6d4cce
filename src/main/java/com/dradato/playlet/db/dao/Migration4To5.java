/*
 * Moves the schema from 4 to 5 by adding WorkInfo.type; NOT NULL needs the DEFAULT -1 so SQLite
 * can fill existing rows, and rows without frameRate end with type -1.
 */
package com.dradato.playlet.db.dao;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration4To5 extends Migration {
    public Migration4To5() {
        super(4, 5);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE WorkInfo ADD COLUMN type INTEGER NOT NULL DEFAULT -1");
        database.execSQL("UPDATE WorkInfo SET type = -1 WHERE frameRate IS NULL");
    }
}
