/*
 * Declares an empty keyboard listener type with no methods to implement.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

public interface KeyBoardListener {
}
