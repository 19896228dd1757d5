/*
 * Takes in home messages and routes them to storage, voice playback and forced offline.
 * handleHomeMsg prepares a message and passes it to checkDisappear. If the message names another
 * message that should disappear, handleDisappear deletes or updates that target and reports true.
 * Otherwise the result is false. onHandleResult acts only on false: it inserts the message into
 * HomeMsgDb and posts processMsg, so a disappear message is itself never stored or voiced. The
 * other methods read or mark messages in HomeMsgDb, and some of them are gated by the message
 * switch.
 */
package homemsg;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.BusinessApi;
import com.didi.sdk.business.api.TimeProvider;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.db.HomeMsgDb;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;

import pager.PagerManager;
import ij.PredicateFacade;

import java.util.List;

import notification.MsgNotifier;

import org.json.JSONObject;

import track.MsgTracker;

/**
 * 关于消息提醒的工具帮助类的交互层
 *
 */
public class MsgHelper {

    public static final String TAG = "MsgHelper -> ";
    public static final String EVENT_TYPE_KEY = "event_type";
    public static final String DRIVER_FORCE_OFFLINE_KEY = "driver_force_offline";
    /**
     * 消息强制司机下线.
     */
    public static void handleForceOffline(HomeMsg entity) {
        // Acts only when mExtendValue holds JSON whose driver_force_offline is 1. For example,
        // {"driver_force_offline":1} forces offline, a missing key reads as 0, and a parse failure
        // is caught with nothing done. With ForceOfflineConfig enabled the state goes offline even
        // when not online; otherwise only an online state is sent offline. Nothing happens while
        // PagerManager has no state.
        if(TextUtil.isEmpty(entity.mExtendValue)){
            return;
        }
        try {
            final JSONObject object = new JSONObject(entity.mExtendValue);
            int offline = object.optInt(DRIVER_FORCE_OFFLINE_KEY, 0);
            if (offline == 1) {
                if(PagerManager.getInstance().getState() != null) {
                    if(ForceOfflineConfig.INSTANCE.isEnabled()) {//灰度接单强制下线
                        Logger2.get().info(TAG + "apollo open endOff by block msg.");
                        PagerManager.getInstance().getState().forceOffline(object);
                    } else {
                        if(PagerManager.getInstance().getState().isOnline()){
                            Logger2.get().info(TAG + "apollo close endOff by block msg.");
                            PagerManager.getInstance().getState().forceOffline(object);
                        }
                    }
                }
            }
        }catch (Exception e){
        }
    }
    public static void handleHomeMsg(final HomeMsg entity) {
        if (entity == null) {
            Logger2.get().info(TAG + "Cancel handlerHomeMsgReceived. (msg is null)");
            return;
        }

        entity.prepare();

        // Type -999 takes the current clock time in seconds as its push time, set after prepare()
        // has run.
        if (entity.mMsgType == -999) {
            entity.mPushTimeInSeconds = TimeProvider.getInstance().getClock().nowSeconds();
        }
        Logger2.get().info(TAG + "handlerHomeMsgReceived: " + entity.mMsgId + ", " + entity.mMsgType + ", " + entity.mMsgSubType + ", " + entity);

        // The callback result decides the outcome: false means no disappear work was done, so the
        // message is stored and processed.
        checkDisappear(entity, new Callback() {
            @Override
            public void onResult(boolean success) {
                onHandleResult(entity, success);
            }
        });
    }

    /**
     * 加载所有首页消息
     */
    public static List<HomeMsg> loadAllMsgs() {
        // The switch is only logged; unlike loadMsgsIfAccessible, this loads the list whether or
        // not the switch is accessible.
        Logger2.get().debug(TAG, "isAccessible: " + BusinessApi.getInstance().getMsgSwitch().isAccessible());
        List<HomeMsg> list = HomeMsgDb.loadAll();
        return list;
    }

    /**
     * 显示通知
     */
    public static void showNotification(Context context, HomeMsg entity, int notifyId) {
        MsgNotifier.show(context, entity, notifyId);
    }

    // 处理消息的语音播报
    public static void playVoice(HomeMsg entity) {
        // A missing state does not stop this check, but each play call below is skipped without a
        // state, so nothing is heard.
        if (PagerManager.getInstance().getState() != null && !PagerManager.getInstance().getState().isVoiceEnabled()) {
            return;
        }

        if (!entity.hasVoice() || entity.isExpired()) {
            return;
        }

        // Skipped when the shared predicate accepts the message's importance flag.
        if (PredicateFacade.getInstance().getCondition().test(entity.isImportant())) {
            return;
        }

        int displayType = getDisplayType(entity);

        // A voice URL takes precedence; otherwise TTS speaks mTtsText, or mText when mTtsText is
        // empty.
        if (entity.hasVoiceUrl()) {
            if(PagerManager.getInstance().getState() != null) {
                PagerManager.getInstance().getState().playVoiceUrl(entity.mMsgId, entity.mVoiceUrl, displayType, entity.mStatisticsContent);
            }
        } else {
            String ttsText = entity.mTtsText;
            if (TextUtil.isEmpty(ttsText)) {
                ttsText = entity.mText;
            }
            if(PagerManager.getInstance().getState() != null) {
                PagerManager.getInstance().getState().playTts(ttsText, displayType, entity.mMsgId, entity.mStatisticsContent);
            }
        }
    }

