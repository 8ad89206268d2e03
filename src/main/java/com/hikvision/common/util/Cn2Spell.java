/*
 * Converts text to Hanyu Pinyin with pinyin4j in one of three forms: the first letter of each
 * character, the full syllable of each character, or the first letter of the first character only.
 * All three methods share the static StringBuffer sb, clear it on entry and return its contents.
 * Characters with a code of 128 or less are copied unchanged. Other characters are looked up in
 * lowercase without tones, and only the first reading of a character with several is used.
 */
package com.hikvision.common.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 中文转换为拼音
 */
public class Cn2Spell
{
    public static StringBuffer sb = new StringBuffer();

    /** 得到中文首字母 */
    public static String getPinYinHeadChar(String str)
    {
        sb.setLength(0);
        char[] c = str.toCharArray();
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < c.length; i++)
        {
            if (c[i] > 128)
            {
                try
                {
                    // A character with no reading gives a null array, so the indexing throws; the
                    // exception is caught and that character is left out of the result.
                    sb.append(PinyinHelper.toHanyuPinyinStringArray(c[i], outputFormat)[0].charAt(0));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                sb.append(c[i]);
            }
        }
        return sb.toString();
    }

    public static String getPinYinFirstLetter(String str)
    {
        sb.setLength(0);
        // An empty string throws here. The first character is looked up with the default output
        // format and is kept as it is when it has no reading.
        char c = str.charAt(0);
        String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyinArray != null)
        {
            sb.append(pinyinArray[0].charAt(0));
        }
        else
        {
            sb.append(c);
        }
        return sb.toString();
    }

    /** 得到中文全拼 */
    public static String getPinYin(String str)
    {
        sb.setLength(0);
        char[] c = str.toCharArray();
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < c.length; i++)
        {
            if (c[i] > 128)
            {
                try
                {
                    sb.append(PinyinHelper.toHanyuPinyinStringArray(c[i], outputFormat)[0]);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                sb.append(c[i]);
            }
        }
        return sb.toString();
    }

}
