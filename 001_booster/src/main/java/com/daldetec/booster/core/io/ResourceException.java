package com.daldetec.booster.core.io;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * create booster-core ResourceException <br>
 */
public class ResourceException extends RuntimeException {

    /**
     * Constructor for ResourceException.
     *
     * @param ex IOException
     */
    public ResourceException(IOException ex) {
        // The IOException's own message is reused, so a null message here stays null.
        super(ex.getMessage(), ex);
    }

    /**
     * Constructor for ResourceException.
     *
     * @param msg message
     * @param ex  URISyntaxException
     */
    public ResourceException(String msg, URISyntaxException ex) {
        // Used when a URL cannot be turned into a URI; the caller supplies the message.
        super(msg, ex);
    }
}
