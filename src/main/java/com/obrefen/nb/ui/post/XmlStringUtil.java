/*
 * Filters strings down to characters allowed in XML: tab, line feed, carriage return, and the
 * listed code ranges from 0x20 upward. removeInvalidXmlChars keeps the allowed characters in their
 * original order. It returns the original string object when nothing was dropped. Both public
 * methods call length() on their argument, so it must not be null.
 */
package com.obrefen.nb.ui.post;

public class XmlStringUtil
{
    /**
     * 是否包含合法的xml字符
     * 
     * @return 如果包含，则返回true
     */
    public static boolean hasXmlChar(String in)
    {
        boolean retval = false;

        // 遍历string中的每个字符
        int length = in.length();
        // The scan stops at the first allowed character, and an empty string gives false.
        for (int i = 0; i < length; i++)
        {
            char c = in.charAt(i);

            if (isXmlChar(c))
            {
                retval = true;
                break;
            }
        }

        return retval;
    }


    /**
     * 是否是xml字符
     * 
     * @param c 要判断的字符
     * @return 如果是xml字符则返回true
     */
    private static boolean isXmlChar(char c)
    {
        // For example, 0x41 passes while 0x1F and 0xFFFE fail.
        return c == 0x9 || c == 0xA || c == 0xD ||
                c >= 0x20 && c <= 0xD7FF ||
                c >= 0xE000 && c <= 0xFFFD ||
                c >= 0x10000 && c <= 0x10FFFF;
    }


    /**
     * 去掉不合法的xml字符
     */
    public static String removeInvalidXmlChars(String in)
    {
        String retval = in;

        // 仅当字符串中包含合法字符时才作相应处理
        if (hasXmlChar(in))
        {
            // 遍历字符串的每个字符，如果该字符合法，则将其追加到StringBuilder中
            StringBuilder out = null;
            int length = in.length();
            for (int i = 0; i < length; i++)
            {
                char c = in.charAt(i);

                // 如果字符合法
                if (isXmlChar(c))
                    if (out != null)
                        out.append(c);
                    else
                    {
                        // The builder is created only at the first allowed character, sized to the
                        // input length.
                        out = new StringBuilder(in.length());
                        out.append(c);
                    }
            }

            // 如果StringBuilder不为空且长度与原始字符串不相等
            // 则需要用StringBuilder中的内容代替原始字符串作为返回值
            if (out != null && out.length() != length)
            {
                retval = out.toString();
            }
        }

        return retval;
    }
}
