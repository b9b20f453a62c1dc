/*
 * Turns text into the strings the app list sorts and searches by: each character in the range
 * U+4E00 to U+9FA5 goes through pinyin4j with one shared format, and any other character is kept,
 * lowercased. toPinyin keeps whole syllables, while toSimplePinyin and buildMatchPin keep one
 * letter per character. getFirstLetter keeps the first letter of the first character.
 * isPinyinInput and isLatinInput sort a query by which of these strings it should be matched
 * against.
 */
package app.host.core.util.pinyin;

import com.ixvirex.adocker.data.model.app.IndexAppInfo;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Pinyin for the app picker's index letters and search: Chinese characters become their
 * lowercase toneless pinyin, everything else is lowercased.
 */
public class PinyinUtils {
    /**
     * Shared by every call and set once in the static block: lowercase, no tone marks, and ü
     * written as v.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    // The pinyin of one Chinese character, or null for any other character
    private static String pinyinOf(char c) {
        if (!isChinese(c)) {
            return null;
        }
        try {
            // A character with several readings yields several strings, and only the first is
            // used; a null or empty result or any exception gives null, so the callers fall back
            // to the character itself.
            String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return all == null || all.length == 0 ? null : all[0];
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isChinese(char c) {
        return c >= '\u4e00' && c <= '\u9fa5';
    }

    // "微信 Pay" gives "weixin pay"
    public static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String py = pinyinOf(c);
            sb.append(py != null ? py : String.valueOf(Character.toLowerCase(c)));
        }
        return sb.toString();
    }

    // The initials used for prefix search: "微信" gives "wx", "WeChat" gives "wechat"
    public static String buildMatchPin(IndexAppInfo info, String label) {
        return toSimplePinyin(label);
    }

    public static boolean isLetterStart(String text) {
        return text != null && text.length() > 0 && text.substring(0, 1).matches("[a-zA-Z]");
    }

    public static boolean isChineseStart(String text) {
        return text != null && text.length() > 0 && isChinese(text.charAt(0));
    }

    public static String getFirstLetter(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        String py = pinyinOf(text.charAt(0));
        // Only the Chinese branch is lowercase: "微信" gives "w", while "WeChat" gives "W", because
        // the other branch keeps the case of the text.
        return py != null ? py.substring(0, 1) : text.substring(0, 1);
    }

    // Chinese characters give their first pinyin letter, the rest is lowercased as is
    public static String toSimplePinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String py = pinyinOf(c);
            sb.append(py != null ? py.charAt(0) : Character.toLowerCase(c));
        }
        return sb.toString();
    }

    // Plain ASCII that cannot be pinyin (digits, spaces, signs): searched by name
    public static boolean isLatinInput(String text) {
        // A query of letters only counts as pinyin input, so "wx" is false here while "wx 2" is
        // true; non-ASCII text such as Chinese is false for both checks.
        return text.matches("\\p{ASCII}+") && !isPinyinInput(text);
    }

    // Letters only: searched by pinyin initials and by pinyin letters in order
    public static boolean isPinyinInput(String text) {
        return text.matches("[a-zA-Z]+");
    }
}
