/*
 * Asset file names for the two languages in normal and bold weights; AppController.handleFonts
 * prefixes each with "fonts/" and picks one pair by the language flag.
 */
package com.tallatra.foracquire.App;

public class Fonts {
    public static String englishFont = "englishPoppins.ttf";
    public static String arabicFont = "arabicHelvetica.ttf";
    public static String englishFontBold = "englishPoppins-bold.ttf";
    public static String arabicFontBold = "arabicHelvetica-bold.ttf";
}
