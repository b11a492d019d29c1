/*
 * Shared string constants for URL prefixes, protocol names and archive separators; the classes
 * that implement this interface, such as Resources, use them unqualified.
 */
package com.daldetec.booster.core.io;

/**
 * create booster-core ResourceStrings <br>
 */
public interface ResourceStrings {
    String FILE_URL_PREFIX = "file:";
    String JAR_URL_PREFIX = "jar:";
    String URL_PROTOCOL_FILE = "file";
    String URL_PROTOCOL_JAR = "jar";
    String URL_PROTOCOL_WAR = "war";
    String URL_PROTOCOL_ZIP = "zip";
    String URL_PROTOCOL_WSJAR = "wsjar";
    String JAR_URL_SEPARATOR = "!/";
    String WAR_URL_SEPARATOR = "*/";

    String URL_PROTOCOL_VFSZIP = "vfszip";
    String CLASSPATH_URL_PREFIX = "classpath:";
    String CLASSPATH_ALL_URL_PREFIX = "classpath*:";

}
