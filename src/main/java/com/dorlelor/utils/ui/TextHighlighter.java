/*
 * A singleton that scans a TextView's current text with one phone-number regex. If anything
 * matches, it replaces the text with a copy carrying a foreground colour span over each match.
 */
package com.dorlelor.utils.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Colours the phone numbers (mobile or landline) inside a TextView's text.
 */
public class TextHighlighter {

    /**
     * Alternatives are tried left to right: 11 digits starting with 1; a 0 plus 2 or 3 digits, an
     * optional dash, then 7 or 8 digits; or 3 or 4 digits, a dash, then 7 or 8 digits. There are
     * no word boundaries, so part of a longer digit run can match.
     */
    private static final Pattern PHONE = Pattern.compile("1\\d{10}|0\\d{2,3}-?\\d{7,8}|\\d{3,4}-\\d{7,8}");

    private static final TextHighlighter INSTANCE = new TextHighlighter();

    public static TextHighlighter getInstance() {
        return INSTANCE;
    }

    public void highlight(Context context, TextView textView, int color) {
        CharSequence text = textView.getText();
        if (text == null || text.length() == 0) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = PHONE.matcher(text);
        boolean found = false;
        while (matcher.find()) {
            spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
        }
        // The text is set only when something matched, so text with no numbers keeps its existing
        // object and spans.
        if (found) {
            textView.setText(spannable);
        }
    }
}
