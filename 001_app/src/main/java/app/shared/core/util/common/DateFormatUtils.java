/*
 * Static text formatters: dates with SimpleDateFormat in the default locale, prices with
 * DecimalFormat, and phone numbers with their middle hidden.
 */
package app.shared.core.util.common;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text for times, prices and phone numbers.
 */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    public static String format(long time, String pattern) {
        // A new formatter on each call, since a SimpleDateFormat is not safe to share across
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String format(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** 12.5 -> "12.5", 12.0 -> "12". */
    public static String formatMoney(float money) {
        return new DecimalFormat("0.##").format(money);
    }

    /** "13812345678" -> "138****5678". */
    public static String maskPhone(String phone) {
        // Null and strings shorter than 11 characters are returned unchanged.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Longer strings keep their first 3 and last 4 characters, so a 13-character string has 6
        // middle characters replaced by four stars.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String maskPhoneNumber(String phone) {
        return maskPhone(phone);
    }
}
