/*
 * Checks Chinese ID numbers. A 15-digit number must be all digits with a real birth date from
 * 19yy. An 18-digit number must also have a real birth date and a final character that matches a
 * weighted checksum of its first 17 digits. isBirthday parses strictly and rejects dates after
 * today.
 */
package com.pelronor.sipay.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号码验证：18位（GB 11643 校验码）与15位旧号码
 */
public class IdcardValidator {
	/**
	 * One weight for each of the first 17 digits, taken in order.
	 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9,
			10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	public boolean isValidatedAllIdcard(String idcard) {
		if (idcard == null) {
			return false;
		}
		// Old 15-digit numbers hold a yyMMdd birth date at positions 6 to 11, which is read as a
		// 1900s year.
		if (idcard.length() == 15) {
			return idcard.matches("\\d{15}")
					&& isBirthday("19" + idcard.substring(6, 12));
		}
		// 18-digit numbers hold a yyyyMMdd date at positions 6 to 13. Any other length fails this
		// pattern.
		if (!idcard.matches("\\d{17}[0-9Xx]")
				|| !isBirthday(idcard.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
		}
		// The weighted sum mod 11 indexes CHECK_CODES. A remainder of 2 selects 'X', and
		// toUpperCase also accepts a lowercase 'x'.
		return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODES
				.charAt(sum % 11);
	}

	/**
	 * 出生日期必须是真实存在且不晚于今天的日期
	 */
	private boolean isBirthday(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		// Non-lenient parsing rejects dates such as 19880230 instead of rolling them into March.
		format.setLenient(false);
		try {
			return !format.parse(yyyyMMdd).after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}
}
