/*
 * A single ID in a non-final static field.
 */
package app.res;

public abstract class XmlIds {
	public static int xml_a=0x7f150004;
}
