/*
 * Holds the fixed catalogue for balls, buckets and themes as parallel static arrays. Each item has
 * a name, a price in coins and drawable resources, all found by the same zero-based index that the
 * database stores in its cid column. SplashActivity seeds rows with cid values 0..9, 0..2 and 0..8
 * to match these positions, so arrays describing one kind of item must keep the same length and
 * order.
 */
package com.torlavo.bucketball;

public class GameData {

    public static String ballNames[]=new String[]{"simple","soccer","volley","rugby","basket","tennnis","bowling","planet","flower","apple"};
    public static String themeNames[]=new String[]{"Theme 1","Theme 2","Theme 3","Theme 4","Theme 5","Theme 6","Theme 7","Theme 8","Theme 9"};
    /**
     * Theme prices by index: ThemeActivity charges themePrices[i] for the theme whose cid is i, so
     * index 0 costs nothing and index 8 costs 10000.
     */
    public static Integer themePrices[]=new Integer[]{0,500,1000,1500,2000,3000,4000,5000,10000};
    public static Integer ballPrices[]=new Integer[]{0,500,1000,1500,1700,1800,2000,2200,2500,3000};
    public static Integer bucketPrices[]=new Integer[]{0,2500,5000};
    public static String bucketNames[]=new String[]{"free","simple","deluxe"};
    public static Integer bucketColorIcons[]=new Integer[]{R.drawable.rbucket,R.drawable.gbucket,R.drawable.ybucket};
    public static Integer simpleBucketIcons[]=new Integer[]{R.drawable.sbucket1,R.drawable.sbucket2,R.drawable.sbucket3};
    public static Integer deluxeBucketIcons[]=new Integer[]{R.drawable.dbucket1,R.drawable.dbucket2,R.drawable.dbucket3};
    public static Integer simpleBallIcons[]=new Integer[]{R.drawable.sball1,R.drawable.sball2,R.drawable.sball3};
    public static Integer soccerIcons[]=new Integer[]{R.drawable.soccer1,R.drawable.soccer2,R.drawable.soccer3};
    public static Integer volleyIcons[]=new Integer[]{R.drawable.volley1,R.drawable.volley2,R.drawable.volley3};
    public static Integer rugbyIcons[]=new Integer[]{R.drawable.rugby1,R.drawable.rugby2,R.drawable.rugby3};
    public static Integer basketIcons[]=new Integer[]{R.drawable.basket1,R.drawable.basket2,R.drawable.basket3};
    public static Integer tennisIcons[]=new Integer[]{R.drawable.tennis1,R.drawable.tennis2,R.drawable.tennis3};
    public static Integer bowlingIcons[]=new Integer[]{R.drawable.bowling1,R.drawable.bowling2,R.drawable.bowling3};
    public static Integer planetIcons[]=new Integer[]{R.drawable.planet1,R.drawable.planet2,R.drawable.planet3};
    public static Integer flowerIcons[]=new Integer[]{R.drawable.flower1,R.drawable.flower2,R.drawable.flower3};
    public static Integer appleIcons[]=new Integer[]{R.drawable.apple1,R.drawable.apple2,R.drawable.apple3};
    /**
     * Background per theme index. The last entry is a raw resource rather than a drawable, and the
     * loadTheme methods detect it by comparing the index with length - 1, so adding a theme after
     * it changes which entry gets that handling.
     */
    public static Integer themeImages[]=new Integer[]{R.drawable.back,R.drawable.theme1,R.drawable.theme2,R.drawable.theme3,R.drawable.theme4,R.drawable.theme5,R.drawable.theme6,R.drawable.theme7,R.raw.theme8};



}
