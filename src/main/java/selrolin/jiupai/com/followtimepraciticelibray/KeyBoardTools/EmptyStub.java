/*
 * Declares an empty public class with no members or behavior.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

public class EmptyStub {
}
