/*
 * Builds a vertical, scrollable list of images. Their sources come from tilde-separated session
 * data chosen by the current screen ID. Entries starting with "http" load from the network through
 * GlideHolder. Other entries are treated as drawable names with any extension removed. Tapping an
 * image runs an action on screens "16009" and "16021". On "16021", the tap also stores the gift ID
 * at the same index from "MEGIFTLST2" before the action runs.
 */
package app.calendar.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.CustomComponentInterface;

public class CalendarImageView extends CustomComponentInterface {
    public final UIController uiController;

    public int screenWidth;
    public int screenHeight;
    public String pendingSelection;
    public DisplayMetrics displayMetrics;

    public CalendarImageView(final Context context, UIController uiController) {
        super(context);
        this.uiController = uiController;
        displayMetrics = context.getResources().getDisplayMetrics();

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // On a 1080-pixel-wide screen this is 896.4. It is kept as a double so the view height at
        // 448 is 896.4 × 0.71 = 636 pixels after truncation.
        final double imageSide = screenWidth * 0.83;

        final double imageGap = screenHeight * 0.02;

        final int width = (int) (screenWidth * 0.83);
        // For a width of 896, this gives 896 × 5 / 7 = 640 pixels. Glide resizes each image to
        // this size at 429.
        final int height = width * 5 / 7;

        ScrollView scrollView = new ScrollView(context);
        scrollView.setFillViewport(true);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(layoutParams);
        // The single empty entry is a fallback only. Each branch below replaces
        // resourceImagePairs.
        String[] resourceGiftIdPairs = {""};
        String[] resourceImagePairs = {""};

        // On screen "16021", this list must have at least as many entries as the image list, or
        // the lookup at 424 throws ArrayIndexOutOfBoundsException.
        if (uiController.getSessionData("MEGIFTLST2") != null) {
            resourceGiftIdPairs = uiController.splitTildeList(uiController.getSessionData("MEGIFTLST2"));
        }

        if (uiController.getApplicationCurrentScreenID().equals("16009")) {

            String giftImages = null;
            // The test reads "N16009_cegiftimginput0", and the next line reads the same key, since
            // "" + 0 gives the same text.
            if (uiController.getSessionData("N16009_cegiftimginput0") != null)
                giftImages = uiController.getSessionData("N16009_cegiftimginput"+ 0);
            // With no stored images, one placeholder drawable named "img_selectimage" is shown
            // instead.
            if(giftImages != null)
                resourceImagePairs = uiController.splitTildeList(giftImages);
            else
                resourceImagePairs = new String[] {"img_selectimage"};
        } else if (uiController.getApplicationCurrentScreenID().equals("16021")) {

            resourceImagePairs = uiController.splitTildeList(uiController.getSessionData("N16021_cPTMimglist" + 0));

        }else if (uiController.getApplicationCurrentScreenID().equals("16010")) {

            resourceImagePairs = uiController.splitTildeList(uiController.getSessionData("N16010_cPTMconfimg" + 0));

        }else {
             resourceImagePairs = uiController.splitTildeList(uiController.getSessionData("N1241_cDTAegiftcomp0"));
        }

        // Each image entry gets its own ImageView, listener and layout parameters.
        for (int i = 0; i < resourceImagePairs.length; i++) {
            String giftId ="";
            if(uiController.getApplicationCurrentScreenID().equals("16021")) {
                giftId = resourceGiftIdPairs[i];
            }
            // A final copy is needed because the click listener captures the gift ID for this row.
            final String selectedGiftId = giftId;

            ImageView imageView = new ImageView(context);
            // DiskCacheStrategy.NONE means each image is decoded again from its source on every
            // load and is not read from Glide's disk cache.
            com.bumptech.glide.request.RequestOptions override = new com.bumptech.glide.request.RequestOptions()
                    .centerCrop()
                    .override(width, height).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
            // The "http" prefix also matches "https" addresses.
            if (resourceImagePairs[i].startsWith("http")) {
                GlideHolder.get(context)
                        .loadUrlString(resourceImagePairs[i])
                        .apply(override)
                        .into(imageView);
            } else {
                // Only the text after the last dot is removed, so "gift.card.png" becomes
                // "gift.card".
                String imagepath = resourceImagePairs[i].contains(".") ?
                        resourceImagePairs[i].substring(0, resourceImagePairs[i].lastIndexOf('.')) :
                        resourceImagePairs[i];
                // An unknown name resolves to 0 at 479, and that value is still passed to Glide as
                // the resource ID.
                GlideHolder.get(context)
                        .loadResourceId(getDrawableId(imagepath))
                        .apply(override)
                        .into(imageView);
            }

            // Each view spans the full screen width, while the loaded image is cropped to the
            // smaller size set at 429.
            LinearLayout.LayoutParams prms = new LinearLayout.LayoutParams(
                    (int) screenWidth, (int) (imageSide * 0.71));
            prms.weight = 1.0f;
            prms.gravity = Gravity.CENTER;
            // Every image, including the first one, gets a top margin of 2% of screen height, for
            // example 48 pixels on a 2400-pixel screen.
            prms.setMargins(0, (int) imageGap, 0, 0);
            imageView.setLayoutParams(prms);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The screen ID is read again at tap time, so the action depends on the screen
                    // showing when the image is tapped, not when it was built.
                    if(getUiController(CalendarImageView.this).getApplicationCurrentScreenID().equals("16009")) {
                        getUiController(CalendarImageView.this).performAction("EGIFT", true, false, null);
                    }else if(getUiController(CalendarImageView.this).getApplicationCurrentScreenID().equals("16021")){
                        // Set before the action runs, so the tapped ID is what PTMEGFT sends
                        // (BankingFormHandler reads it as gptmimglst).
                        getUiController(CalendarImageView.this).deviceInfo.imageList = selectedGiftId;
                        getUiController(CalendarImageView.this).performAction("PTMEGFT", true, false, null);
                    }

                }
            });
            linearLayout.addView(imageView);
        }
        scrollView.addView(linearLayout);
        this.addView(scrollView);
    }

    /**
     * Lets the anonymous listeners reach the controller passed to the constructor.
     */
    public static UIController getUiController(CalendarImageView view) {
        return view.uiController;
    }

    /**
     * Resources.getIdentifier returns 0 when no drawable has this name.
     */
    public int getDrawableId(String imageName) {
        return getResources().getIdentifier(imageName, "drawable", this.getContext()
                .getPackageName());
    }

}
