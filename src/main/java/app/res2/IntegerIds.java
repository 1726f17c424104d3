/*
 * One non-final public static int field, read at runtime and reassignable.
 */
package app.res2;

public abstract class IntegerIds {
    public static int INTEGER_1 = 2131755008;
}
