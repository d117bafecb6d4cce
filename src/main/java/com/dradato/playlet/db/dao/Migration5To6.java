/*
 * Upgrades schema 5 to 6 by adding a nullable error TEXT column to WorkInfo, left NULL on existing
 * rows.
 */
package com.dradato.playlet.db.dao;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration5To6 extends Migration {
    public Migration5To6() {
        super(5, 6);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE WorkInfo ADD COLUMN error TEXT");
    }
}
