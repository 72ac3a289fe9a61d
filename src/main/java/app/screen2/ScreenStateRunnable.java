/*
 * Carries a screen, a show-or-hide flag and an animation flag. When run on any thread, it casts
 * the screen's activity to Activity and posts a ScreenStateTask to its UI thread.
 */
package app.screen2;

import android.app.Activity;

public final class ScreenStateRunnable implements Runnable
{
	public final PageState screen;
	public final boolean showing;
	public final boolean animated;
	
	public ScreenStateRunnable(PageState screen, boolean showing, boolean animate)
	{
		this.screen   = screen;
		this.showing  = showing;
		this.animated = animate;
	}
	@Override
	public final void run()
	{
		((Activity)this.screen.activity).runOnUiThread(new ScreenStateTask(this));
	}
}
