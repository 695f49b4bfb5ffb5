/*
 * Builds a lowercase initials string for a name. It tokenizes the name with the shared
 * PinyinTokenizer and appends the first character of each token: the pinyin of converted tokens,
 * or the raw text of the others. For example, tokens with pinyin "zhang" and "san" give "zs".
 */
package com.soltebex.dtrmyy_hospital.chat.initials;

import android.annotation.SuppressLint;

import com.soltebex.dtrmyy_hospital.common.pinyin.PinyinTokenizer;

import java.util.ArrayList;

public class PinyinInitials {


    @SuppressLint("DefaultLocale")
    public static String toInitials(String name) {
        ArrayList<PinyinTokenizer.PinyinToken> tokens = PinyinTokenizer.getInstance().tokenize(name);
        StringBuilder sb = new StringBuilder();
        // A null or empty token list skips the loop, so the method returns "".
        if (tokens != null && tokens.size() > 0) {
            for (PinyinTokenizer.PinyinToken token : tokens) {
                // type 2 marks a token converted to pinyin
                if (PinyinTokenizer.PinyinToken.PINYIN == token.type) {
                    // Tokens with a null or empty pinyin or text add nothing, so they are skipped
                    // and not counted as an initial.
                    if (token.pinyin != null && !"".equals(token.pinyin))
                        sb.append(token.pinyin.charAt(0));

                } else {
                    if (token.text != null && !"".equals(token.text)) {
                        sb.append(token.text.charAt(0));
                    }
                }
            }
        }
        // Lowercases with the default locale, which is why the DefaultLocale lint warning is
        // suppressed on this method.
        return sb.toString().toLowerCase();
    }

}
