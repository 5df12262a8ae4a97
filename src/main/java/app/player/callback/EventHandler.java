/*
 * Callback taking a host string, an integer event and a payload, and returning a boolean.
 */
package app.player.callback;

public interface EventHandler {
    boolean onEvent(String host, int event, Object data);
}
