/*
 * Two non-final public static int fields; MENU_1 holds the smaller value.
 */
package app.res2;

public abstract class MenuIds {
    public static int MENU_1 = 2131427330;
    public static int MENU_2 = 2131427380;
}
