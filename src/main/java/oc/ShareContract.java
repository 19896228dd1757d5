/*
 * Declares a share presenter's operations: reading and setting the platform list, showing it,
 * registering a callback, sharing one entry and reporting a cancel.
 */
package oc;

import com.didi.onekeyshare.entity.OneKeyShareInfo;

import java.util.List;

import kc.ShareCallback;

public interface ShareContract extends ShareBase {
  /**
   * 获得分享的列表
   */
  public List<OneKeyShareInfo> getShareList();

  /**
   * 展示分享列表
   */
  public void showShareList(List<OneKeyShareInfo> infos);

  public void setShareList(List<OneKeyShareInfo> infos);

  /**
   * 设置分享的回调
   */
  public void addListener(ShareCallback shareCallback);

  /**
   * 发起分享
   */
  public void share(OneKeyShareInfo oneKeyShareInfo);



  /**
   * 通知点击取消
   */
  public void onCancel();

}
