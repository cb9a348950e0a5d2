/*
 * Computes an age in whole years, either from a Date or from the birth-date digits of a 15- or
 * 18-digit ID number. It returns -1 for a birth date in the future, for any other ID length, or
 * when the digits fail to parse.
 */
package com.u8.sdk.realname.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 根据日期计算年龄
 */
public class AgeUtils {

    private static final int INVALID_AGE = -1;

    public static int getAgeByDate(Date birthDate) {

        Calendar calendar = Calendar.getInstance();
        // A birth date later than the current time gives -1 instead of a negative age.
        if (calendar.getTimeInMillis() - birthDate.getTime() < 0) {
            return INVALID_AGE;
        }

        int currentYear = calendar.get(Calendar.YEAR);     //当前年份
        int currentMonth = calendar.get(Calendar.MONTH) + 1; //当前月份
        int currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);//当前日期

        calendar.setTime(birthDate);
        int birthYear = calendar.get(Calendar.YEAR);
        int birthMonth = calendar.get(Calendar.MONTH) + 1;
        int birthDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // Suppose the birth date is month 6, day 15 of year Y, and today is month 6, day 14 of
        // year Y+24. The year difference is 24, the months are equal and 14 < 15, so the result is
        // 23.
        int age = currentYear - birthYear;
        if (currentMonth < birthMonth) {   //生日还没过，减一岁
            age--;
        } else if (currentMonth == birthMonth && currentDayOfMonth < birthDayOfMonth) {  //当前日期在生日之前，减一岁
            age--;
        }

        return age;
    }

    public static int getAgeByIDNumber(String idNumber) {

        String birthDateStr;
        //判断是否是15身份证号
        if (idNumber.length() == 15) {
            // In a 15-digit number, characters 6 to 11 are taken as yyMMdd and given a "19"
            // century prefix. In an 18-digit number, characters 6 to 13 are read as yyyyMMdd.
            birthDateStr = "19" + idNumber.substring(6, 12);
        } else if (idNumber.length() == 18) {
            birthDateStr = idNumber.substring(6, 14);
        } else {
            return INVALID_AGE;
        }

        // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over into
        // a valid date instead of raising ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        try {
            Date birthDate = sdf.parse(birthDateStr);
            return getAgeByDate(birthDate);
        } catch (ParseException e) {
            return INVALID_AGE;
        }

    }

}
