/*
 * Retrofit interface that declares the HTTP calls of the verification service. The two POST
 * endpoints send a BaseParam envelope as the JSON body and return a BaseResult wrapper. One asks
 * which verification method to use, and the other submits a token for checking.
 */
package cn.telbevik.rtc.machine.verify.net;

import cn.telbevik.rtc.machine.verify.net.model.BaseParam;
import cn.telbevik.rtc.machine.verify.net.model.BaseResult;
import cn.telbevik.rtc.machine.verify.net.model.CheckTokenParam;
import cn.telbevik.rtc.machine.verify.net.model.VerifyMethodParam;
import cn.telbevik.rtc.machine.verify.net.model.VerifyMethodResult;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VerifyService {

    /**
     * Relative path with no leading slash, so Retrofit resolves it under the base URL's path.
     */
    @GET("user")
    Call<ResponseBody> getData1(@Query("id") long id, @Query("name") String name);

    /**
     * Sends id both as a query parameter and, as id2, in the path segment.
     */
    @GET("user/{id}")
    Call<ResponseBody> getData2(@Query("id") long id, @Query("name") String name,
                                @Path("id") int id2);

    /**
     * The leading slash makes Retrofit resolve this against the host root, ignoring any path in
     * the base URL.
     */
    @POST("/api/verifysdk/getVerifyMethod")
    Call<BaseResult<VerifyMethodResult>> getVerifyMethod(@Body BaseParam<VerifyMethodParam> param);


    /**
     * The payload type is Object, so callers read only the wrapper fields of the result.
     */
    @POST("/api/verifysdk/checkToken")
    Call<BaseResult<Object>> checkToken(@Body BaseParam<CheckTokenParam> param);

}
