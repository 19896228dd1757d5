/*
 * Plain public fields with no checks; centerPos is null and radius is 0 until set.
 */
package circle;

import com.sdk.poibase.model.RpcPoi;

/** The departure circle the server answers with: its centre place and radius in metres. */
public class CircleInfo {
    public RpcPoi centerPos;
    public float radius;
}
