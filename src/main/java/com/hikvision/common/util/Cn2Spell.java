package com.hikvision.common.util;

import d.a.a.a.a_2;
import d.a.a.a.b_2;
import d.a.a.a.c_2;

/**
 * 中文转换为拼音
 */
public class Cn2Spell
{
    /**
     * All three methods clear and reuse this one buffer and return a String copy of it.
     */
    public static StringBuffer sb = new StringBuffer();

    /** 得到中文首字母 */
    public static String getPinYinHeadChar(String str)
    {
        sb.setLength(0);
        char[] c = str.toCharArray();
        b_2 outputFormat = new b_2();
        outputFormat.a(a_2.b);
        outputFormat.a(c_2.b);
        for (int i = 0; i < c.length; i++)
        {
            // Characters above 128 are converted and others are appended unchanged. If the
            // conversion throws, that character is left out.
            if (c[i] > 128)
            {
                try
                {
                    // Only the first letter of the first result is kept.
                    sb.append(d.a.a.c_2.a(c[i], outputFormat)[0].charAt(0));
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
        // Only the first character is used, and an empty string throws. A null result keeps the
        // character itself.
        char c = str.charAt(0);
        String[] pinyinArray = d.a.a.c_2.a(c);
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
        b_2 outputFormat = new b_2();
        outputFormat.a(a_2.b);
        outputFormat.a(c_2.b);
        for (int i = 0; i < c.length; i++)
        {
            if (c[i] > 128)
            {
                try
                {
                    sb.append(d.a.a.c_2.a(c[i], outputFormat)[0]);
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
