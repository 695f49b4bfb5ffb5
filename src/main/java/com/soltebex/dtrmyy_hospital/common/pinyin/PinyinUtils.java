/*
 * Converts text to pinyin strings using the tokenizer singleton. A pinyin token is represented by
 * its pinyin, and any other token by its original text. Both methods lower-case the result with
 * the default locale and return an empty string when the tokenizer gives back null or no tokens.
 */
package com.soltebex.dtrmyy_hospital.common.pinyin;

import android.annotation.SuppressLint;

import java.util.ArrayList;

public class PinyinUtils {

    @SuppressLint("DefaultLocale")
    public static String toPinyin(String source) {
        ArrayList<PinyinTokenizer.PinyinToken> tokens = PinyinTokenizer.getInstance().tokenize(source);
        StringBuilder stringBuilder = new StringBuilder();
        if (tokens != null && tokens.size() > 0) {
            for (PinyinTokenizer.PinyinToken token : tokens) {
                // Tokens other than type 2 (a Chinese character) are appended as their own text.
                // A type 2 token contributes its pinyin.
                if (PinyinTokenizer.PinyinToken.PINYIN != token.type) {
                    stringBuilder.append(token.text);
                } else {
                    stringBuilder.append(token.pinyin);
                }
            }
        }
        return stringBuilder.toString().toLowerCase();
    }

    @SuppressLint("DefaultLocale")
    public static String toPinyinInitials(String source) {
        ArrayList<PinyinTokenizer.PinyinToken> tokens = PinyinTokenizer.getInstance().tokenize(source);
        StringBuilder stringBuilder = new StringBuilder();
        if (tokens != null && tokens.size() > 0) {
            for (PinyinTokenizer.PinyinToken token : tokens) {
                if (PinyinTokenizer.PinyinToken.PINYIN != token.type) {
                    if (token.text != null && !"".equals(token.text)) {
                        stringBuilder.append(token.text.charAt(0));
                    }
                } else {
                    if (token.pinyin != null && !"".equals(token.pinyin)) {
                        stringBuilder.append(token.pinyin.charAt(0));
                    }
                }
            }
        }
        return stringBuilder.toString().toLowerCase();
    }
}
