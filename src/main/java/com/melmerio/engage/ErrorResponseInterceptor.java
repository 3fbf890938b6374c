/*
 * OkHttp interceptor that records each outgoing request's method, URL, protocol and headers before
 * sending it, then times the call. On a 4xx or 5xx response it emits an ApiRequestEvent to the
 * analytics sink. The injected formatter turns the header map into text, and the configuration
 * from the app context decides whether anything is reported. The response from proceed is returned
 * unchanged whether or not a report is made.
 */
package com.melmerio.engage;

import com.melmerio.sdk.model.Configuration;
import com.melmerio.sdk.model.LoggingConfiguration;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Interceptor that reports the request information if the response has an error status code
 * and logging is enabled in the configuration.
 */
public final class ErrorResponseInterceptor implements okhttp3.Interceptor {

    public final AnalyticsSink logger;
    public final Function1<Map<String, String>, String> headerFormatter;
    public final AppContext configurationProvider;

    public ErrorResponseInterceptor(AnalyticsSink logger, Function1<Map<String, String>, String> headerFormatter, AppContext configurationProvider) {
        this.logger = logger;
        this.headerFormatter = headerFormatter;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();
        Connection connection = chain.connection();

        String method = request.method();
        String endpoint = request.url().toString();
        // connection() can be null, for example in an application interceptor, and then the
        // protocol text stays empty. Otherwise the protocol name is prefixed with a space.
        String protocol = connection != null ? " " + connection.protocol() : "";
        // LinkedHashMap keeps insertion order, so the body-derived entries come first and the
        // request headers follow in their original order. A header name that repeats keeps only
        // its last value.
        Map<String, String> headerAccumulator = new LinkedHashMap<>();
        String body = "";

        if (requestBody != null) {
            if (requestBody.contentType() != null) {
                // These keys carry a trailing colon and space, e.g. "Content-Type: ", unlike the
                // plain header names added in the loop below.
                headerAccumulator.put("Content-Type: ", String.valueOf(requestBody.contentType()));
            }
            // contentLength() returns -1 when the length is unknown, and then no Content-Length
            // entry is added.
            if (requestBody.contentLength() != -1L) {
                headerAccumulator.put("Content-Length: ", String.valueOf(requestBody.contentLength()));
            }
        }

        Headers headers = request.headers();
        int headersCount = headers.size();
        for (int i = 0; i < headersCount; i++) {
            String name = headers.name(i);

            // Content-Type and Content-Length are skipped case-insensitively because the request
            // body already supplied them above, which avoids two entries for the same header.
            if (!StringsKt.equals("Content-Type", name, true) && !StringsKt.equals("Content-Length", name, true)) {
                headerAccumulator.put(headers.name(i), headers.value(i));
            }
        }

        // The elapsed time covers proceed() and everything downstream of it. It is truncated to
        // whole milliseconds, e.g. 250,900,000 ns becomes 250 ms.
        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        int responseCode = response.code();

        // Codes 400 through 599 inclusive are reported; 2xx and 3xx responses never are.
        if (400 <= responseCode && responseCode < 600) {
            // A null configuration or logging section skips the report.
            final Configuration configuration = configurationProvider.getConfiguration();
            if (configuration != null) {
                LoggingConfiguration loggingConfiguration = configuration.getLoggingConfiguration();
                if (loggingConfiguration != null && loggingConfiguration.isEnabled()) {
                    String formattedHeaders = headerFormatter.invoke(headerAccumulator);

                    if (requestBody != null) {
                        try {
                            Buffer buffer = new Buffer();
                            // The body is copied into an in-memory buffer only after an error
                            // response with logging enabled, so other calls skip this copy.
                            requestBody.writeTo(buffer);
                            String stringBody = buffer.readUtf8();
                            if (stringBody != null) {
                                body = stringBody;
                            }
                        } catch (Exception ignore) {
                            // the body is reported as empty when it cannot be read
                        }
                    }

                    logger.trackEvents(new ApiRequestEvent(
                            endpoint,
                            formattedHeaders,
                            body,
                            method,
                            protocol,
                            tookMs,
                            responseCode
                    ));
                }
            }
        }
        return response;
    }
}
