/*
 * Queues Room-backed create, read, update and delete operations on stored Request rows onto a
 * shared executor, so every public method returns at once and does its database work off the
 * calling thread. init must run first to set database; until then, or if the build failed, each
 * method logs and returns without doing anything or calling back. Reads fetch rows through the
 * DAO, pass each row's json through JsonCheck and JsonCodec, then post the list to the callback
 * via MainThreadHandler. Failures inside a task are printed and dropped, so a read callback fires
 * only on success.
 */
package n40;

import android.content.Context;
import android.text.TextUtils;

import androidx.room.Room;

import com.didichuxing.tracklib.cache.database.Request;
import com.didichuxing.tracklib.cache.database.SecurityDatabase;

import e50.ExecutorProvider;
import e50.MainThreadHandler;
import e50.SecurityLogger;

import ic0.JsonCheck;
import ic0.JsonCodec;

import java.util.List;
import java.util.concurrent.Executor;

public class DatabaseManager implements RequestManager {
    public static final String TAG = "DatabaseManager";
    /**
     * Obtained once per instance at construction; every task from this manager runs on it, so the
     * order in which queued writes and reads finish follows that executor's scheduling.
     */
    public final Executor executor = ExecutorProvider.getExecutor();
    /**
     * Null until init succeeds; each method checks it before queuing and again inside the task,
     * because the task reads the field when it runs rather than keeping a copy.
     */
    public SecurityDatabase database;

    public DatabaseManager() {

    }

    /**
     * INSTANCE is created when this holder class is first loaded, which happens on the first
     * getInstance call, and JVM class initialization makes that creation happen only once.
     */
    public static final class SingletonHolder {
        public static DatabaseManager getInstance() {
            return INSTANCE;
        }

        public static final DatabaseManager INSTANCE = new DatabaseManager();
    }

    /**
     * Returns the one shared manager typed as the interface; callers still have to call init on it
     * before any other method does work.
     */
    public static RequestManager getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public void getAllRequests(final Callback callback) {
        if (callback == null || database == null) {
            SecurityLogger.logMessage(TAG, "callback is null");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    try {
                        final List<Request> list = database.requestDao().getAllRequests();
                        for (Request request : list) {
                            // Rows whose json JsonCheck reports as not encrypted get it replaced
                            // by JsonCodec.encrypt's output; the change is made on the returned
                            // objects only and is not written back to the table here.
                            if (!JsonCheck.isEncrypted(request.json)) {
                                request.json = JsonCodec.encrypt(request.json);
                            }
                        }
                        // The callback is posted rather than called directly, so it runs through
                        // MainThreadHandler instead of on the executor thread; list is final so
                        // the posted Runnable can capture it.
                        MainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(list);
                            }
                        });
                    } catch (Exception e) {
                        // Any DAO or codec exception ends the task here, so the caller's callback
                        // is never invoked for that call.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void updateRequest(final Request request) {
        if (request == null || database == null) {
            SecurityLogger.logMessage(TAG, "request is null");
            return;
        }
        // The method returns as soon as the update is queued; the write happens later, and its
        // success or failure is not reported back.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    try {
                        // Room's @Update matches the row by the entity's primary key; if no row
                        // matches, nothing changes.
                        database.requestDao().updateRequest(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void deleteRequestById(final String requestId) {
        // TextUtils.isEmpty rejects both null and empty ids before any task is queued.
        if (TextUtils.isEmpty(requestId) || database == null) {
            SecurityLogger.logMessage(TAG, "requestId is empty");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    try {
                        database.requestDao().deleteRequestById(requestId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void getTopRequests(final int num, final Callback callback) {
        // Non-positive counts are rejected here, so the LIMIT in the DAO query always receives at
        // least 1.
        if (num <= 0 || callback == null || database == null) {
            SecurityLogger.logMessage(TAG, "num is <= 0 or callback is null");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    try {
                        // Example: with five rows of priority 1 to 5 and num 3, this returns the
                        // rows of priority 5, 4 and 3 in that order; when there are fewer rows
                        // than num, all of them come back.
                        final List<Request> list = database.requestDao().getTopRequests(num);
                        for (Request request : list) {
                            if (!JsonCheck.isEncrypted(request.json)) {
                                request.json = JsonCodec.encrypt(request.json);
                            }
                        }
                        MainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(list);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    @Override
    public void removeRequest(final Request request) {
        if (request == null || database == null) {
            SecurityLogger.logMessage(TAG, "request is null");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    try {
                        // Room's @Delete removes the row whose primary key matches this entity,
                        // whereas deleteRequestById filters on the requestId column.
                        database.requestDao().removeRequest(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void insertRequest(final Request request) {
        if (request == null || database == null) {
            SecurityLogger.logMessage(TAG, "request is null");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    try {
                        // Plain @Insert uses Room's default abort conflict strategy, so inserting
                        // a row whose primary key already exists throws, and the catch below
                        // swallows that exception.
                        database.requestDao().insertRequest(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void getRequestsById(final String requestId, final Callback callback) {
        if (TextUtils.isEmpty(requestId) || callback == null || database == null) {
            SecurityLogger.logMessage(TAG, "requestId is empty or callback is null");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    try {
                        // The query selects every row with this requestId, so several rows can
                        // come back; an unknown id gives an empty list, which still reaches the
                        // callback.
                        final List<Request> list = database.requestDao().getRequestsById(requestId);
                        for (Request request : list) {
                            if (!JsonCheck.isEncrypted(request.json)) {
                                request.json = JsonCodec.encrypt(request.json);
                            }
                        }
                        MainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(list);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void init(Context context) {
        try {
            // The application context keeps the database from holding a shorter-lived component's
            // context; build() only configures the database, and Room opens the file lazily on
            // first DAO access, which then happens on the executor.
            database = Room.databaseBuilder(context.getApplicationContext(),
                            SecurityDatabase.class, "security_tracker_database")
                    .build();
        } catch (Exception e) {
            // A failed build leaves database null, or at its previous value, and every later call
            // then logs and returns early.
            e.printStackTrace();
        }
    }

}
