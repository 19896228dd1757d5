/*
 * The first interceptor in the dispatch chain: it stops any push whose body or type is empty.
 */
package ws;

import android.text.TextUtils;

/** First link: a push with no body or no type goes no further. */
public class PreprocessInterceptor implements Interceptor {

    @Override
    public void intercept(Chain chain) {
        PushMessage message = chain.message();
        if (TextUtils.isEmpty(message.message) || TextUtils.isEmpty(message.type)) {
            dt.PushLog.e("PreprocessInterceptor drops an empty push: type=" + message.type);
            // Returning without calling proceed ends the chain, so no later interceptor or
            // listener sees the push.
            return;
        }
        chain.proceed(message);
    }
}
