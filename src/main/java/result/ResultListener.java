/*
 * A single callback reports an integer result code with a message.
 */
package result;

/**
 * description: 提供通用结果回调
 */
public interface ResultListener {

    void onResult(int resultCode, String resultMessage);
}
