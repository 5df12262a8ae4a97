/*
 * Stand-in for BeeCloud payments (cn.beecloud.async), which no registry serves, written from the
 * app's calls. The result of a BeeCloud request; a payment's is a BCPayResult.
 */
package cn.beecloud.async;

public interface BCResult {
}
