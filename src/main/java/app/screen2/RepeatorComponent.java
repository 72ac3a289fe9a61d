package app.screen2;

import android.graphics.drawable.Drawable;

/** A component repeated per record that shows a picked image. */
public interface RepeatorComponent extends Component {
    int getRepeatorIndex();
    void setImage(Drawable image);
}
