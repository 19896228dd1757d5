package il

import com.sdk.poibase.model.city.RpcCity

/** The data of a city row: the city it stands for. */
class CityItemData(val address: RpcCity?)
