/*
 * Downloads bitmaps by URL on one background thread and caches them in a synchronized map keyed by
 * URL. Callers push an ImageRequest onto queue.requests under its lock, start loaderThread while
 * it is new and notify it while it waits. The thread pops the newest request, downloads and caches
 * the result, and, if the target view still carries that URL as its tag, posts a BitmapUpdater to
 * the UI thread of the view's Activity. A placeholder drawable, loaded once in the constructor,
 * stands in for failed images.
 */
package app.screen2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alnemex.util.AlnemexUtils;

import app.secure.DrawableLoader;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/** Loads remote bitmaps on a background thread and caches them. */
public final class ImageLoader {
	    
	    /** An image cache for, well, the images. */
	    public Map<String, Bitmap> bitmapCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	    
	    /** The thread loading the images in queue. */
	    public LoaderThread loaderThread;
	    
	    /** The request queue. */
	    public RequestQueue queue = new RequestQueue();
	     	    
	    public File cacheDir;

	    /**
	     * Returns null when opening, reading or decoding fails, out of memory included; the
	     * finally block closes the stream whenever it was opened.
	     */
	    public static Bitmap downloadBitmap(String url) {
	    	InputStream in = null;   
	        try {  
	            in = new URL(url).openStream();  
                Bitmap b = BitmapFactory.decodeStream(in);
	            in.close();
	            return b;
	        } catch (Exception e) {
	        	e.printStackTrace();
	        } catch (OutOfMemoryError e) {
	        	e.printStackTrace();
	        } finally {
	            if (in != null) {
	                try { in.close(); } catch (Exception e) { }
	            }
	        }
	        return null;
	    }

	    /** Placeholder image. */
	    public BitmapDrawable placeholder = null ;
	    /** Queue for image requests. */
	    public final class RequestQueue        
	    {	    
	        /** A stack of ImageRequest objects */
	        public Stack<ImageRequest> requests = new Stack<ImageRequest>();
	    }
	    
	    /** A simple image request, serves as a container. */
	    public final class ImageRequest        
	    {	    
	        /** Remote URL of the bitmap. */
	        public String url;	        
	        /** The view whose tag holds the remote URL of the bitmap. */
	        public ImageView target;
	        

	        /** Constructor.
	         *  @param inurl The remote URL of the bitmap.
	         *  @param intarget The target view.
	         */
	        public ImageRequest(String inurl, ImageView intarget)
	        {
	            url    = inurl;
	            target = intarget;
	        }
	    }
	    
	    /** Thread that will load the images when there's something on the queue. */
	    public final class LoaderThread extends Thread    
	    {
	        @Override
	        public final void run()
	        {
	            try 	            
	            {	                	            	
	                while (true) {
	                	
	                    // wait must hold the stack's monitor; pushers take the same lock before
	                    // notifying, so a request pushed just before waiting is seen by the size
	                    // check instead of being lost.
	                    synchronized(queue.requests) {
	                        if (queue.requests.size() == 0)
	                        {
	                            queue.requests.wait();
	                        }
	                    }

	                    if (queue.requests.size() != 0) {		                   
		                    ImageRequest imgReq = null;	                        
	                        synchronized(queue.requests) {
	                            // Stack order is last in, first out, so the most recently
	                            // requested image loads first.
	                            imgReq = queue.requests.pop();
	                        }	                        	                  
	 	                    Bitmap bmp = downloadBitmap(imgReq.url);	                    	                    	                        	                    
	 	                    // A failed download is stored as null too, so containsKey turns true
	 	                    // and the adapter does not queue that URL again.
	 	                    bitmapCache.put(imgReq.url, bmp);
 	                        

	                    	// Rows are recycled, so the view may now show another URL; only a
	                    	// matching tag gets the bitmap. The tag must be a String and the
	                    	// view's context an Activity, or the cast throws and ends the thread.
	                    	if(((String)imgReq.target.getTag()).equals(imgReq.url)) {                     
		                        BitmapUpdater bmpUpdater = new BitmapUpdater(bmp,imgReq.target);	                        
		                        ((Activity)imgReq.target.getContext()).runOnUiThread(bmpUpdater);	                        
	                    	}
	                    }
	                    
	                    // Interruption is checked once per pass; an interrupt while waiting ends
	                    // the loop through InterruptedException instead, and any other exception
	                    // or error also ends run.
	                    if (Thread.interrupted()) {
	                        break;
	                    }	                    
	                }
	                
	            } catch (InterruptedException e) { 
	            } catch (Exception e) {	            	
	            } catch (OutOfMemoryError e) {
	            }
	        }
	    }
	    
	    /** Runs on the GUI thread. */
	    public final class BitmapUpdater implements Runnable        
	    {
	        public Bitmap       bmp = null ; 	        
	        public ImageView target = null; 

	        public BitmapUpdater(Bitmap inbmp, ImageView tgt)	        
	        {
	            bmp    = inbmp;
	            target = tgt; 
	        }

	        /** Shows the loaded bitmap, or the placeholder if loading failed. */
	        @Override
	        public final void run() 
	        {	           
	            BitmapDrawable d2 = new BitmapDrawable(bmp);	            
	            if (bmp != null) {	                                     
	                target.setImageBitmap(bmp);
	            } else {	                		            	
	                if (placeholder != null) {	                
		            	target.setImageDrawable(placeholder);
 	                    target.invalidate();
	                }
	            }
	        }
	    }

	    /** Constructor. */
	    public ImageLoader(Context parent) {
	        // The thread is created here but started by the first caller that queues a request;
	        // one priority step below normal leaves the UI thread ahead of it.
	        loaderThread = new LoaderThread();
	        loaderThread.setPriority(Thread.NORM_PRIORITY - 1);
	        cacheDir = parent.getCacheDir();
	        if (!cacheDir.exists()) {
	            cacheDir.mkdirs();
	        }

	          try {
			// Any failure loading the placeholder is swallowed and leaves it null, and then
			// pending or failed images show nothing in its place.
			placeholder = (BitmapDrawable) DrawableLoader.loadDrawable(parent, AlnemexUtils.DEFAULT_FB_FRIEND_IMAGENAME);
	          } catch(Exception e) {
	          
	          }
	    }
}
