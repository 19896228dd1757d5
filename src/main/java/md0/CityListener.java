/*
 * Single-method callback handed the selected RpcCity; CrossPageCache keeps one under its
 * identifier.
 */
package md0;

import com.sdk.poibase.model.city.RpcCity;

public interface CityListener {

    void onCitySelected(RpcCity rpcCity);
}
