package route;

import annotations.Keep;

/**
 * 结果返回
 */
@Keep
public interface ResultListener {
  /**
   * 返回结果
   *
   * @param result 结果
   */
  void onResult(String result);
}
