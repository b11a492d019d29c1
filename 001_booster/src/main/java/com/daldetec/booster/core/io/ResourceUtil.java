package com.daldetec.booster.core.io;

import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Helpers for resource URLs and their connections.
 */
public final class ResourceUtil implements ResourceStrings {

    private ResourceUtil() {
    }

    /**
     * @return true when the URL points into the file system
     */
    public static boolean isFileURL(URL url) {
        return URL_PROTOCOL_FILE.equals(url.getProtocol());
    }

    /**
     * Jar connections are not cached, so a jar that is rewritten is read afresh and not held open.
     */
    public static void useCachesIfNecessary(URLConnection con) {
        if (con instanceof JarURLConnection) {
            con.setUseCaches(false);
        }
    }
}
