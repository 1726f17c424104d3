/*
 * Two IDs in non-final static fields that any code may reassign.
 */
package app.res;

public abstract class ArrayIds {
	public static int array_a=0x7f030000;
	public static int practice_modes=0x7f030001;
}
