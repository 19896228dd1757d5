/*
 * Declares the Retrofit endpoint that posts a WatermarkRequest as JSON and returns a call that
 * yields a WatermarkResponse.
 */
package com.didiglobal.watermark.net

import com.didiglobal.watermark.model.WatermarkRequest
import com.didiglobal.watermark.model.WatermarkResponse

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

import retrofit2.Call

internal interface WatermarkApi {

    @Headers("Content-Type: application/json")
    @POST("/ssp/guard/driver/getWatermarkImage")
    fun getWatermarkImage(@Body body: WatermarkRequest): Call<WatermarkResponse>

}
