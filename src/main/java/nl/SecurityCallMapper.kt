package nl

import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity

/**
 * This interface is for converter to convert @link{SecurityCallEntity}
 * to our static data model.
 */
interface SecurityCallMapper {

    /**
     * map方法
     * @param securityCallEntity 待转换的实体
     */
    fun map(securityCallEntity: SecurityCallEntity): SecurityCallResult
}
