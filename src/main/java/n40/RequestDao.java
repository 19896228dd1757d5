/*
 * Declares the Room queries over the security_tracker_requests table that DatabaseManager runs on
 * its executor, with Room generating the implementation. Single-entity writes go by the entity's
 * primary key, while the requestId lookup and delete filter on that column and may touch several
 * rows.
 */
package n40;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.didichuxing.tracklib.cache.database.Request;

import java.util.List;

@Dao
public interface RequestDao {
    @Insert
    void insertRequest(Request request);

    @Update
    void updateRequest(Request request);

    @Delete
    void removeRequest(Request request);

    @Query("SELECT * FROM security_tracker_requests WHERE requestId = :requestId")
    List<Request> getRequestsById(String requestId);

    @Query("SELECT * FROM security_tracker_requests")
    List<Request> getAllRequests();

    /**
     * Highest priority comes first; rows with equal priority come back in no guaranteed order.
     */
    @Query("SELECT * FROM security_tracker_requests ORDER BY priority DESC LIMIT :num")
    List<Request> getTopRequests(int num);

    @Query("DELETE FROM security_tracker_requests WHERE requestId = :requestId")
    void deleteRequestById(String requestId);
}
