/*
 * Checks the favourite merchants list: a row dragged to a new place and a row swiped away change
 * the field's value, which joins merchant codes with '@'. Saving sends that value, and reopening
 * shows the order kept.
 */
package app.screen2;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screen.FlowRun;

/** The favourite merchants in the order the user drags them to, less the ones swiped away. */
@RunWith(RobolectricTestRunner.class)
public class DragSortListTest extends FlowRun {

    /**
     * Sends one touch event to the vertical middle of the given row, at the given x.
     */
    private void touch(DragSortList field, int action, float x, int row) {
        View view = field.list.getChildAt(row);
        long now = SystemClock.uptimeMillis();
        field.list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getTop() + view.getHeight() / 2f, 0));
    }

    @Test
    public void aDraggedRowMovesAndASwipedRowGoes() throws Exception {
        run("WDGFAV", "99005");
        DragSortList favourites = (DragSortList) ui.findComponent("favourites");
        assertEquals("GLB@SMT@AUT@EAS@PAL@SUN@MER", favourites.value());
        touch(favourites, MotionEvent.ACTION_DOWN, 10, 0);
        // Dropped on row 2, GLB moves after AUT: GLB@SMT@AUT becomes SMT@AUT@GLB.
        touch(favourites, MotionEvent.ACTION_UP, 10, 2);
        assertEquals("SMT@AUT@GLB@EAS@PAL@SUN@MER", favourites.value());
        touch(favourites, MotionEvent.ACTION_DOWN, 10, 0);
        // Down and up on the same row but across its width is a swipe, which removes SMT.
        touch(favourites, MotionEvent.ACTION_UP, favourites.list.getWidth() - 10, 0);
        run("save", "99005");
        assertEquals("AUT@GLB@EAS@PAL@SUN@MER", sent(1, "favourites"));
        // The bank keeps the order: the list comes back as saved.
        run("WDGFAV", "99005");
        assertEquals("AUT@GLB@EAS@PAL@SUN@MER", ((DragSortList) ui.findComponent("favourites")).value());
    }
}
