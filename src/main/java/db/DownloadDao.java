/*
 * Opens the download database once through the DAO master and keeps its DownloadDbInfo DAO for
 * every call. Segment rows are read per URL in thread order, saved one at a time and deleted per
 * URL; all three methods synchronize on the instance, so calls from several download threads run
 * one at a time.
 */
package db;

import android.content.Context;

import com.didichuxing.download.greendao.DaoMaster;
import com.didichuxing.download.greendao.DownloadDbInfoDao;

import java.util.ArrayList;
import java.util.List;

import d00.DownloadDbInfo;
import d00.DownloadDbInfoDaoSession;

/**
 * Segment records of the downloads, kept in the "download.db" database so a download can resume
 * after the process ends.
 */
public class DownloadDao {

    public static final String DB_NAME = "download.db";
    public final DownloadDbInfoDao dao;

    public DownloadDao(Context context) {
        DaoMaster master = new DaoMaster(new DaoMaster.OpenHelper(context, DB_NAME).getWritableDb());
        DownloadDbInfoDaoSession session = master.newSession();
        dao = session.getDownloadDbInfoDao();
    }

    /** The saved segments of the URL, in thread order; an empty list when there are none. */
    public synchronized List<DownloadData> get(String url) {
        List<DownloadDbInfo> rows = dao.queryBuilder()
                .where(DownloadDbInfoDao.Properties.Url.eq(url))
                .orderAsc(DownloadDbInfoDao.Properties.ThreadId)
                .list();
        List<DownloadData> list = new ArrayList<>();
        for (DownloadDbInfo row : rows) {
            // A row already of class DownloadData is reused as is; any other is copied field by
            // field into a new DownloadData.
            list.add(row instanceof DownloadData ? (DownloadData) row : new DownloadData(row));
        }
        return list;
    }

    /** Inserts the record, or updates it once it has an id. */
    public synchronized void save(DownloadData data) {
        dao.insertOrReplace(data);
    }

    public synchronized void delete(String url) {
        dao.queryBuilder()
                .where(DownloadDbInfoDao.Properties.Url.eq(url))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        // The bulk delete skips detaching the deleted entities, so detachAll then empties the
        // DAO's whole cache.
        dao.detachAll();
    }
}
