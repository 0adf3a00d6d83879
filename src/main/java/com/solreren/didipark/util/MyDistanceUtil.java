/*
 * Parses a metre count and formats it for display; non-numeric text throws NumberFormatException.
 * For example, "850.4" rounds to "850m", and "1260" gives 1.26, then "1.3km".
 */
package com.solreren.didipark.util;

public class MyDistanceUtil {

    /** Metres as shown to the user: "800m" below a kilometre, else "1.2km". */
    public static String getDistance(String metres) {
        double m = Double.parseDouble(metres);
        if (m < 1000) {
            return Math.round(m) + "m";
        }
        return String.format("%.1fkm", m / 1000);
    }
}
