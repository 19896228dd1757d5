/*
 * Declares a single batch update whose HttpResultBase outcome is delivered through a
 * ResultCallback rather than returned.
 */
package se0;

import com.sdk.poibase.homecompany.param.BatchUpdateParam;
import com.sdk.poibase.model.HttpResultBase;

import te0.ResultCallback;

public interface AddressBatchUpdater {
  public void batchUpdate(BatchUpdateParam param, ResultCallback<HttpResultBase> callback);
}
