/*
 * Date helpers that parse and format date strings and read fields through Calendar, using the
 * default time zone. Most methods build a fresh SimpleDateFormat on each call. isToday is the
 * exception: it uses the per-thread format from getDateFormat and removes it after parsing. Parse
 * failures are handled per method: some return -1 or "", some log and return false, and isToday
 * passes ParseException to its caller.
 */
package com.cyrato.newline.xibenstock.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/** <br>
 * 日期时间工具类，提供时间日期的字符串化
 */
public class DateUtils {

	/**
	 * 格式化给定的年月日。
	 * @param year 特定的年数值
	 * @param month 特定的月数值
	 * @param day 特定的日数值
	 * @return 形如 2012-12-12 这样的格式化字符串
	 */
	public static String formatDate(int year, int month, int day) {
		// Only month and day are padded; the year is appended as is, so month 3 and day 9 end with
		// "-03-09".
		StringBuilder sb = new StringBuilder();
		sb.append(year);
		sb.append("-");
		sb.append(padTwo(month));
		sb.append("-");
		sb.append(padTwo(day));
		return sb.toString();
	}

    /**
     * Per-thread "yyyy-MM-dd" format. getDateFormat fills it lazily, and isToday removes it after
     * each use.
     */
    private static ThreadLocal<SimpleDateFormat> dateFormatHolder;

	static {
		new ThreadLocal<SimpleDateFormat>() {
			@Override
			protected SimpleDateFormat initialValue() {
				return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			}
		};
		// The holder starts empty for every thread, so getDateFormat must create the format on
		// first use.
		dateFormatHolder = new ThreadLocal<>();
	}


    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 计算特定日期的月数值
     * @param date 特定的Date对象
     * @return 日期对象的月份数值
     */
    public static int getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is zero-based, so 1 is added to give 1 to 12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static SimpleDateFormat getDateFormat() {
        // Created once per thread on demand, with the CHINA locale.
        if (dateFormatHolder.get() == null) {
            dateFormatHolder.set(new SimpleDateFormat("yyyy-MM-dd",
                    Locale.CHINA));
        }
        return dateFormatHolder.get();
    }

	public static String formatDay(long milliseconds) {
		Date d = new Date(milliseconds);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(d);
	}

