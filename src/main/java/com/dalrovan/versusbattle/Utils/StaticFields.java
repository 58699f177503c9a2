/*
 * VERSUS_PREF names the SharedPreferences file, and COINS_USER is the int key for the coin
 * balance.
 */
package com.dalrovan.versusbattle.Utils;

public class StaticFields
{
    public static String VERSUS_PREF = "VERSUS_PREF_KEY";
    public static String SELECTED_CATEGORY = "VERSUS_SELECTED_CATEGORY_KEY";
    public static String FIRST_RUN = "VERSUS_FIRST_RUN_KEY";
    public static String COINS_USER = "VERSUS_COINS_COUNT_KEY";
}
