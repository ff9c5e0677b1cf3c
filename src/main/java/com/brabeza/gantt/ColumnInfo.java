package com.brabeza.gantt;

/** Title, width and cell alignment of a table column */
public class ColumnInfo {
    static String[] names = { "ID", "Name", "Start", "Finish", "Duration", "% Complete", "Resources" };
    String name;
    int width;
    int alignment;

    ColumnInfo(String name, int width, int alignment) {
        this.name = name;
        this.width = width;
        this.alignment = alignment;
    }
}
