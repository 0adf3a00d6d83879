/*
 * Generic single-method listener; T is the type of the parsed answer.
 */
package com.solreren.didipark.callback;

/**
 * One answer to one request: the controllers pass the parsed RetEntity, or null on a network
 * error.
 */
public interface SimpleCallback<T> {
    void onCallback(T data);
}
