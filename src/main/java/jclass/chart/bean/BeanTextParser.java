package jclass.chart.bean;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Parser class for beans to convert from a text string into a set of strings.
 *
 *  + strings are separated by commas
 *  + commas inside double quotes or escaped with '\' do not separate
 *  + a '+' outside double quotes is dropped,
 *    example: "string1"+"string2" is equivalent to "string1string2"
 *  + line breaks are dropped
 *  + '\\', '\"' and '\,' give the escaped character
 */
public class BeanTextParser 
{
    /**
     * Delimiters come back as single tokens; the text between them is one token. Tab and form feed
     * land in the plain-text branch and are kept. Each field is trimmed. n unescaped commas
     * outside quotes give n+1 fields, so "" gives one empty field. The input "\"a,b\", c" gives
     * "a,b" and "c". A null string throws NullPointerException.
     */
    public static Vector parse(String str) {
        StringTokenizer tkn = new StringTokenizer(str, 
            "+\n\r\t\f\\,\"",
            true);
        Vector v = new Vector();
        boolean b_quotes = false;
        boolean b_escape = false;
        boolean b_space = false;
        boolean b_spacelast = false;
        StringBuffer sb = new StringBuffer("");

        while(tkn.hasMoreTokens()) {
            String token = tkn.nextToken();
            // Separate by commas.
            boolean b_append = false;
            boolean b_separate = false;
            if (token.equals("\\")) {
                if (!b_escape) {
                    b_escape = true;
                } else {
                    b_escape = false;
                    b_append = true;
                }
            } else if (token.equals("\"")) {
                if (b_escape) {
                    b_escape = false;
                    b_append = true;
                } else {
                    if (!b_quotes) {
                        b_quotes = true;
                    } else {
                        b_quotes = false;
                    }
                }
            } else if (token.equals("+")) {
                if (b_quotes) {
                    b_append = true;
                }
            } else if (token.equals(",")) {
                if (b_escape) {
                    b_escape = false;
                    b_append = true;
                } else if (!b_quotes) {
                    b_separate = true;
                } else {
                    b_append = true;
                }
            } else if (token.equals("\n") ||
                       token.equals("\r")) {
                // do not append line breaks
            } else {
                // Here a backslash before ordinary text is kept literally, so a\b stays a\b.
                if (b_escape) {
                    // keep a backslash that escapes nothing
                    sb.append("\\");
                    b_escape = false;
                }
                b_append = true;
            }
            if (b_append) {
                sb.append(token);
            }
            if (b_separate) {
                v.addElement(sb.toString().trim());
                sb = new StringBuffer("");
            }
        }
        // The last field is always added, so the result is never empty.
        v.addElement(sb.toString().trim());

        return v;
    }
}
