/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry reachable here serves:
 * only the members this app calls. The body of a successful reply.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
