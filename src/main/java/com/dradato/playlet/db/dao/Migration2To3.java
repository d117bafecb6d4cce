/*
 * Creates the MaterialBean and MusicInfo tables when a database moves from schema version 2 to 3.
 * Both statements use IF NOT EXISTS, so a table that is already present is left as it is.
 */
package com.dradato.playlet.db.dao;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Version 3 adds the material library and the chosen music.
 */
public class Migration2To3 extends Migration {
    public Migration2To3() {
        super(2, 3);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        // Room checks the migrated tables against the entities' schema when it opens the database,
        // so these column names, types and NOT NULL flags must match exactly.
        database.execSQL("CREATE TABLE IF NOT EXISTS `MaterialBean` (`recordID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `title` TEXT, `videourl` TEXT, `corverurl` TEXT, `duration` TEXT, `sampleurl` TEXT, `fontsize` TEXT, `timeStamp` INTEGER NOT NULL, `localPath` TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `MusicInfo` (`recordID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `url` TEXT, `typeid` TEXT, `typename` TEXT, `name` TEXT, `md5` TEXT, `score` TEXT, `size` TEXT, `provider` TEXT, `id` TEXT, `type` TEXT)");
    }
}
