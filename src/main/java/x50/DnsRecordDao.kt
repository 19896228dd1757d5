/*
 * Room data access for the dns_record table: lists every row sorted by host, looks one row up by
 * host, inserts with replace on conflict, and deletes a given record.
 */
package x50

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.didiglobal.lolly.data.DnsRecord

@Dao
interface DnsRecordDao {

    /**
     * Room maps each row to a DnsRecord, and an empty table gives an empty list.
     */
    @Query("SELECT * FROM dns_record ORDER BY `host` ASC")
    open fun getAll(): List<DnsRecord>?

    @Query("SELECT * FROM dns_record WHERE `host` = :host")
    open fun findByHost(host: String): DnsRecord?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    open fun insert(dnsRecord: DnsRecord)

    @Delete
    open fun delete(dnsRecord: DnsRecord)
}
