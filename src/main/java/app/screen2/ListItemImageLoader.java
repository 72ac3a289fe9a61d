/*
 * Builds a drag image for a list row. It finds the on-screen row for an adapter position and
 * colors the row's first child from a style string. It then copies the row's drawing cache into a
 * bitmap and shows it in an ImageView that is reused across calls. recycle releases that bitmap
 * once the image is no longer needed.
 */
package app.screen2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import app.secure.DrawableLoader;

/** creates bitmap snapshots of list view items */
public class ListItemImageLoader implements DragSupport.ItemViewCallback
{
	public ListView listView;
	public int backgroundColor = Color.BLACK;
	public ImageView imageView;
	public Bitmap bitmap;
	public String imageUrl = null;
	public String hexColor = null;
	public String imageKey = null;
	public Context context;
	public Drawable drawable = null; 
	public int color;


	public ListItemImageLoader(ListView listView)
	{
		this.listView = listView;
	}

	@Override
	public final void recycle(View view)
	{
		((ImageView)view).setImageDrawable(null);
		// The image is detached first so the view never draws a recycled bitmap.
		bitmap.recycle();
		bitmap = null;
	}


	@Override
	public final View createItemView(int viewIndex, String imageUrl, Context context)
	{
		this.imageUrl = imageUrl;
		this.context = context;

		// Converts the adapter position into a child index: with position 5, one header and first
		// visible position 3, child 3 is used. Rows that are off screen give null, and the method
		// then returns null.
		View view = listView.getChildAt(viewIndex + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition());

		if (view != null)
		{
			hexColor = StyleParser.getHexColor(this.imageUrl);
			imageKey = StyleParser.getImageKey(this.imageUrl);
			// An image key takes precedence over a hex color; when neither is found, the first
			// child keeps its current background.
			if(imageKey != null){
				drawable = DrawableLoader.loadDrawable(context, imageKey);
			}
			else if(hexColor != null){
				// Splits a six-digit hex string into its channels; for example, ff8000 gives 255,
				// 128 and 0.
				int[] rgb = new int[]{
						Integer.parseInt(hexColor.substring(0, 2), 16),
						Integer.parseInt(hexColor.substring(2, 4), 16),
						Integer.parseInt(hexColor.substring(4), 16)};

				int colorResource = Color.rgb(rgb[0],rgb[1],rgb[2]);
				color = (colorResource);
			}
			ViewGroup templateView = (ViewGroup)view;
			if(templateView.getChildCount() > 0)
			{
				View vg = templateView.getChildAt(0);
				if(vg != null)
				{
					if(imageKey != null)
					{
						vg.setBackgroundDrawable(drawable);
					}
					else if(hexColor != null)
					{
						vg.setBackgroundColor(color);
					}
				}
			}

			// Clearing the pressed state keeps the touch highlight out of the snapshot.
			view.setPressed(false);
			
			view.setDrawingCacheEnabled(true);
			// The cache is copied because it is discarded once caching is disabled on the next
			// line.
			bitmap = Bitmap.createBitmap(view.getDrawingCache());
			view.setDrawingCacheEnabled(false);

			if (imageView == null) {
				imageView = new ImageView(listView.getContext());
			}

			imageView.setBackgroundColor(backgroundColor);
			imageView.setPadding(0, 0, 0, 0);
			imageView.setImageBitmap(bitmap);		
			// Sized to the row so the drag image has the same dimensions.
			imageView.setLayoutParams(new ViewGroup.LayoutParams( view.getWidth(), view.getHeight() ));

			return imageView;
		}
		return null;
	}

}
