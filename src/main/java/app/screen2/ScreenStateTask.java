/*
 * Runs on the UI thread after ScreenStateRunnable posts it. It first resets the screen's current
 * component if one is set. It then passes the screen ID and animation flag to the shared manager:
 * handleUIEvent when showing, handleUIEventNoValidation otherwise.
 */
package app.screen2;

import com.alnemex.util.AlnemexUtils;

public final class ScreenStateTask implements Runnable
{
	public final ScreenStateRunnable runnable;
	
	public ScreenStateTask(ScreenStateRunnable runnable) 
	{
		this.runnable = runnable;
	}
	@Override
	public final void run()
	{
		ScreenStateRunnable screenStateRunnable  = this.runnable;
		boolean showing     = screenStateRunnable.showing;
		Component component = screenStateRunnable.screen.currentComponent;
		if (showing)
		{
			if (component != null)
			{
				component.reset();
			}
			AlnemexUtils.vscreenPrimManager.handleUIEvent(screenStateRunnable.screen.screenId, screenStateRunnable.animated);
			return;
		}
		if (component != null)
		{
			component.reset();
		}
		AlnemexUtils.vscreenPrimManager.handleUIEventNoValidation(screenStateRunnable.screen.screenId, screenStateRunnable.animated);
	}
	
}
