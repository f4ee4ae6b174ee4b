/*
 * Declares the steps of one HTTP exchange: writing and finishing a request, opening and reading a
 * response, attaching a listener, and handling a response.
 */
package com.umeng.novel.pro;

import java.io.IOException;

public interface HttpStreamHandler {
    void writeRequest(lu request) throws IOException;

    void finishRequest();

    nu openResponseBody(lu request) throws IOException;

    xu readResponse(nu response) throws IOException;

    void attachListener(yu listener);

    void handleResponse(nu response, nu processedResponse);
}
