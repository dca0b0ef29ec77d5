/*
 * Retrofit endpoint that posts platform as a form field to versions/versions and emits the parsed
 * VersionModel.
 */
package com.pellemex.base.net.api;

import com.pellemex.base.model.VersionModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VersionApi {
    @POST("versions/versions")
    @FormUrlEncoded
    Observable<VersionModel> checkVersion(@Field("platform") String platform);
}
