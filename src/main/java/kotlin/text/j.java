/*
 * Connects java.util.regex results to other types. a and b run a search from an index or a
 * whole-input match, and on success wrap the matcher and input in a new i; on failure they return
 * null. c and d turn the bounds of a match or of one group into a kotlin.q.d_2 through
 * kotlin.q.e_2.g. e ORs flag values into one int. Each public method only forwards to its private
 * partner, f to j.
 */
package kotlin.text;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public final class j {
   // Accessors for the private implementations below
   public static final h a(Matcher matcher, int from, CharSequence input) {
      return f(matcher, from, input);
   }

   public static final h b(Matcher matcher, CharSequence input) {
      return g(matcher, input);
   }

   public static final kotlin.q.d_2 c(MatchResult result) {
      return h(result);
   }

   public static final kotlin.q.d_2 d(MatchResult result, int group) {
      return i(result, group);
   }

   public static final int e(Iterable flags) {
      return j(flags);
   }

   private static final h f(Matcher matcher, int from, CharSequence input) {
      // find(from) resets the matcher first and throws IndexOutOfBoundsException when from is
      // negative or past the input length.
      return !matcher.find(from) ? null : new i(matcher, input);
   }

   private static final h g(Matcher matcher, CharSequence input) {
      return !matcher.matches() ? null : new i(matcher, input);
   }

   private static final kotlin.q.d_2 h(MatchResult result) {
      return kotlin.q.e_2.g(result.start(), result.end());
   }

   private static final kotlin.q.d_2 i(MatchResult result, int group) {
      return kotlin.q.e_2.g(result.start(group), result.end(group));
   }

   // Combines the values of all flags into one bit mask
   private static final int j(Iterable<? extends e_2> flags) {
      // Empty flags give 0. Flags with values 2 and 8 give 10, and a repeated flag leaves the mask
      // unchanged.
      int value = 0;
      for (e_2 flag : flags) {
         value |= flag.getValue();
      }
      return value;
   }
}
