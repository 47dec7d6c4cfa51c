// Stand-in for an image-loading library with Glide's calling shape
// (with(context).load(model).into(view)); it hands on to Glide 3.8.0.
package imageloader;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

public class ImageLoader {
    private final RequestManager requestManager;

    private ImageLoader(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Loads for the whole application, as Glide.with(applicationContext) does. Glide.with itself
     * is not called: its overloads name the old support library's Fragment classes, which are
     * not on the class path.
     */
    public static ImageLoader with(Context context) {
        return new ImageLoader(new RequestManager(context.getApplicationContext(), new Lifecycle() {
            @Override
            public void addListener(LifecycleListener listener) {
                listener.onStart();
            }
        }, new RequestManagerTreeNode() {
            @Override
            public Set<RequestManager> getDescendants() {
                return Collections.emptySet();
            }
        }));
    }

    /**
     * model is a drawable resource id (Integer), a Uri or a String.
     */
    public ImageRequest load(Object model) {
        return new ImageRequest(this.requestManager.load(model));
    }
}
