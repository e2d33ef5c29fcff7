/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry reachable here serves:
 * only the members this app calls. A request that failed.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
