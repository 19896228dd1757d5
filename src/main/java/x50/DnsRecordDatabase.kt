/*
 * Stores resolved DNS records in one SQLite table keyed by host, and serves them through a DAO
 * object built over this helper. Writes go through insert, which turns the IP list into JSON text
 * and replaces any row for the same host. Reads run a raw query and map each cursor row back to a
 * record, decoding the JSON. The helper opens the database only on the first readableDatabase or
 * writableDatabase call, so constructing it with a context is the only setup needed.
 */
package x50

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.didiglobal.lolly.data.DnsRecord

/**
 * The dns_record table. No Room annotation processor runs in this build, so the DnsRecordDao is
 * implemented here by hand on SQLiteOpenHelper, with the SQL of its annotations and the column
 * conversions of Converters.
 */
class DnsRecordDatabase(context: Context) : SQLiteOpenHelper(context, NAME, null, VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS dns_record (`host` TEXT NOT NULL PRIMARY KEY, `ips` TEXT, " +
                "`ttl` INTEGER NOT NULL, `createTime` INTEGER NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // A version change discards every stored record instead of migrating it; the table is then
        // recreated empty.
        db.execSQL("DROP TABLE IF EXISTS dns_record")
        onCreate(db)
    }

    /**
     * Each call returns a new DAO object, but all of them use this helper's one cached database.
     */
    fun dnsRecordDao(): DnsRecordDao = object : DnsRecordDao {
        override fun getAll(): List<DnsRecord>? =
            readableDatabase.rawQuery("SELECT * FROM dns_record ORDER BY `host` ASC", null).use { read(it) }

        // Host is the primary key, so at most one row can match; an unknown host gives an empty
        // list and so null.
        override fun findByHost(host: String): DnsRecord? =
            readableDatabase.rawQuery("SELECT * FROM dns_record WHERE `host` = ?", arrayOf(host)).use { read(it) }
                .firstOrNull()

        override fun insert(dnsRecord: DnsRecord) {
            val values = ContentValues()
            values.put("host", dnsRecord.host)
            values.put("ips", Converters.ipRecordListToJson(dnsRecord.ips))
            values.put("ttl", dnsRecord.ttl)
            values.put("createTime", dnsRecord.createTime)
            // CONFLICT_REPLACE removes an existing row with the same host first, so inserting a
            // host again overwrites its record instead of failing.
            writableDatabase.insertWithOnConflict("dns_record", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }

        override fun delete(dnsRecord: DnsRecord) {
            // Only the host is matched; the record's other fields play no part, and deleting a
            // host that is not stored changes nothing.
            writableDatabase.delete("dns_record", "`host` = ?", arrayOf(dnsRecord.host))
        }
    }

    /**
     * Walks the cursor from its current position to the end; both callers pass a fresh cursor and
     * close it through use after this returns. A missing column makes getColumnIndexOrThrow throw
     * IllegalArgumentException.
     */
    private fun read(cursor: Cursor): List<DnsRecord> {
        val list = ArrayList<DnsRecord>()
        while (cursor.moveToNext()) {
            list.add(
                DnsRecord(
                    host = cursor.getString(cursor.getColumnIndexOrThrow("host")),
                    ips = Converters.jsonToIpRecordList(cursor.getString(cursor.getColumnIndexOrThrow("ips"))),
                    ttl = cursor.getInt(cursor.getColumnIndexOrThrow("ttl")),
                    createTime = cursor.getLong(cursor.getColumnIndexOrThrow("createTime"))
                )
            )
        }
        return list
    }

    companion object {
        /**
         * Raising VERSION makes existing databases run onUpgrade, which empties the table.
         */
        const val NAME = "lolly_dns.db"
        const val VERSION = 1
    }
}
