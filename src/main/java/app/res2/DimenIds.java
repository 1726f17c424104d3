/*
 * Ten values in non-final public static int fields, so each read happens at runtime and any code
 * may reassign them. The values ascend from DIMEN_1 to DIMEN_10.
 */
package app.res2;

public abstract class DimenIds {
    public static int DIMEN_1 = 2131230908;
    public static int DIMEN_2 = 2131231034;
    public static int DIMEN_3 = 2131231036;
    public static int DIMEN_4 = 2131231044;
    public static int DIMEN_5 = 2131231045;
    public static int DIMEN_6 = 2131231046;
    public static int DIMEN_7 = 2131231055;
    public static int DIMEN_8 = 2131231056;
    public static int DIMEN_9 = 2131231058;
    public static int DIMEN_10 = 2131231080;
}