    /**
     * Marks the message read before writing it back; null is ignored.
     */
    public static void saveMsg(HomeMsg entity) {
        if (entity != null) {
            HomeMsgDb.getInstance().update(entity.markRead());
        }
    }

    public static void saveMsgList(List<HomeMsg> entityList) {
        if (entityList == null || entityList.isEmpty()) {
            return;
        }

        for (HomeMsg entity : entityList) {
            // Messages already read are skipped, so only unread ones are marked and written.
            if (!entity.isRead()) {
                saveMsg(entity);
            }
        }
    }

    public interface Consumer<T> {
        void accept(@NonNull T t);
    }

    public interface Callback{
        void onResult(boolean success);
    }

    public static void onHandleResult(final HomeMsg entity, boolean success) {
        // true means checkDisappear already acted on a target, so this message is neither stored
        // nor processed.
        if (!success) {
            // Messages from these two permission sources are inserted after 500 ms; all others are
            // inserted at once.
            if ("kfdriver_location_permission_home_msg".equals(entity.mSource) || "hh_home_float_permission_home_msg".equals(entity.mSource)) {// 权限提示消息延迟入库
                Schedulers.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HomeMsgDb.getInstance().insert(entity);
                    }
                }, 500);
            } else {
                HomeMsgDb.getInstance().insert(entity);
            }

            // Processing is posted with no delay, so for the two permission sources it is queued
            // ahead of the delayed insert.
            Schedulers.post(() -> processMsg(entity));
        }
    }

    public static void processMsg(HomeMsg entity){
        playVoice(entity);
        if (entity.isForceOfflineMsg()) {
            handleForceOffline(entity); // 下线
        }
    }

    public static int getUnreadCount() {
        // Reports 0 while the message switch is not accessible; otherwise it returns the HomeMsgDb
        // count.
        if (!BusinessApi.getInstance().getMsgSwitch().isAccessible()) {
            return 0;
        }
        return HomeMsgDb.getCount();
    }

    public static int getDisplayType(HomeMsg entity) {
        if (entity == null) {
            return 1;
        }
        // Type 0 gives 4 if important, else 1. Type 1 gives 4, type 2 gives 3, and any other type
        // or null gives 1. For example, an unimportant type 0 message plays with display type 1.
        switch (entity.mMsgType) {
            case 0:
                return entity.isImportant() ? 4 : 1;
            case 1:
                return 4;
            case 2:
                return 3;
            default:
                return 1;
        }
    }

    /**
     * 消息尝试消失
     */
    public static void checkDisappear(HomeMsg msg, Callback callback) {
        HomeMsg.DisappearStrategy disappearStrategy = msg.mDisappearStrategy;
        // Without a strategy or target id, the callback runs at once with false. Otherwise the
        // lookup runs in the task handed to Schedulers.execute, and the callback runs from there.
        if (disappearStrategy == null || TextUtil.isEmpty(disappearStrategy.mDisappearMsgId)) {
            callback.onResult(false);
        } else {
            if (msg.mMsgType == 1) {
                MsgTracker.trackDisappear("homeV2", msg.mStatisticsContent);
            }
            Schedulers.execute(() -> handleDisappear(disappearStrategy, msg, callback));
        }
    }

    public static void handleDisappear(HomeMsg.DisappearStrategy disappearStrategy, HomeMsg msg, Callback callback){
        HomeMsg disMsg = HomeMsgDb.findById(disappearStrategy.mDisappearMsgId);
        if (disMsg != null) {
            // Type 1 deletes the target message. Type 2 sets mCouldCancel on the target message
            // to 2. Other types only log.
            switch (disappearStrategy.mDisappearType) {
                case 1:
                    HomeMsgDb.getInstance().delete(disMsg);
                    break;
                case 2:
                    disMsg.mCouldCancel = 2;
                    HomeMsgDb.getInstance().update(disMsg);
                    break;
                default:
                    break;
            }
            Logger2.get().debug(TAG, "handleMsgDisappear msgId = " + msg.mMsgId);
        }

        // Reports true even when no target was found, so the incoming message is still not stored.
        callback.onResult(true);
    }

    /**
     * 灰度过了直接加载消息
     */
    public static List<HomeMsg> loadMsgsIfAccessible() {
        // Returns null rather than an empty list when the switch is not accessible.
        return BusinessApi.getInstance().getMsgSwitch().isAccessible() ? HomeMsgDb.queryDisplayable() : null;
    }
}
