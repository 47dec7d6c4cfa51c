// Stand-in for an image-loading library's request (placeholder(...).into(view)); it hands on to
// Glide 3.8.0.
package imageloader;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;

public class ImageRequest {
    private final DrawableRequestBuilder<?> request;

    ImageRequest(DrawableRequestBuilder<?> request) {
        this.request = request;
    }

    /**
     * color is a colour (such as Color.BLUE), shown until the image is loaded.
     */
    public ImageRequest placeholder(int color) {
        this.request.placeholder(new ColorDrawable(color));
        return this;
    }

    public void into(ImageView imageView) {
        this.request.into(imageView);
    }
}
