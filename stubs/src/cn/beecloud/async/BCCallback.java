/*
 * Stand-in for BeeCloud payments (cn.beecloud.async), which no registry serves, written from the
 * app's calls. Told the result of a BeeCloud request.
 */
package cn.beecloud.async;

public interface BCCallback {

    void done(BCResult result);
}