	/**
	 * 计算特定日期的日数值
	 * @param date 日期字符串
	 * @return 日期的日数值
	 */
	public static int getDayOfMonth(String date) {
		// Returns -1 if the string does not parse as yyyy-MM-dd.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date userData = sdf.parse(date);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(userData);
			return calendar.get(Calendar.DAY_OF_MONTH);
		} catch (Exception e) {
			return -1;
		}
	}

	public static int getDayOfMonth(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 格式化特定的时间字符串
	 * <p>
	 * 如果对应的日期是今天，则返回`10:20`这样的格式
	 * <p>
	 * 如果是今年的其它日期，则返回`12-12`这样的格式，否则返回`2012-12-12`这样的格式
	 * 
	 * @param dateStr
	 *            形如 yyyy-MM-dd HH:mm:ss 的时间字符串
	 * @return 格式化后的字符串，解析失败时返回空字符串
	 */
	public static String formatRelativeDate(String dateStr) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm");
			SimpleDateFormat dateSdf = new SimpleDateFormat("MM-dd");
			SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM-dd");

			Calendar dateTime = Calendar.getInstance();
			// Parse failure here lands in the catch, and the method returns "".
			dateTime.setTime(sdf.parse(dateStr));

			Calendar now = Calendar.getInstance();
			if (dateTime.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
				// Day of year is compared only after the years match, so the same calendar day in
				// another year falls to the full-date branch.
				if (dateTime.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
					return timeSdf.format(dateTime.getTime());
				} else {
					return dateSdf.format(dateTime.getTime());
				}
			} else {
				return yearSdf.format(dateTime.getTime());
			}
		} catch (Exception e) {

		}
		return "";
	}
	/**
	 * 格式化特定的时间字符串
	 * <p>
	 * 今天的时间格式化成HH:mm，其它日期格式化成MM月dd日HH:mm
	 * @return
	 */
    public static String formatTimeDisplay(String dateStr) {
        // The input must contain a space, with a date part split by "-" and a time part split by
        // ":". Without a space, index 1 throws. A value whose date is not today, such as month 06,
        // day 27 at 09:05, gives "06月27日09:05".
        String time = dateStr.split(" ")[1];

        String[] part = time.split(":");

        String date = dateStr.split(" ")[0];

        String[] partDate = date.split("-");

        SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM-dd");
        String formatDate = yearSdf.format(new Date(System.currentTimeMillis()));
        if (formatDate.equals(dateStr.split(" ")[0])) {
            return part[0] + ":" + part[1];
        } else {
            return partDate[1] + "月" + partDate[2] + "日" + part[0] + ":" + part[1];
        }
    }

	public static String formatHourMinute(String dateStr) {
		try {
			// Input must start with yyyy-MM-dd HH:mm; parse reads only that prefix, so trailing
			// seconds are ignored. Failure gives "".
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date d = sdf.parse(dateStr);
			SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm");
			return timeSdf.format(d);
		} catch (Exception e) {

		}
		return "";
	}

	public static int getCurrentHour() {
		GregorianCalendar gc = new GregorianCalendar();
		return gc.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * 判断日期是不是今天
	 * @param date FORMAT为"yyyy-MM-dd"格式的日期字符串
	 * @return true为是 false为不是
	 */
	public static boolean isToday(String date) throws ParseException {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(System.currentTimeMillis()));
		Calendar otherTime = Calendar.getInstance();
		// DateFormat.parse reads only the leading yyyy-MM-dd, so a string with a time after it
		// also parses. Removing the per-thread format afterwards means the next call creates a new
		// one.
		otherTime.setTime(getDateFormat().parse(date));
		dateFormatHolder.remove();
		// Same day means equal year and equal day of year.
		return (otherTime.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
				&& otherTime.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR) == 0);

	}

	/**
	 * 判断当前时间是不是下午五点以后
	 *
	 * @return true为是 false为不是
	 */
	public static boolean isPastFivePm() {
		int hour = getCurrentHour();
		int minute = getCurrentMinute();
		// Returns true from 17:01 through 23:59; exactly 17:00 still returns false.
		if (hour > 17) {
			return true;
		}
		if (hour == 17) {
			if (minute > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断日期是不是今天之前的日期
	 * @param date FORMAT为"yyyy-MM-dd"格式的日期字符串
	 * @return true为是 false为不是
	 */
	public static boolean isBeforeToday(String date)  {
		Date d = new Date(System.currentTimeMillis());
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		String curDate = f.format(d);
		// Today is split into numbers the same way as the argument, and the two are then compared
		// year, month, then day. With equal year and month, input day 10 against today's 12 gives
		// true, while the same day gives false. A string without two "-" separators, or with
		// non-numeric parts, throws.
		int currentYear = Integer.parseInt(curDate.split("-")[0]);
		int currentMonth = Integer.parseInt(curDate.split("-")[1]);
		int currentDay = Integer.parseInt(curDate.split("-")[2]);

		int beforeYear = Integer.parseInt(date.split("-")[0]);
		int beforeMonth = Integer.parseInt(date.split("-")[1]);
		int beforeDay = Integer.parseInt(date.split("-")[2]);

		if (beforeYear < currentYear) {
			return true;
		} else if (beforeYear > currentYear) {
			return false;
		}
		if (beforeMonth < currentMonth) {
			return true;
		} else if (beforeMonth > currentMonth) {
			return false;
		}
		if (beforeDay < currentDay) {
			return true;
		}

		return false;
	}

    public static int getCurrentMinute() {
        GregorianCalendar gc = new GregorianCalendar();
        return gc.get(Calendar.MINUTE);

    }

    /**
     * 计算特定日期的月数值
     *
     * @param dateStr
     *            日期字符串
     * @return 日期对象的月份数值
     */
    public static int getMonth(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date userData = sdf.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(userData);
            return calendar.get(Calendar.MONTH) + 1;
        } catch (Exception e) {
            return -1;
        }
    }

	/**
	 * 计算特定日期的年数值
	 * 
	 * @param dateStr
	 *            日期字符串
	 * @return 日期字符串的年数值
	 */
	public static int getYear(String dateStr) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date userData = sdf.parse(dateStr);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(userData);
			return calendar.get(Calendar.YEAR);
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * 给个位数补零
	 * 
	 * @param n
	 *            一个整数
	 * @return 如果整数是1位数，那么返回前面补0的2位数
	 */
	public static String padTwo(int n) {
		return n < 10 ? 0 + "" + n : "" + n;
	}

    /**
     * 判断两个时间是否为同一分钟
     *
     * @param time1 yyyy-MM-dd HH:mm
     * @param time2 yyyy-MM-dd HH:mm
     * @return true为同一分钟 false为不同分钟
     */
    public static boolean isSameMinute(String time1, String time2) {
        // Both strings are parsed to minute precision, so any seconds after the minute are
        // ignored. If either fails to parse, the result is false.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        boolean isSame = false;
        try {
            Date first = f.parse(time1);
            Date second = f.parse(time2);
            if(first.getTime() - second.getTime() == 0) {
                isSame = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isSame;
    }
    /**
     *判断两个时间对象，time1是否晚于time2
     * @param time1 yyyy-MM-dd HH:mm
     * @param time2 yyyy-MM-dd HH:mm
     * @return true 则time1靠后
     */
    public static boolean isAfterMinute(String time1, String time2) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        boolean isSame = false;
        try {
            Date first = f.parse(time1);
            Date second = f.parse(time2);
            // Strictly later: equal minutes give false, and a parse failure also gives false.
            if(first.getTime() - second.getTime() > 0) {
                isSame = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isSame;
    }
    /**
     *判断两个字符串所转换的时间对象的时间先后
     * @param time1 2018-06-27
     * @param time2 2018-06-27
     * @param f 日期格式化对象
     * @return true 则time1靠后
     */
    public static boolean isAfterWithFormat(String time1, String time2, SimpleDateFormat f) {
        // The caller's format decides the precision of the comparison. Equal times or a parse
        // failure give false.
        boolean isAfter = false;
        try {
            Date first = f.parse(time1);
            Date second = f.parse(time2);
            if(first.getTime() - second.getTime() > 0) {
                isAfter = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isAfter;
    }

	/**
	 * 取一个给定年月之前的一个月字符串
	 * 
	 * @param year 年数值
	 * @param month 月数值
	 * @return 传入的时间的上个月时间
	 */
	public static String previousMonth(int year, int month) {
		String startDate;

		// January wraps to December of the year before: year y, month 1 gives (y-1)-12, and month
		// 3 gives y-02.
		if (month == 1) {
			startDate = formatYearMonthParts(year - 1, 12);
		} else {
			startDate = formatYearMonthParts(year, month - 1);
		}

		return startDate;
	}

	/**
	 * <br>
	 * 获取上一个月的年月字符串。
	 * 
	 * @return 比现在早一个月
	 */
	public static String getLastMonth() {
		Date currentDate = new Date(System.currentTimeMillis());
		int year = getYear(currentDate);
		int month = getMonth(currentDate);
		String startDate;
		// Same wrap as previousMonth, applied to the current year and month.
		if(month == 1) {
			startDate = formatYearMonthParts(year - 1,12);
		} else {
			startDate = formatYearMonthParts(year, month - 1);
		}

		return startDate;
	}

	/**
	 * 获取当前时间
	 * 
	 * @return
	 */
	public static String getCurrentTime() {
		SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm");
		return timeSdf.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * 获取当前日期
	 * <p>
	 * 转换为形如2012-12-12这样的字符串
	 * 
	 * @return
	 */
	public static String getCurrentDate() {
		Date currentDate = new Date(System.currentTimeMillis());
        return new SimpleDateFormat("yyyy-MM-dd").format(currentDate);
	}

	/**
	 * 格式化给定的年月日和时间字符串到一起。
	 * @param year 年数值
	 * @param month 月数值
	 * @param day 日数值
	 * @param time 时间字符串
	 * @return 形如 2018-01-03 12:45 的字符串
	 */
	public static String combineDateTime(int year, int month, int day, String time) {
		SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar calendar = Calendar.getInstance();
		// The Calendar keeps the current time of day, but only its yyyy-MM-dd part is used. Fields
		// are lenient, so day 32 rolls into the next month. time must parse as HH:mm after the
		// date and a space.
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DAY_OF_MONTH, day);

		Date date = calendar.getTime();
		SimpleDateFormat yMdSdf = new SimpleDateFormat("yyyy-MM-dd ");
		try {
			date = dateSdf.parse(yMdSdf.format(date) + time);
		} catch (ParseException e) {
			e.printStackTrace();
			date = null;
		}
		return dateSdf.format(date);
	}

    public static boolean isCurrentMonth(int targetMonth) {
        Date currentTime = new Date(System.currentTimeMillis());
        int currentMonth = getMonth(currentTime);
        // Compares the month number only; the year is not checked.
        return currentMonth == targetMonth ? true : false;
    }

    public static boolean isSameMonth(String time1, String time2) {
	    if(TextUtils.isEmpty(time1) || TextUtils.isEmpty(time2)) {
	        return false;
        }
        // Compares only the month digits of the date part, so the same month in different years
        // counts as the same. An empty or null input gives false.
        return time1.split(" ")[0].split("-")[1]
                .equals(time2.split(" ")[0].split("-")[1]);
    }

    /**
     * 判断两个时间是否不在同一个月
     * @return true 则不在同一个月
     */
    public static boolean isDifferentMonth(long firstTimeStamp, long secondTimeStamp) {
        Calendar firstC = Calendar.getInstance();
        firstC.setTimeInMillis(firstTimeStamp);

        Calendar secondC = Calendar.getInstance();
        secondC.setTimeInMillis(secondTimeStamp);
        // Any year difference, or a month difference within the same year, counts as different
        // months in the default time zone.
        int yearDiff = Math.abs(firstC.get(Calendar.YEAR) - secondC.get(Calendar.YEAR));
        if(yearDiff > 0) {
            return true;
        }
        int monthDiff = Math.abs(firstC.get(Calendar.MONTH) - secondC.get(Calendar.MONTH));
        if(monthDiff > 0) {
            return true;
        }

        return false;
    }

    public static String getWeekdayOf(Date date) {
        String[] weeks = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the array from 0; the
        // clamp keeps the index at least 0.
        int weedayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        weedayIndex = weedayIndex < 0 ? 0 : weedayIndex;

        return weeks[weedayIndex];
    }

    public static String getWeekdayName(int indexOfWeek) {
        String[] weeks = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
        // Index 0 is Sunday; only 0 to 6 are valid.
        return weeks[indexOfWeek];
    }

    public static boolean isNoonSlot(String time, int year, int month, int day) {
	    // True only when time equals exactly 12:00 or 12:30 on the given day, compared to the
	    // minute; times in between give false.
	    String beginTime = DateUtils.combineDateTime(year, month, day, "12:00");
	    String endTime = DateUtils.combineDateTime(year, month, day, "12:30");

	    return isSameMinute(beginTime, time) || isSameMinute(endTime, time);
    }

    /**
     * 根据传入的毫秒时间串格式化生成年月字符串
     * @param milliseconds 指定日期的毫秒数
     * @return 传入的毫秒时间串格式化生成的年月字符串，以形如2018年01月的格式表示
     */
    public static String formatYearMonth(long milliseconds) {
        Date d = new Date(milliseconds);
        // Example shape: year 4 digits, then 年, two-digit month, then 月.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        return sdf.format(d);
    }
    /**
     * 拼接指定的年和月数值的字符串
     * <p>
     * 月数值不足两位时将使用0进行补充
     *
     * @param year
     *            指定的年数
     * @param month
     *            指定的月数
     * @return 形如 2012-12 这样的格式化字符串
     */
    public static String formatYearMonthParts(int year, int month) {
        // Only the month is padded, so month 3 gives "-03".
        StringBuilder sb = new StringBuilder();
        sb.append(year);
        sb.append("-");
        sb.append(padTwo(month));

        return sb.toString();
    }

    public static String getToday() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    public static String getCurrentYearMonth() {
        Date currentDate = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        return formatter.format(currentDate);
    }

    /**
     * @param dateTime 形如 yyyy-MM-dd HH:mm 的时间字符串
     * @param timestampView
     */
    @SuppressLint("SetTextI18n")
    public static void setFormattedTime(String dateTime, TextView timestampView) {
        // Empty or null input leaves the view unchanged.
        if(TextUtils.isEmpty(dateTime)) {
            return;
        }
        try {
            // isToday reads only the date prefix. Today shows HH:mm from the time part; any other
            // day shows MM-dd. A string that does not start with yyyy-MM-dd raises ParseException,
            // which is logged, and the view is left unchanged.
            if(DateUtils.isToday(dateTime)) {
                timestampView.setText(dateTime.split(" ")[1].split(":")[0] + ":"
                        + dateTime.split(" ")[1].split(":")[1]);
            } else {
                timestampView.setText(dateTime.split(" ")[0].split("-")[1] + "-"
                        + dateTime.split(" ")[0].split("-")[2]);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
