package com.zalrevan.xinxun_counselor.utils.currency;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MyDecimalFormat {
	public static String getDouble(double l) {
		// Always eight decimals, e.g. 1.5 gives "1.50000000". DecimalFormat rounds half-even by
		// default.
		DecimalFormat df = new DecimalFormat("0.00000000");
		return df.format(l);
	}

	public static double getDouble_6(double l) {
		DecimalFormat df = new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.US));
		// Rounds through a string, e.g. 0.1234567 gives 0.123457. The string is written with a
		// point whatever the device's language, since parseDouble reads only that.
		return Double.parseDouble(df.format(l));
	}

	public static String getDouble(double l, String s) {
		DecimalFormat df = new DecimalFormat(s);
		return df.format(l);
	}

}
