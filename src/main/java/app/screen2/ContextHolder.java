/*
 * Carries an image settings object together with a Context; the one-argument constructor leaves
 * settings null.
 */
package app.screen2;

import android.content.Context;

public final class ContextHolder implements ComponentMarker
{
	public ImageSettings settings;
	public Context context;
	public ContextHolder(ImageSettings setting, Context context)
	{
		this.settings = setting;
		this.context = context;
	}
	public ContextHolder(Context context)
	{
		this.context = context;
	}

}
