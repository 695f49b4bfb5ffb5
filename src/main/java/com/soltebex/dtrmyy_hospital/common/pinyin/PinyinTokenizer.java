/*
 * Turns a string into an ordered token list, using one shared instance whose pinyin format is
 * fixed once. ASCII letters and digits are buffered and flushed as one LATIN token when any other
 * character or the end arrives. E.g. "张3a b" gives PINYIN 张/zhang, LATIN 3a and LATIN b.
 */
package com.soltebex.dtrmyy_hospital.common.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Splits text into tokens: each Chinese character with its pinyin (PINYIN), each run of Latin
 * letters and digits as it is (LATIN), and any other character as it is (UNKNOWN). Spaces are
 * dropped.
 */
public class PinyinTokenizer {

    public static class PinyinToken {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        public String text;
        public String pinyin;

        PinyinToken(int type, String text, String pinyin) {
            this.type = type;
            this.text = text;
            this.pinyin = pinyin;
        }
    }

    private static final PinyinTokenizer instance = new PinyinTokenizer();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinTokenizer() {
        // Lower case, no tone marks, and ü written as v.
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static PinyinTokenizer getInstance() {
        return instance;
    }

    public ArrayList<PinyinToken> tokenize(String source) {
        ArrayList<PinyinToken> tokens = new ArrayList<>();
        if (source == null) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (char c : source.toCharArray()) {
            // c < 128 keeps the run to ASCII; full-width letters and digits take the per-character
            // path.
            if (c < 128 && Character.isLetterOrDigit(c)) {
                latin.append(c);
                continue;
            }
            // Flushing first keeps the tokens in source order.
            if (latin.length() > 0) {
                tokens.add(new PinyinToken(PinyinToken.LATIN, latin.toString(), latin.toString()));
                latin.setLength(0);
            }
            // Whitespace is dropped but still ends a Latin run, so "a b" gives two tokens.
            if (Character.isWhitespace(c)) {
                continue;
            }
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The format is fixed in the constructor; wrapping the exception as unchecked
                // means tokenize declares no checked exception.
                throw new IllegalStateException(e);
            }
            // pinyin4j returns null for characters with no reading, such as punctuation, which
            // become UNKNOWN tokens; a character with several readings keeps only the first.
            if (readings != null && readings.length > 0) {
                tokens.add(new PinyinToken(PinyinToken.PINYIN, String.valueOf(c), readings[0]));
            } else {
                tokens.add(new PinyinToken(PinyinToken.UNKNOWN, String.valueOf(c), String.valueOf(c)));
            }
        }
        // A run at the very end has no following character to flush it.
        if (latin.length() > 0) {
            tokens.add(new PinyinToken(PinyinToken.LATIN, latin.toString(), latin.toString()));
        }
        return tokens;
    }
}
