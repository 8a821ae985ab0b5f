/*
 * Holds one row of the level table, with one public field per column; LevelDbHelper builds fifty
 * of these and copies each field into its same-named column.
 */
package com.torlavo.bucketball;

public class LevelRow {

    public int id = 0;
    public int level = 0;
    public int red = 0;
    public int green = 0;
    public int yellow = 0;
    public int clear = 0;

    public LevelRow(int id, int level, int red, int green, int yellow, int clear) {
        this.id = id;
        this.level = level;
        this.red = red;
        this.green = green;
        this.yellow = yellow;
        this.clear = clear;
    }

}
