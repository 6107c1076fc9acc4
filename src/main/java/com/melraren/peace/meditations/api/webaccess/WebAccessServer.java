/*
 * Abstracts the call that exchanges an ID token for a web access response.
 */
package com.melraren.peace.meditations.api.webaccess;

import java.io.IOException;

public interface WebAccessServer {
    /**
     * I/O failures surface as an IOException, not as a returned response.
     */
    WebAccessResponse ask(String idToken) throws IOException;
}
