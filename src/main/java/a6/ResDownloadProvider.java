/*
 * Service contract to download resources with a callback and check whether they are downloaded.
 */
package a6;

import android.content.Context;

import service.ServiceInterface;
import o5.ResDownloadCallback;

@ServiceInterface
public interface ResDownloadProvider {

     void downloadRes(final Context context, ResDownloadCallback iDownResCallBack);

     boolean isDownLoad(final Context context);

}
