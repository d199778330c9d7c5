/*
 * Parses a compact ISO 8601 period made of one number and one unit letter into a unit name and a
 * count, then serialises them as "unit" and "value". Any other input, null included, becomes
 * UNKNOWN with value 0.
 */
package io.sysatix.capacitorjs.plugins.purchases.classes.results;

import io.sysatix.capacitorjs.plugins.purchases.interfaces.Result;

import com.getcapacitor.JSObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IsoPeriodJson implements Result {

    public final String unit;
    public final int value;

    /**
     * Only one number followed by D, W, M or Y matches, so "P1M" gives MONTH 1 and "P3D" gives DAY
     * 3. Combined forms such as "P1Y2M", lowercase letters or trailing spaces fall back to
     * UNKNOWN.
     */
    public static final Pattern ISO_PERIOD_PATTERN = Pattern.compile("^P(\\d+)([DWMY])$");

    public IsoPeriodJson(String str) {
        final Matcher matcher;
        if (str == null) {
            matcher = null;
        } else {
            matcher = ISO_PERIOD_PATTERN.matcher(str);
        }
        if (matcher == null || !matcher.matches()) {
            this.unit = "UNKNOWN";
            this.value = 0;
        } else {
            String unitStr = "UNKNOWN";
            String group = matcher.group(2);
            if (group != null) {
                switch (group) {
                    case "D":
                        unitStr = "DAY";
                        break;
                    case "W":
                        unitStr = "WEEK";
                        break;
                    case "M":
                        unitStr = "MONTH";
                        break;
                    case "Y":
                        unitStr = "YEAR";
                        break;
                }
            }
            this.unit = unitStr;
            // The pattern sets no digit limit, so a count beyond int range, such as
            // "P99999999999D", makes parseInt throw NumberFormatException from the constructor.
            this.value = Integer.parseInt(matcher.group(1));
        }
    }

    @Override
    public JSObject toJSObject() {
        JSObject json = new JSObject();
        json.put("unit", this.unit);
        json.putInt(this.value, "value");
        return json;
    }
}
