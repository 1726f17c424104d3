/*
 * style_a–style_c lie far above the named styles, which run without gaps from 0x7f130001 to
 * 0x7f130005.
 */
package app.res;

public abstract class StyleIds {
	public static int style_a=0x7f130130;
	public static int style_b=0x7f130131;
	public static int style_c=0x7f130147;
	public static int AlertDialogCustom=0x7f130001;
	public static int AlertStyle=0x7f130002;
	public static int AppTheme_AlertDialog=0x7f130003;
	public static int appTheme=0x7f130004;
	public static int dialog_theme=0x7f130005;
}
