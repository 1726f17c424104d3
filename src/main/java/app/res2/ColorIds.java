/*
 * Six ascending values in non-final public static int fields, read at runtime and reassignable by
 * any code.
 */
package app.res2;

public abstract class ColorIds {
    public static int COLOR_1 = 2131099747;
    public static int COLOR_2 = 2131100376;
    public static int COLOR_3 = 2131100401;
    public static int COLOR_4 = 2131100428;
    public static int COLOR_5 = 2131100429;
    public static int COLOR_6 = 2131100432;
}
