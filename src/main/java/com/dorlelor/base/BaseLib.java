package com.dorlelor.base;

/**
 * The reasons a request's failure is shown with. The first commit gives no text for them: each is
 * its own name.
 */
public final class BaseLib {

    public static final String GET_DATA_NULL = "GET_DATA_NULL";
    public static final String GET_DATA_EMPTY = "GET_DATA_EMPTY";
    public static final String GET_DATA_NO_CONNECTION = "GET_DATA_NO_CONNECTION";
    public static final String GET_DATA_FAIL = "GET_DATA_FAIL";

    private BaseLib() {
    }
}
