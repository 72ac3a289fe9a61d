/*
 * Animates a view in a RelativeLayout from zero to a target width or height by rewriting its
 * layout params on each frame. The constructor collapses the chosen dimension to 0 and makes the
 * view visible. applyTransformation then scales the target by the interpolated time and requests a
 * layout at each step.
 */
package app.map.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public final class SizeAnimation extends Animation {

    public View view;

    public int width;

    public int height;

    public RelativeLayout.LayoutParams layoutParams;

    public int axis;
    
    // axis 0 grows the width, any other value grows the height
    public SizeAnimation(View view, int dimen, int  axis)  {
        this.view=view;
        this.axis =axis;

        if(axis==0){
        width=dimen;
        }else {
        height=dimen;
        }

      // The view must already carry RelativeLayout.LayoutParams, or this cast throws; this one
      // params object is changed on every frame.
      layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
      if(this.axis==0) {
      layoutParams.width=0;
      }else{
      layoutParams.height=0;
      }
      view.setVisibility(View.VISIBLE);
    }
    
    @Override
    public final
    void applyTransformation(float interpolatedTime,Transformation t) {

        super.applyTransformation(interpolatedTime, t);
    
        try {

          if(interpolatedTime<1){
            if(axis==0) {
            // Multiplying and then dividing by 100 cancels out: with width 300 and time 0.5 this
            // gives 150, cut to an int.
            layoutParams.width =
				(int) ( width * (interpolatedTime * 100)/100);
            }else{
            layoutParams.height =
				(int) (height * (interpolatedTime * 100)/100);
            }
            view.requestLayout();
          }else {
            if(axis==0) {
	        layoutParams.width = width;
            view.setVisibility(View.VISIBLE);
            view.requestLayout();
          }else  {
            layoutParams.height = height;
            view.setVisibility(View.VISIBLE);
            view.requestLayout();
          }
            
         }
       
     
        } catch(Exception e){
           e.getMessage();
        }
    }
}
