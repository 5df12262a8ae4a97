package com.dorlelor.net;

/**
 * Reply codes the screens compare a failed request's code with. NetManager2 hands a request that
 * found no connection to its error listener with -3002.
 */
public final class NetConstant {
    public static final int CODE_NOTNET = -3002;
}
