package lib.core.app.base.config;

/**
 * Where the practice library runs: on a TV live lesson or a cloud live lesson. This app sets
 * neither; both stay false.
 */
public class App {
    public static boolean isTvLive;
    public static boolean isYunZhiBo;
}
