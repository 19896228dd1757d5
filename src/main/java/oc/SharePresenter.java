/*
 * Coordinates sharing between a ShareModel that holds the entry list, a ShareView that displays
 * it, and callbacks registered through addListener. share checks an entry, reports its platform to
 * the click listener and as a localized name, then hands it to ShareDispatcher with the status
 * listener. The listener fields start null and are filled by addListener, so a callback added
 * after a share is not told about it.
 */
package oc;

import android.app.Activity;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;

import java.util.List;

import kc.ShareCallback;
import nc.ShareModel;
import nc.ShareModelImpl;
import pc.ShareUtils;
import rc.ShareView;
import tc.ShareDispatcher;

public class SharePresenter implements ShareContract {

  // M
  public ShareModel model;
  // V
  public ShareView view;
  // C
  public ShareCallback.PlatformClickListener platformListener;
  public ShareCallback.ShareStatusListener statusListener;
  public ShareCallback.CancelListener cancelListener;
  public Activity activity;

  /**
   * The model is created here as a new ShareModelImpl, while the view and activity come from the
   * caller.
   */
  public SharePresenter(Activity activity,ShareView v) {
    this.view = v;
    model = new ShareModelImpl();
    this.activity = activity;
  }


  public void shareInfo(OneKeyShareInfo oneKeyShareInfo) {
    // Null entries, entries without a platform and UNKNOWN platforms return quietly, so no
    // listener fires and nothing is dispatched.
    if (oneKeyShareInfo == null
        || oneKeyShareInfo.platform == null
        || oneKeyShareInfo.platform == SharePlatform.UNKNOWN) {
      return;
    }
    notifyPlatform(oneKeyShareInfo.platform);
    /**
     * 执行分享
     */
    ShareDispatcher.share(activity, oneKeyShareInfo,statusListener);
  }

  @Override
  public List<OneKeyShareInfo> getShareList() {
    return model.getShareList();
  }

  /**
   * 展示分享的平台列表
   */
  public void showShareList(List<OneKeyShareInfo> infos){
    if(infos == null) return;
    if(view.getContext() == null) return;
    ShareUtils.showShareDialog(view.getContext(),infos);
  }

  /**
   * 通知 取消按钮
   */
  public final void notifyCancel() {
    if (cancelListener != null) {
      cancelListener.onCancel();
    }
  }

  /**
   * 设置分享列表
   */
  public void setShareList(List<OneKeyShareInfo> oneKeyShareInfos) {
    // The model and the view receive the same list reference, keeping the stored and displayed
    // entries in step.
    model.setShareList(oneKeyShareInfos);
    view.updateShareList(oneKeyShareInfos);
  }


  public void addListener(ShareCallback shareCallback) {
    if (shareCallback == null) {
      return;
    }
    // The checks are independent, so one callback implementing several listener interfaces fills
    // each matching field, and a later callback of the same type replaces the earlier one.
    if (shareCallback instanceof ShareCallback.PlatformClickListener) {
      platformListener = (ShareCallback.PlatformClickListener) shareCallback;
    }
    if (shareCallback instanceof ShareCallback.ShareStatusListener) {
      statusListener = (ShareCallback.ShareStatusListener) shareCallback;
    }
    if (shareCallback instanceof ShareCallback.CancelListener) {
      cancelListener = (ShareCallback.CancelListener) shareCallback;
    }
  }

  @Override
  public void share(OneKeyShareInfo oneKeyShareInfo) {
    shareInfo(oneKeyShareInfo);
  }
  public final void notifyPlatform(SharePlatform platform) {
    if (platformListener != null) {
      platformListener.onPlatformClick(platform);
    }
    // Both view and its context are null-checked here, matching the check that showShareList
    // applies.
    if (view != null && view.getContext() != null) {
      ShareUtils.notifyPlatformName(
          view.getContext().getString(platform.getNameRes()), null);
    }
  }

  @Override
  public void onCancel() {
    notifyCancel();
  }


}
