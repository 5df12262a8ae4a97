package app.player.callback;

/**
 * What a screen of BaseNActivity is told of its session; its screens hand it in with nothing to
 * hear yet.
 */
public interface UserSession {
}
