/*
 * Converts a density-independent length to pixels by multiplying it by the display density.
 */
package beldevik.luck.spin.Activity.CommonClass;

import android.content.Context;

public class UnitHelper {
	/*
	 * dip to px
	 */

	public static float dipToPx(Context context, float dip) {
		float d = context.getResources().getDisplayMetrics().density;
		return d * dip;
	}
}
