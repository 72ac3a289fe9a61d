/*
 * Slides a LinearLayout child by rewriting its bottom margin each frame and requesting a layout,
 * rather than transforming the drawn view. The constructor sets the starting margin, so it must
 * run before the animation starts.
 */
package app.screen2;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public final class SlideAnimation extends Animation
{
  public View view;
  public LinearLayout.LayoutParams layoutParams;
  public int slideDistance;
  public int direction;
  
  // direction 0 slides the view in; any other value slides it out and hides it
  public SlideAnimation(View view, int direction, int slideDistance)
  {
    this.view = view;
    this.slideDistance = slideDistance;
    layoutParams = ((LinearLayout.LayoutParams) view.getLayoutParams());
    this.direction = direction;
    
    if (direction == 0){
  	  this.layoutParams.bottomMargin = -this.slideDistance;  
    }else{
  	  this.layoutParams.bottomMargin = 0;  
    }
    view.setVisibility(View.VISIBLE);
  }
   
  @Override
  public final void applyTransformation(float normalized_time, Transformation transformation)
  {
	super.applyTransformation(normalized_time, transformation);
	
    try
    {
      
      if (normalized_time < 1f){
    	  
    	if(direction == 0){
    	  // The margin rises linearly to 0: with slideDistance 200 at time 0.25 it is -200 + 50 =
    	  // -150.
    	  layoutParams.bottomMargin = -slideDistance + (int) ((float) slideDistance * normalized_time);
    	}else{
      	  // Mirrors the slide-in: the same example gives -50.
      	  layoutParams.bottomMargin = -(int) ((float) slideDistance * normalized_time);
    	}
      	view.requestLayout();
      	       	
      } else {
    	// The last frame sets the end margin outright; sliding out then sets GONE, removing the
    	// view from layout.
    	if(direction == 0){
      	  layoutParams.bottomMargin = 0;
          view.setVisibility(View.VISIBLE);
    	}else{
           layoutParams.bottomMargin = -slideDistance;
           view.setVisibility(View.GONE);
    	}
       	view.requestLayout();
      }
       
    }catch(Exception e) {
    	e.getMessage();
    }
  }
}
