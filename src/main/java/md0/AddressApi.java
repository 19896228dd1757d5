/*
 * Declares the public contract of the address module: launchers that open address, POI-selection
 * and city pages from an Activity or a Fragment under a caller-chosen request code, plus business
 * calls that fetch city lists and common POIs or submit an address or POI. The fetch and submit
 * calls return nothing and hand their result to a ResultCallback typed by the returned model. Most
 * address and POI methods declare the checked AddressException, while every city launcher declares
 * none.
 */
package md0;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.sdk.address.address.AddressException;
import com.sdk.address.city.CityParam;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;

import te0.ResultCallback;

/**
 * Implemented by AddressApiImpl, which AddressFactory constructs only after it has run
 * SystemUtil.init with the given context.
 */
public interface AddressApi {

    /**
     * Both result constants hold -1, the value of Activity.RESULT_OK, so RESULT_ADDRESS and
     * RESULT_CITY are equal to each other.
     */
    int RESULT_ADDRESS = -1;
    int RESULT_CITY = -1;
    /***************************************************
     - In activity
     ***************************************************/

    void openSolmeLioActivity(Activity activity, PoiSelectParam param, int requestCode) throws AddressException;

    /**
     * Takes the arguments of openSolmeLioActivity plus a hasDragUpMenuItem flag, and like it
     * declares AddressException.
     */
    void openSolmeLioActivityWithMenu(Activity activity, PoiSelectParam param, int requestCode, boolean hasDragUpMenuItem) throws AddressException;

    void openSolmeLioActivityThird(Activity activity, PoiSelectParam param, int requestCode, boolean isHomePage) throws AddressException;

    void openSolmeLioActivityFourth(Activity activity, PoiSelectParam param, int requestCode, boolean isHomePage) throws AddressException;

    /**
     * Takes the arguments of openAddressActivity plus an RpcRecSug model.
     */
    void openAddressActivityWithRecSug(Activity activity, AddressParam param, int requestCode, RpcRecSug recSug) throws AddressException;

    /**
     * Unlike the address launchers, this city launcher declares no AddressException, so callers
     * need no try block around it.
     */
    void openCityActivityForResult(Activity activity, CityParam param, int requestCode);

    void openAddressActivity(Activity activity, AddressParam param, int requestCode) throws AddressException;

    void openAddressActivityWithFlag(Activity activity, AddressParam param, int requestCode, boolean hasDragUpMenuItem) throws AddressException;

    /***************************************************
     - In fragment
     ***************************************************/

    void openSolmeLioFragment(Fragment fragment, PoiSelectParam paramFragment, int requestCode) throws AddressException;

    /**
     * The boolean here is named addSearchMenu, while the matching activity launcher names its flag
     * hasHomeAndCompany.
     */
    void openAddressFragmentWithFlagAndRecSug(Fragment fragment, AddressParam paramFragment, int requestCode, boolean addSearchMenu, RpcRecSug recSug) throws AddressException;

    void openAddressFragment(Fragment fragment, AddressParam paramFragment, int requestCode) throws AddressException;

    void openCityFragment(Fragment fragment, CityParam paramFragment, int requestCode);

    void openAddressFragmentWithRecSug(Fragment fragment, AddressParam paramFragment, int requestCode, RpcRecSug recSug) throws AddressException;


    /***************************************************
     - Business
     ***************************************************/

    void fetchCityList(Context context, int cityId, boolean useCache, boolean needCityId, int getResult, ResultCallback<ArrayList<RpcCity>> resultCallback);

    /**
     * Takes the city id as a String, whereas fetchCityList and cacheSolmeLioParam take an int city
     * id.
     */
    void submitAddress(Context context, AddressParam paramFragment, String cityId, ResultCallback<RpcCommon> resultCallback) throws AddressException;

    void submitPoi(Context context, AddressParam paramFragment, RpcPoi poi, ResultCallback<RpcCommon> resultCallback) throws AddressException;

    /**
     * The list of RpcCommonPoi comes back through the callback rather than as a return value.
     */
    void fetchCommonPois(Context context, AddressParam paramFragment, ResultCallback<ArrayList<RpcCommonPoi>> resultCallback) throws AddressException;

    void cacheSolmeLioParam(Context context, int cityId, PoiSelectParam paramFragment);

    /**
     * Takes an int identifier rather than a city id, unlike cacheSolmeLioParam.
     */
    void clearCache(Context context, int solmeLioFragmentIdentifier);

    void initSolmeLio(Context context, PoiSelectParam paramFragment);

    /**
     * Takes the city id as a String and, unlike the other activity launchers for PoiSelectParam,
     * declares no AddressException.
     */
    void openSolmeLioActivityInCity(Activity activity, PoiSelectParam param, int requestCode, String cityId);

    void openSolmeLioActivityFlagged(Activity activity, PoiSelectParam param, int requestCode,
                                      boolean hasDragUpMenuItem) throws AddressException;

    void openSolmeLioFragmentWithMenu(Fragment fragment, PoiSelectParam paramFragment, int requestCode,
                                       boolean hasDragUpMenuItem) throws AddressException;

    /**
     * Takes the arguments of openCityActivityForResult plus an isStartFromFlierService flag, and
     * still declares no AddressException.
     */
    void openCityActivityWithFlag(Activity activity, CityParam param, int requestCode, boolean isStartFromFlierService);

    void openCityFragmentWithFlag(Fragment fragment, CityParam paramFragment,
                                  int requestCode, boolean isStartFromFlierService);

    void openSolmeLioFragmentAlt(Fragment fragment, PoiSelectParam param,
                                  int requestCode, boolean hasDragUpMenuItem) throws AddressException;

    void openSolmeLioFragmentFlagged(Fragment fragment, PoiSelectParam param,
                                      int requestCode, boolean hasDragUpMenuItem) throws AddressException;

    /**
     * Takes both a hasHomeAndCompany flag and an RpcRecSug model, combining the inputs of
     * openAddressActivityWithFlag and openAddressActivityWithRecSug.
     */
    void openAddressActivityWithFlagAndRecSug(Activity activity, AddressParam param, int requestCode,
                                              boolean hasHomeAndCompany, RpcRecSug recSug) throws AddressException;

    void openAddressFragmentWithFlag(Fragment fragment, AddressParam param,
                                     int requestCode, boolean hasHomeAndCompany) throws AddressException;
}
