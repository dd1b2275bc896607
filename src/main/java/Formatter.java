import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.util.Locale;

/**
 * <p>Static class that handles various formatting tasks.</p>
 *
 * <p>Provides methods to parse text into integers or decimals without throwing runtime
 * exceptions that can derail a sequence of events (like parsing strings from a file or
 * network packet where you don't care about the return values as long as you set reasonable
 * default values).  This format of programming avoids try-catch blocks and useless
 * exception handling code.</p>
 */

public class Formatter {

    /** Set to <code>true</code> to enable debugging or warnings. */
    private static boolean debug = false;

    /** Decimal formatter, with a point as its decimal separator in every locale. */
    private static DecimalFormat decimalFormatter = new DecimalFormat("###0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));

    /**
     * Returns a text string as an integer.
     *
     * @param   text Text to convert to integer.
     *
     * @return  Integer value (0 if not parsable).
     */
    public static int formatAsInteger(String text) {
        // Any failure, such as null, empty text, non-digits or a value outside the int range,
        // yields 0. A failed parse therefore looks the same as a real "0".
        int result = 0;
        try {
            result = Integer.parseInt(text);
        } catch (Exception e) {
            ;
        }

        return result;
    }

    /**
     * Parses a text string into a decimal, rounded to two decimal places.
     *
     * @param   text Text to parse.
     *
     * @return  Decimal value (-1.0 if not parsible).
     */
    public static double formatAsDouble(String text) {
        return formatAsDouble(text, 2, 2);
    }

    /**
     * Parses a text string into a decimal, rounded to two decimal places.
     *
     * @param   text Text to parse.
     * @param   minDigits Currently unused.
     *
     * @return  Decimal value (-1.0 if not parsible).
     */
    public static double formatAsDouble(String text, int minDigits) {
        return formatAsDouble(text, minDigits, 2);
    }

    /**
     * Parses a text string into a decimal, rounded to two decimal places.
     *
     * @param   text Text to parse.
     * @param   minDigits Currently unused.
     * @param   maxDigits Currently unused.
     *
     * @return  Decimal value (-1.0 if not parsible).
     */
    public static double formatAsDouble(String text,
                                        int    minDigits,
                                        int    maxDigits) {
        // -1.0 marks failure but is also the result of parsing "-1", so callers cannot tell the
        // two apart. Example: "3.14159" gives 3.14.
        double value = -1D;
        try {
            value = Double.parseDouble(text);
            value = formatDouble(value);
        } catch (Exception e) {
            ;
        }

        return value;
    }

    /**
     * Formats a decimal value to include two digits after the decimal point,
     * rounding the last digit if necessary.
     *
     * @param   value Decimal to format.
     *
     * @return  Formatted decimal value (-1.0 on failure).
     */
    public static double formatDouble(double value) {
        // Round-trips through the "###0.00" pattern, for example 12.3456 becomes "12.35" and then
        // 12.35.
        double formattedValue = -1D;
        try {
            FieldPosition fp = new FieldPosition(0);
            StringBuffer sb = new StringBuffer();
            decimalFormatter.format(value, sb, fp);
            formattedValue = Double.parseDouble(sb.toString());
        } catch (Exception e) {
            ;
        }
        return formattedValue;
    }
}  // class Formatter
