package com.brabeza.gantt;

/** keep the runtime as a single instance */
public class RuntimeHelper
{
    private static Runtime runtime = null;

    public static void initRuntime()
    {
        runtime = Runtime.getRuntime();
    }
}
