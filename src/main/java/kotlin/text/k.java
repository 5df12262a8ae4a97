/*
 * Gathers static text helpers from u, t, m and l under the one class k, which extends w. Every
 * method is a one-line forward that passes its arguments through unchanged and returns the
 * target's result. The trailing int mask and Object marker on many methods reach the target
 * exactly as given, so k adds no defaulting or checks of its own.
 */
package kotlin.text;

import java.io.IOException;
import java.util.List;

public final class k extends w {
   /**
    * A, B, F, G and the later s and x all forward to u, each taking a sequence, a char or String
    * to look for, and for most an int index and a boolean flag.
    */
   public static int A(CharSequence sequence, char c, int index, boolean flag, int mask, Object marker) {
      return u.A(sequence, c, index, flag, mask, marker);
   }

   public static int B(CharSequence sequence, String s, int index, boolean flag, int mask, Object marker) {
      return u.B(sequence, s, index, flag, mask, marker);
   }

   public static int F(CharSequence sequence, char c, int index, boolean flag, int mask, Object marker) {
      return u.F(sequence, c, index, flag, mask, marker);
   }

   public static int G(CharSequence sequence, String s, int index, boolean flag, int mask, Object marker) {
      return u.G(sequence, s, index, flag, mask, marker);
   }

   public static List P(CharSequence sequence, String[] delimiters, boolean flag, int limit, int mask, Object marker) {
      return u.P(sequence, delimiters, flag, limit, mask, marker);
   }

   public static boolean U(CharSequence sequence, char c, boolean flag, int mask, Object marker) {
      return u.U(sequence, c, flag, mask, marker);
   }

   public static boolean V(CharSequence sequence, CharSequence other, boolean flag, int mask, Object marker) {
      return u.V(sequence, other, flag, mask, marker);
   }

   public static String Y(String s, char c, String fallback, int mask, Object marker) {
      return u.Y(s, c, fallback, mask, marker);
   }

   public static CharSequence Z(CharSequence sequence) {
      return u.Z(sequence);
   }

   /**
    * This is the only void member, and any IOException raised while appending to the Appendable
    * passes straight to the caller.
    */
   public static <T> void a(Appendable appendable, T element, kotlin.jvm.b.l<? super T, ? extends CharSequence> transform) throws IOException {
      l.a(appendable, element, transform);
   }

   /**
    * e is the one member routed to m.
    */
   public static String e(String s) {
      return m.e(s);
   }

   /**
    * g, h, j, m, n and p route to t, while s goes back to u.
    */
   public static boolean g(String s, String other, boolean flag, int mask, Object marker) {
      return t.g(s, other, flag, mask, marker);
   }

   public static boolean h(CharSequence sequence) {
      return t.h(sequence);
   }

   public static String j(CharSequence sequence, int count) {
      return t.j(sequence, count);
   }

   public static String m(String s, char oldChar, char newChar, boolean flag, int mask, Object marker) {
      return t.m(s, oldChar, newChar, flag, mask, marker);
   }

   public static String n(String s, String oldValue, String newValue, boolean flag, int mask, Object marker) {
      return t.n(s, oldValue, newValue, flag, mask, marker);
   }

   public static boolean p(String s, String other, boolean flag, int mask, Object marker) {
      return t.p(s, other, flag, mask, marker);
   }

   public static boolean s(CharSequence sequence, CharSequence other, boolean flag, int mask, Object marker) {
      return u.s(sequence, other, flag, mask, marker);
   }

   public static int x(CharSequence sequence, String s, int index, boolean flag) {
      return u.x(sequence, s, index, flag);
   }
}
