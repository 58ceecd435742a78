/*
 * Declares Retrofit GET endpoints returning RxJava Observables of raw response bodies: one takes a
 * room key as a query parameter, the other takes no parameters.
 */
package sellebex.sellebex.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ConfigurationApi {
    @GET("/webapp/websiteProfile/getSocketAddrs")
    Observable<ResponseBody> getSocketAddrs(@Query("roomkey") String roomkey);

    @GET("/webapp/websiteProfile/getMemfix")
    Observable<ResponseBody> getMemfix();
}
