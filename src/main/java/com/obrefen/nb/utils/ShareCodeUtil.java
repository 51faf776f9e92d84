/*
 * Turns a post id into a letter share code and back, and pulls a letter name out of post or
 * content URLs. encodeId and decodeId are inverses over a reversed, offset decimal string whose
 * running digit sums mod 10 pick two-letter pairs. LETTER_PAIRS are the consecutive pairs of
 * ALPHABET, so a pair's index in ALPHABET divided by two gives back its digit.
 */
package com.obrefen.nb.utils;

import com.obrefen.app.AppState;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareCodeUtil {
    static String[] LETTER_PAIRS = { "QW", "ER", "TY", "UI", "OP", "AS", "DF", "GH", "JK", "LZ" };
    static String ALPHABET = "QWERTYUIOPASDFGHJKLZ";

    public static String encodeId( int postId ){

        String result = "QWQWQWQWQWQWER";

        try {
            List<Integer> digits = new ArrayList<Integer>();
            // Adding 1000000 gives at least seven digits, e.g. postId 5 becomes 1000005, reversed
            // to 5000001.
            int number = 1000000 + postId;
            String numberString = String.valueOf(number);
            numberString = reverseString(new StringBuilder(numberString).toString());
            int digitSum = 0;
            for (int index = 0; index < numberString.length(); index++) {
                // The running sums for 5000001 are 5,5,5,5,5,5,6, giving ASASASASASASDF; a parse
                // failure leaves the preset code, which decodes to 0.
                digitSum = (digitSum + Integer.parseInt(numberString.substring(index, index + 1))) % 10;
                digits.add(digitSum);
            }
            result = "";
            for (int index = 0; index < digits.size(); index++) {
                result = result + LETTER_PAIRS[digits.get(index)];
            }
        } catch (Exception e) {

        }
        return result;
    }

    public static int decodeId( String sharecode ){
        String code = sharecode;

        List<String> elements = new ArrayList<String>();
        // Reads whole pairs only, so an odd trailing letter is dropped, and an empty code makes
        // digits.get(0) throw.
        for (int index = 0; index <= code.length() - 2; index += 2) {
            elements.add(code.substring(index, index + 2));
        }

        List<Integer> digits = new ArrayList<Integer>();
        for (int index = 0; index < elements.size(); index++) {
            digits.add(ALPHABET.indexOf(elements.get(index)) / 2);
        }
        int digitSum = digits.get(0);
        for (int index = 1; index < digits.size(); index++) {
            // Undoes the running sum mod 10: for ASASASASASASDF the digits become 5,0,0,0,0,0,1,
            // reversed to 1000005 and returned as 5.
            int digit = digits.get(index) - digitSum;
            if (digit < 0) digit += 10;
            digits.set(index, digit);
            digitSum = (digitSum + digit) % 10;
        }
        String numberString = "";
        for (int index = 0; index < digits.size(); index++) {
            numberString = numberString + digits.get(index);
        }
        String number = reverseString(numberString);

        return Integer.parseInt(number) - 1000000;
    }

    /**
     * Reverses by swapping halves recursively, e.g. abc splits into a and bc and yields cb
     * followed by a.
     */
    public static String reverseString( String str ){
        String reString = str;

        int len = reString.length();

        if (len > 1) {
            String half1 = reString.substring(0, len / 2);
            String half2 = reString.substring(len / 2, len);
            reString = reverseString(half2) + reverseString(half1);
        }

        return reString;
    }

    public static String extractName( String url ){
        // The post prefix is tested first, so a URL holding both prefixes is read as a post; a URL
        // with neither prefix gives an empty string.
        if (url.contains(AppState.postUrlPrefix)) {
            return extractPostName(url);
        } else if (url.contains(AppState.contentUrlPrefix)) {
            return extractContentName(url);
        }

        return "";
    }

    public static String extractPostName( String url ){
        String name = null;
        // Group 1 is the run of letters right after post_, e.g. abc in .../post_abc?x=1; with no
        // match an empty string is returned.
        Matcher m = Pattern.compile("post_([a-zA-Z]+)[\\?|\\/]?").matcher(url);

        if (m.find()) {
            try {
                name = m.group(1);
            } catch (Exception ex) {

            }
        } else {
            name = "";
        }

        return name;
    }

    public static String extractContentName( String url ){
        String name = null;
        Matcher m = Pattern.compile("content\\/([a-zA-Z]+)[\\?|\\/]?").matcher(url);

        if (m.find()) {
            try {
                name = m.group(1);
            } catch (Exception ex) {

            }
        } else {
            name = "";
        }

        return name;
    }
}
