package app.res;

/**
 * Type byte 0x0e. The values must match the packaged resource table.
 */
public abstract class MenuIds {
	public static int a=0x7f0e0001;
	public static int categoryMenu=0x7f0e0002;
	public static int global=0x7f0e0003;
	public static int menu_practice_detail=0x7f0e0004;
	public static int menu_quiz=0x7f0e0005;
	public static int menu_search=0x7f0e0006;
	public static int menu_statistic=0x7f0e0007;
	public static int main=0x7f0e0008;
}
