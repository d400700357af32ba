package com.ijipin.tool;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class Convert {

    //"0" for null or blank
    public static String toZeroStr(String s) {
        // Non-blank input comes back untrimmed.
        return s == null || s.trim().length() == 0 ? "0" : s;
    }

    //the parameter's ISO-8859-1 bytes read as GBK, "" for null
    public static String toGBK(String s) {
        // ISO-8859-1 maps each byte to one char, so GBK bytes read that way come back intact.
        return s == null ? "" : new String(s.getBytes(StandardCharsets.ISO_8859_1), Charset.forName("GBK"));
    }
}
