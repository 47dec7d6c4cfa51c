package tortelin.photovideoeditor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import imageloader.ImageLoader;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    Context context;
    /**
     * Reused for every bind and click; each click handler reassigns it from videoPaths before
     * using it.
     */
    File file;
    ArrayList<String> videoPaths = new ArrayList<>();
    WindowManager windowManager;
    Display display;
    DisplayMetrics metrics;
    int itemWidth;
    int itemHeight;

    /**
     * Sizes come from the default display once: on 1080x1920 each item is 1080/2 = 540 wide and
     * 1920/2 - 160 = 800 high.
     */
    public VideoAdapter(Context context, ArrayList<String> videoPaths) {
        this.context = context;
        this.videoPaths = videoPaths;

        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.display = windowManager.getDefaultDisplay();
        this.metrics = new DisplayMetrics();
        this.display.getMetrics(this.metrics);
        this.itemWidth = this.metrics.widthPixels / 2;
        this.itemHeight = (this.metrics.heightPixels / 2) - 160;

    }

    @Override
    public int getItemCount() {
        return this.videoPaths.size();
    }

    /**
     * The thumbnail, play overlay and container share one size, each centered in its parent.
     */
    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {
        this.file = new File(this.videoPaths.get(position));
        Uri uri = Uri.parse("file://" + this.videoPaths.get(position).toString());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.itemWidth, this.itemHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.thumbnail.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(this.itemWidth, this.itemHeight);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.playThumb.setLayoutParams(layoutParams2);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(this.itemWidth, this.itemHeight);
        layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.container.setLayoutParams(layoutParams3);
        ImageLoader.with(context).load(uri.toString()).placeholder(Color.BLUE).into(holder.thumbnail);
        // The position string and the path are passed as extras, and the path is read again at tap
        // time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(context, ShareActivity.class);
                intent.putExtra("position", String.valueOf(position));
                intent.putExtra("filepath", videoPaths.get(position));
                context.startActivity(intent);
            }
        });
        // The share button checks that the file still exists before building a send intent with an
        // mp4 type, an app-name caption and the file as the stream.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent shareint = new Intent("android.intent.action.SEND");
                file = new File(videoPaths.get(position));
                if (file.exists()) {
                    Log.e("Share Video FIle", "Exists");
                    Uri sharevideoUri ;
                    // From API 23 on, the file is shared through FileProvider with the authority
                    // package name plus ".provider", which the manifest's provider has to declare.
                    // Older versions use a plain file URI.
                    if (Build.VERSION.SDK_INT >= 23) {
                        sharevideoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                    } else {
                        sharevideoUri = Uri.fromFile(file);
                    }
                    shareint.setType("video/mp4");
                    shareint.putExtra("android.intent.extra.TEXT", context.getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + context.getPackageName());
                    shareint.putExtra("android.intent.extra.STREAM", sharevideoUri);
                    context.startActivity(Intent.createChooser(shareint, "Share video using"));
                } else {
                    Toast.makeText(context, "File Does Not Exist!!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The path is read at tap time from the position captured when this row was bound.
                file = new File(videoPaths.get(position));
                // A file that delete() leaves on disk keeps its row, and the user is told.
                if (!file.delete() && file.exists()) {
                    Toast.makeText(context, "Video could not be deleted", Toast.LENGTH_SHORT).show();
                    return;
                }


                // From API 19 on, only the deleted file is scanned so the media store drops it.
                // Older versions broadcast a media-mounted event for all of external storage.
                if (Build.VERSION.SDK_INT >= 19) {
                    Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    Uri fileUri = Uri.fromFile(file);
                    scanIntent.setData(fileUri);
                    context.sendBroadcast(scanIntent);
                } else {
                    context.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }

                // Removing the entry shifts later paths down by one index.
                videoPaths.remove(position);
                notifyItemRemoved(position);
                // Click handlers hold the position captured when each row was bound, so the
                // following rows must rebind or their taps would act on the wrong path.
                notifyItemRangeChanged(position, videoPaths.size());
            }
        });
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_image, parent, false));
    }

    /**
     * Holds one row's views, looked up once when the row is inflated, and sizes the buttons for
     * the screen.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView deleteButton;
        RelativeLayout container;
        ImageView playThumb;
        ImageView playIcon;
        ImageView shareButton;
        ImageView thumbnail;

        public VideoViewHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.rl_imagethumb);
            this.thumbnail = view.findViewById(R.id.ivVideoThumb);
            this.shareButton = view.findViewById(R.id.ivBtnshare);
            this.deleteButton = view.findViewById(R.id.ivBtnDelete);
            this.playIcon = view.findViewById(R.id.play_view);
            this.playThumb = view.findViewById(R.id.imageViewPlayThumb);

            layoutButtons();
        }

        /**
         * Scales the buttons from a 1080x1920 reference: on 720x1280, share and delete become
         * 720*75/1080 = 50 square, and the play icon 83 square. The 5-pixel margins keep a small
         * gap between share and delete.
         */
        public void layoutButtons() {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels * 75) / 1080, (context.getResources().getDisplayMetrics().heightPixels * 75) / 1920);
            layoutParams.setMargins(0, 0, 5, 0);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.shareButton.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels * 75) / 1080, (context.getResources().getDisplayMetrics().heightPixels * 75) / 1920);
            layoutParams2.setMargins(5, 0, 0, 0);
            layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.deleteButton.setLayoutParams(layoutParams2);
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels * 125) / 1080, (context.getResources().getDisplayMetrics().heightPixels * 125) / 1920);
            layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.playIcon.setLayoutParams(layoutParams3);
        }
    }
}
