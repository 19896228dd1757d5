/*
 * greenDAO entry point for the download database, which has one table. The constructor registers
 * DownloadDbInfoDao so that newSession can pass its config to each DownloadDbInfoDaoSession.
 * OpenHelper opens the database at SCHEMA_VERSION and builds or rebuilds the table through
 * createAllTables.
 */
package com.didichuxing.download.greendao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import d00.DownloadDbInfoDaoSession;

/**
 * Master of the download record schema: creates the table and hands out sessions.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Raising this makes OpenHelper run onUpgrade on existing databases, which erases all stored
     * rows.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        DownloadDbInfoDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Without this registration daoConfigMap lacks the table's config, and sessions cannot
        // build its DAO.
        registerDaoClass(DownloadDbInfoDao.class);
    }

    @Override
    public DownloadDbInfoDaoSession newSession() {
        // Session scope means one entity object per row key within a session.
        return new DownloadDbInfoDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DownloadDbInfoDaoSession newSession(IdentityScopeType type) {
        return new DownloadDbInfoDaoSession(db, type, daoConfigMap);
    }

    /** Creates the table on first open; a newer schema drops and recreates it. */
    public static class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because onCreate runs only for a fresh database, or right after
            // the drop in onUpgrade.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops the table with IF EXISTS and then recreates it, so any saved download progress
            // is lost on upgrade.
            DownloadDbInfoDao.dropTable(db, true);
            onCreate(db);
        }
    }
}
