// Stand-in for React Native's Promise: the bridge hands one in, and JavaScript's promise settles with what it is given.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code);

    void reject(String code, String message);

    void reject(String code, Throwable e);

    void reject(String code, String message, Throwable e);

    void reject(Throwable reason);
}
