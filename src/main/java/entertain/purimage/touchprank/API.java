/*
 * Sends a multipart POST carrying one "packageName" form field and returns the response body as
 * text, or null when the call fails. Each public method builds its own OkHttp client over a 10 MiB
 * disk cache in a "responses" folder under the app cache directory. An application interceptor
 * sets the request's Cache-Control from connectivity. The network interceptor sees only responses
 * fetched from the server and rewrites their Cache-Control to a 15-minute max-age. The two methods
 * differ in the request's own cache directive and in result handling: one logs, the other returns
 * an empty string for a successful response with no body.
 */
package entertain.purimage.touchprank;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class API {

    public static class CacheInterceptor implements Interceptor {
        @Override public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            CacheControl cacheControl = new CacheControl.Builder()
                    .maxAge(15, TimeUnit.MINUTES)
                    .build();
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", cacheControl.toString())
                    .build();
        }
    }

    /**
     * Runs the request synchronously on the calling thread and returns the body text on a 2xx
     * status. A non-2xx status or an IOException yields null, and the exception's stack trace is
     * printed.
     */
    public static String callAPI(final Context context, String URL, String PackageName) {

        String responseStr = null;

        File cacheDirectory = new File(context.getCacheDir(), "responses");
        // 10 × 1024 × 1024 = 10,485,760 bytes is the most the cache may hold on disk.
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        Cache cache = new Cache(cacheDirectory, cacheSize);

        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new CacheInterceptor())
                .cache(cache)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // When ExitTouchApp.isNetworkAvailable returns true, the request accepts a
                        // cached answer at most 60 seconds old. Otherwise it asks for a cached
                        // answer only, accepting one up to 604,800 seconds stale (60 × 60 × 24 ×
                        // 7).
                        if (ExitTouchApp.isNetworkAvailable(context)) {
                            request = request.newBuilder()
                                    .header("Cache-Control", "public, max-age=" + 60)
                                    .build();
                        }
                        else {
                            // offline: tolerate up to 7 days stale cache
                            request = request.newBuilder()
                                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7)
                                    .build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();


        try {
            MultipartBody formBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("packageName", PackageName)
                    .build();

            Request request = new Request.Builder()
                    .url(URL)
                    .post(formBody)
                    .build();

            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                responseStr = response.body().string();
            }
            // Closes the response on both the success and the non-2xx path; responseStr already
            // holds the text, so nothing is lost.
            response.close();
            Log.i("responseStr","responseStr:"+responseStr);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return responseStr;
    }

    /**
     * Sends the same multipart POST as callAPI, despite the name, with its own client and cache.
     * Returns null on a non-2xx status or IOException, and an empty string when a successful
     * response has no body.
     */
    public static String startSynchronousGetRequest(final Context context, String URL, String Param){
        File cacheDirectory = new File(context.getCacheDir(), "responses");
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        Cache cache = new Cache(cacheDirectory, cacheSize);

        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new CacheInterceptor())
                .cache(cache)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        if (ExitTouchApp.isNetworkAvailable(context)) {
                            request = request.newBuilder()
                                    .header("Cache-Control", "public, max-age=" + 60)
                                    .build();
                        }
                        else {
                            // offline: tolerate up to 7 days stale cache
                            request = request.newBuilder()
                                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7)
                                    .build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();

        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("packageName", Param)
                .build();
        // The two-hour max-age set here goes into the request's Cache-Control header, which the
        // application interceptor then replaces with its own value before the call proceeds.
        Request request = new Request.Builder()
                .url(URL)
                .post(formBody)
                .cacheControl(new CacheControl.Builder().maxAge(2, TimeUnit.HOURS).build())
                .build();

        try {
            Response response = client.newCall(request).execute();

            if (!response.isSuccessful()) {
                response.close();
                return null;
            }else{

                String data = "";
                if (response.body() != null) {
                    data = response.body().string();
                    response.body().close();
                }

                return data;
            }
        } catch (IOException e) {
            return null;
        }
    }


}
