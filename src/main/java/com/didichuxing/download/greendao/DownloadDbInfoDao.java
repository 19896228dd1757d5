/*
 * Maps DownloadDbInfo entities to rows of the DOWNLOAD_DB_INFO table for greenDAO. Properties
 * fixes each column's position. The binders write an entity into statement slots 1 to 8, and the
 * readers rebuild it from cursor columns offset to offset+7, so both must follow that one order.
 * The primary key is a nullable Long that SQLite assigns on insert and that updateKeyAfterInsert
 * copies back onto the entity.
 */
package com.didichuxing.download.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import d00.DownloadDbInfo;
import d00.DownloadDbInfoDaoSession;

/**
 * DAO for table "DOWNLOAD_DB_INFO": one row per download thread (segment) of a URL.
 */
public class DownloadDbInfoDao extends AbstractDao<DownloadDbInfo, Long> {

    public static final String TABLENAME = "DOWNLOAD_DB_INFO";

    /** Columns in the order of DownloadDbInfo's full constructor. */
    public static class Properties {
        /**
         * The ordinal is the column position: readEntity reads column offset plus this number, and
         * the binders use it plus one as the statement slot. Only Id is the primary key, and it
         * maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ThreadId = new Property(1, int.class, "threadId", false, "THREAD_ID");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Start = new Property(3, long.class, "start", false, "START");
        public final static Property End = new Property(4, long.class, "end", false, "END");
        public final static Property Progress = new Property(5, long.class, "progress", false, "PROGRESS");
        public final static Property FileSize = new Property(6, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property Size = new Property(7, long.class, "size", false, "SIZE");
    }

    public DownloadDbInfoDao(DaoConfig config) {
        super(config);
    }

    public DownloadDbInfoDao(DaoConfig config, DownloadDbInfoDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only URL may be NULL; the numeric columns are NOT NULL to match the primitive fields.
        // INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite pick the key when the id slot is left
        // unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_DB_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"THREAD_ID\" INTEGER NOT NULL ," +
                "\"URL\" TEXT," +
                "\"START\" INTEGER NOT NULL ," +
                "\"END\" INTEGER NOT NULL ," +
                "\"PROGRESS\" INTEGER NOT NULL ," +
                "\"FILE_SIZE\" INTEGER NOT NULL ," +
                "\"SIZE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_DB_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadDbInfo entity) {
        // Clearing comes first because statements are reused: a slot left unbound below must read
        // as NULL, not as the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite assigns a new key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getThreadId());
        String url = entity.getUrl();
        // A null url leaves slot 3 NULL, which the URL column allows.
        if (url != null) {
            stmt.bindString(3, url);
        }
        stmt.bindLong(4, entity.getStart());
        stmt.bindLong(5, entity.getEnd());
        stmt.bindLong(6, entity.getProgress());
        stmt.bindLong(7, entity.getFileSize());
        stmt.bindLong(8, entity.getSize());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadDbInfo entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; the
        // two must change together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getThreadId());
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        stmt.bindLong(4, entity.getStart());
        stmt.bindLong(5, entity.getEnd());
        stmt.bindLong(6, entity.getProgress());
        stmt.bindLong(7, entity.getFileSize());
        stmt.bindLong(8, entity.getSize());
    }

    @Override
    protected final Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset; a NULL there means the row has no key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected final DownloadDbInfo readEntity(Cursor cursor, int offset) {
        // Argument order must match the Properties ordinals; with offset 0, column 2 is the url
        // and column 7 the size.
        return new DownloadDbInfo(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getLong(offset + 3),
                cursor.getLong(offset + 4),
                cursor.getLong(offset + 5),
                cursor.getLong(offset + 6),
                cursor.getLong(offset + 7));
    }

    @Override
    protected final void readEntity(Cursor cursor, DownloadDbInfo entity, int offset) {
        // Refills an existing entity in place, using the same column order as the constructor
        // form.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setThreadId(cursor.getInt(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStart(cursor.getLong(offset + 3));
        entity.setEnd(cursor.getLong(offset + 4));
        entity.setProgress(cursor.getLong(offset + 5));
        entity.setFileSize(cursor.getLong(offset + 6));
        entity.setSize(cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadDbInfo entity, long rowId) {
        // Copies the rowid SQLite assigned back into the entity, so hasKey is true after the
        // insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected final Long getKey(DownloadDbInfo entity) {
        // A null entity yields a null key rather than throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected final boolean hasKey(DownloadDbInfo entity) {
        // Unlike getKey, this dereferences entity, so it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that entities can be changed in place, which the setter-based readEntity
        // and updateKeyAfterInsert rely on.
        return true;
    }
}
