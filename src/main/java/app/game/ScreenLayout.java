package app.game;

// Screen dimensions and layout areas
public class ScreenLayout extends BasicView
{
	public static final Rect LEFT_AREA = new Rect(30.0f, 260.0f, 130.0f, 360.0f);
	public static final Rect MIDDLE_AREA = new Rect(130.0f, 260.0f, 230.0f, 360.0f);
	public static final Rect RIGHT_AREA = new Rect(230.0f, 260.0f, 330.0f, 360.0f);
	public static final Rect MENU_AREA = new Rect(10.0f, 10.0f, 110.0f, 90.0f);
	public static final Rect WASTE_AREA = new Rect(100.0f, 380.0f, 260.0f, 480.0f);
	// Draw area: same as waste area
	public static final Rect DRAW_AREA = WASTE_AREA;
	// Reference point for the upper and lower bounds
	public static final Point2 CENTER_POINT = new Point2(180.0f, 370.0f);
	public Point2 startPoint = new Point2(280.0f, 80.0f);
	public Point2[] slots = null;
	// Center point for overall layout
	public Point2 center = null;
	public Rect dialogBounds = null;
	public Rect upperBounds = new Rect();
	public Rect lowerBounds = new Rect();

	/**
	 * The screen size is read once here, so later size changes do not move center or dialogBounds.
	 */
	ScreenLayout()
	{
		// Initialize center point at 1/3 width, 1/2 height
		int centerX = screenWidth / 3;
		int centerY = screenHeight / 2;
		center = new Point2(centerX, centerY);
		// Initialize dialog bounds centered at 90% height
		int dialogLeft = screenWidth / 2 - 100;
		// The dialog is 200 wide and 40 tall, centred at 90% height; a height of 800 gives y 700
		// to 740.
		float dialogCenterY = screenHeight * 0.9f;
		int dialogRight = screenWidth / 2 + 100;
		dialogBounds = new Rect(dialogLeft, dialogCenterY - 20.0f, dialogRight, dialogCenterY + 20.0f);
		slots = new Point2[2];
		slots[0] = new Point2(180.0f, 60.0f);
		slots[1] = new Point2(180.0f, 30.0f);
		// Define upper bounds around the center point
		float boundLeft = CENTER_POINT.x - 80.0f;
		float boundRight = CENTER_POINT.x + 80.0f;
		upperBounds.left = boundLeft;
		upperBounds.right = boundRight;
		float boundBottom = CENTER_POINT.y + 120.0f;
		upperBounds.top = CENTER_POINT.y - 120.0f;
		upperBounds.bottom = boundBottom;
		// Define lower bounds (smaller region at bottom)
		lowerBounds.left = boundLeft;
		lowerBounds.right = boundRight;
		// lowerBounds spans y 350 to 470 with the same x range, inside the lower part of
		// upperBounds.
		lowerBounds.top = boundBottom - 140.0f;
		lowerBounds.bottom = boundBottom - 20.0f;
	}
	// Returns zero-position offset value
	public static final int getZeroOffset()
	{
		return 0;
	}
	// Returns card width constant
	public static final int getCardWidth()
	{
		// computeX relies on this width for its spacing and offsets.
		return 20;
	}
}
