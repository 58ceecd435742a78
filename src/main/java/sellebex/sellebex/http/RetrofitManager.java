/*
 * Builds one process-wide Retrofit instance and hands out service implementations from it through
 * getInstace().create(...). The OkHttp client behind it uses 50-second connect, write and read
 * timeouts and logs each exchange at body level. It also runs a second interceptor configured with
 * appUuid set to the device serial and osName set to android. Responses are converted with Gson,
 * calls can be adapted to RxJava, and requests go against the base URL Constants.MAIN_URL.
 */
package sellebex.sellebex.http;

import android.os.Build;
import android.util.Log;

import sellebex.sellebex.utils.Constants;

import java.io.ObjectStreamException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private static final int DEFAULT_TIME_OUT = 50;//超时时间 单位s
    private static final int DEFAULT_READ_OUT = 50;
    private Retrofit mRetrofit;

    /**
     * Each log line goes to logcat at error level under the tag RetrofitLog; with Level.BODY set
     * in the constructor, this includes headers and bodies.
     */
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Log.e("RetrofitLog", "retrofitBack = " + message);
        }
    });

    //静态内部类单例
    private static class SingletonHolder {
        /**
         * The JVM initializes this holder on first access, so the instance is built lazily on the
         * first getInstace call and only once, even across threads.
         */
        private static final RetrofitManager retrofitManager = new RetrofitManager();
    }

    public static RetrofitManager getInstace() {
        return SingletonHolder.retrofitManager;
    }

    private RetrofitManager() {
        ///设置日志客户端
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        //创建okhttp Client对象
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_READ_OUT, TimeUnit.SECONDS);
        // Application interceptors run in the order they are added, so the logger runs before
        // httpBaseParamsInterceptor and does not show changes that one makes to the request.
        builder.addInterceptor(loggingInterceptor);

        //添加公共请求头
        HttpCommonInterceptor httpBaseParamsInterceptor = new HttpCommonInterceptor.Builder()
                .addHeaderParams("appUuid", Build.SERIAL)
                .addHeaderParams("osName", "android")
                .build();

        builder.addInterceptor(httpBaseParamsInterceptor);

        mRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(Constants.MAIN_URL)                            //基础URL 建议以 / 结尾
                .addConverterFactory(GsonConverterFactory.create())     //设置 gson 数据解析器
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())   //设置rxjava 适配器
                .build();
    }

    /**
     * 创建请求实现类
     */
    public <T> T create(Class<T> reqServer) {
        return mRetrofit.create(reqServer);
    }

    private Object readResolve() throws ObjectStreamException {
        return SingletonHolder.retrofitManager;
    }
}
