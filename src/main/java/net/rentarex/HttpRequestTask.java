/*
 * Runnable that sends one request described by request.b, passing query to the POST call or using
 * it as the URL query for GET.
 */
package net.rentarex;

import android.net.Uri;

import com.ironsource.a.b_2;
import com.ironsource.d.c_2;

import java.util.ArrayList;

/**
 * 请求任务
 */
public final class HttpRequestTask implements Runnable {
    public b_2 request;

    /**
     * 请求参数
     */
    public String query;

    public HttpRequestTask(b_2 request, String query) {
        this.request = request;
        this.query = query;
    }

    @Override
    public final void run() {
        try {
            c_2 httpUtils = new c_2();
            // Copies request.b.f into a new list, which is what both send paths receive.
            ArrayList arrayList = new ArrayList(request.b.f);
            // The method match is exact and case-sensitive; any other value sends nothing and
            // leaves httpUtils as a fresh c_2.
            if ("POST".equals(request.b.c)) {
                httpUtils = com.ironsource.d.b_2.a(request.b.a, query, arrayList);
            } else if ("GET".equals(request.b.c)) {
                String url = request.b.a;
                String encodedQuery = query;
                // encodedQuery replaces any query already in the URL and takes query as already
                // encoded.
                Uri build = Uri.parse(url).buildUpon().encodedQuery(encodedQuery).build();
                com.ironsource.d.b_2.a_2.a_3 requestBuilder = new com.ironsource.d.b_2.a_2.a_3();
                requestBuilder.b = build.toString();
                requestBuilder.d = encodedQuery;
                requestBuilder.c = "GET";
                requestBuilder.a(arrayList);
                httpUtils = com.ironsource.d.b_2.a(requestBuilder.a());
            }
            b_2 httpTrackRequest = this.request;
            int statusCode = httpUtils.a;
            boolean trackFlag = httpTrackRequest.b.e;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
