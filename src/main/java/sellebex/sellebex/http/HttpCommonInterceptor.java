/*
 * Adds a fixed set of headers to every request passing through an OkHttp client: the nested
 * Builder fills the interceptor's insertion-ordered map, and intercept copies each entry onto a
 * rebuilt request before handing it down the chain.
 */
package sellebex.sellebex.http;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common headers to every request.
 */
public class HttpCommonInterceptor implements Interceptor {

    private final Map<String, String> headerParams = new LinkedHashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : headerParams.entrySet()) {
            // header() replaces any value the request already had under that name, and
            // addHeaderParams with a repeated key keeps only the last value.
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }

    public static class Builder {

        private final HttpCommonInterceptor interceptor = new HttpCommonInterceptor();

        public Builder addHeaderParams(String key, String value) {
            interceptor.headerParams.put(key, value);
            return this;
        }

        public HttpCommonInterceptor build() {
            return interceptor;
        }
    }
}
