package basic.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talvalia.mymusiczone.savetolocal.mp3.download.R;

/**
 * Loads cover images into ImageViews through Picasso, and decodes local image files at a reduced
 * size.
 */
public final class ImageLoader {

    /**
     * Song and artist covers; icon_default_music shows while loading and on failure.
     */
    public static void loadCover(ImageView imageView, String url, int width, int height) {
        load(imageView, url, width, height, R.drawable.icon_default_music);
    }

    /**
     * A row without a cover: drops a load still under way for the view, so that no earlier song's
     * cover lands in it, and shows icon_default_music.
     */
    public static void clearCover(ImageView imageView) {
        Picasso.with(imageView.getContext()).cancelRequest(imageView);
        imageView.setImageResource(R.drawable.icon_default_music);
    }

    /**
     * The player's disc cover; play_disc shows while loading and on failure.
     */
    public static void loadDiscCover(ImageView imageView, String url, int width, int height) {
        load(imageView, url, width, height, R.drawable.play_disc);
    }

    /**
     * One placeholder serves both loading and error, so a failed load looks like a row with no
     * cover. centerCrop needs resize with sizes above zero, or Picasso fails the request.
     */
    private static void load(ImageView imageView, String url, int width, int height, int placeholder) {
        // An empty url loads nothing; Picasso then just shows the placeholder.
        Picasso.with(imageView.getContext())
                .load(TextUtils.isEmpty(url) ? null : url)
                .placeholder(placeholder)
                .error(placeholder)
                .resize(width, height)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Decodes the image file at path, halving its size while both sides stay at least the
     * requested ones. Returns null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        // Doubles while half the image still covers both requested sides. Example: 4000x3000 for
        // 1000x700 gives 4 (1000x750). An undecodable file reports a negative size, so sampleSize
        // stays 1.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
