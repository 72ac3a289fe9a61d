/*
 * Draws a filled circle as a bullet in the leading margin beside the first line of the text it is
 * attached to, and reserves margin space for it on every line.
 */
package app.screen2;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public final class BulletSpan implements LeadingMarginSpan {

	  public final int indent;
	  public final int radius;
	  public final boolean hasColor;
	  public final int colorValue;

	  public BulletSpan(int radius, int indent) {
	    this.indent = indent;
	    this.radius = radius;
	    this.hasColor = false;
	    this.colorValue = 0;
	  }

	  @Override
	  @SuppressLint({"NewApi"})
	  public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout)
	  {
	    // draw the bullet only on the first line of the span
	    if (((Spanned)text).getSpanStart(this) == start)
	    {
	      Paint.Style previousStyle = paint.getStyle();
	      int previousColor = 0;
	      if (this.hasColor)
	      {
	        previousColor = paint.getColor();
	        paint.setColor(this.colorValue);
	      }
	      paint.setStyle(Paint.Style.FILL);
	      // The centre sits radius + 1 pixels from the margin edge in direction dir and halfway
	      // between top and bottom. With x 0, dir 1 and radius 4 it lands at 5. Style, and colour
	      // when hasColor is set, are put back afterwards because the paint is shared with text
	      // drawing.
	      canvas.drawCircle(x + dir * (1 + this.radius), (top + bottom) / 2.0F, this.radius, paint);
	      if (this.hasColor) {
	        paint.setColor(previousColor);
	      }
	      paint.setStyle(previousStyle);
	    }
	  }

	  @Override
	  public final int getLeadingMargin(boolean first)
	  {
	    // Every line gets the same width, the bullet diameter plus the indent, so radius 4 and
	    // indent 10 give 18.
	    return 2 * this.radius + this.indent;
	  }
	}
