package tortelin.photovideoeditor;

import android.content.Context;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

    /**
     * Row whose spinner was started by the last accepted download tap; it stays null until such a
     * tap, and resetLoadingState reads it.
     */
    ThemeViewHolder currentHolder;
    Context context;
    /**
     * Only this list sets the item count, so names and previewUrls need at least as many entries
     * for every position to bind.
     */
    ArrayList<VideoItem> themes = new ArrayList<>();
    ArrayList<VideoItem> names = new ArrayList<>();
    ArrayList<VideoItem> previewUrls = new ArrayList<>();
    /**
     * Position drawn with the highlighted background; it starts at 0, so the first row is
     * highlighted before any tap.
     */
    int selectedPosition = 0;
    WindowManager windowManager;
    Display display;
    DisplayMetrics metrics;
    int itemWidth;
    int itemHeight;


    /**
     * The context must be a ThemeActivity, because every click handler casts it to one. Item size
     * comes from the default display once: on a 1080x1920 screen the width is 1080/3 - 30 = 330
     * and the height is 1920/3 = 640.
     */
    public ThemeAdapter(Context context, ArrayList<VideoItem> themes, ArrayList<VideoItem> names, ArrayList<VideoItem> previewUrls) {
        this.context = context;
        this.themes = themes;
        this.names = names;
        this.previewUrls = previewUrls;
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.windowManager = manager;
        this.display = manager.getDefaultDisplay();
        this.metrics = new DisplayMetrics();
        this.display.getMetrics(this.metrics);
        this.itemWidth = (this.metrics.widthPixels / 3) - 30;
        this.itemHeight = this.metrics.heightPixels / 3;
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }

    /**
     * Sizes the row, chooses the icon and thumbnail source by theme kind, then installs the three
     * click handlers and the highlight.
     */
    @Override
    public void onBindViewHolder(ThemeViewHolder holder, final int position) {
        // Any exception thrown while binding, such as an index past the end of names or
        // previewUrls, is swallowed, and the remaining steps for this row are skipped.
        try {
            holder.container.setLayoutParams(new RelativeLayout.LayoutParams(this.itemWidth, this.itemHeight));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.itemWidth, this.itemHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.setMargins(3, 3, 3, 3);
            holder.thumbnail.setLayoutParams(layoutParams);

            // The last path segment names the downloaded copy, so a theme path ending in abc.mp4
            // is looked for as .downloadvideo1/abc.mp4 under the app-name folder.
            final String[] split = this.themes.get(position).getPath().split("/");
            final String fileName = split[split.length - 1];
            final String path = this.previewUrls.get(position).getPath().toString();

            if (themes.get(position).isSelected()) {

                holder.downloadIcon.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.GONE);
                // The play icon replaces the download icon only when the downloaded file exists on
                // disk; otherwise the download icon stays visible.
                if (new File(String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + (context.getResources().getString(R.string.app_name) + "/.downloadvideo1/") + fileName).exists()) {
                    holder.playIcon.setVisibility(View.VISIBLE);
                    holder.downloadIcon.setVisibility(View.GONE);
                } else {
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                }
                Picasso.get().load(path).into(holder.thumbnail);
            } else {
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.downloadIcon.setVisibility(View.GONE);
                imageloader.ImageLoader.with(context).load(Uri.parse("file:///android_asset/" + path)).into(holder.thumbnail);
            }

            // Tapping moves the highlight and redraws every row. A downloadable theme is applied
            // only once its file exists, so an undownloaded one just gets highlighted, while an
            // asset theme is applied at once.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ThemeAdapter themeAdapter = ThemeAdapter.this;
                    themeAdapter.selectedPosition = position;
                    themeAdapter.notifyDataSetChanged();
                    if (ThemeAdapter.this.themes.get(position).isSelected()) {
                        if (new File(String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + (context.getResources().getString(R.string.app_name) + "/.downloadvideo1/") + fileName).exists()) {
                            ThemeActivity themeActivity = (ThemeActivity) ThemeAdapter.this.context;
                            int pos = position;
                            themeActivity.applyDownloadedTheme(pos, themeAdapter.themes.get(pos).getPath(), ThemeAdapter.this.names.get(position).getPath(), ThemeAdapter.this.themes.get(position).isSelected());
                            return;
                        }
                        return;
                    }
                    ThemeActivity themeActivity2 = (ThemeActivity) ThemeAdapter.this.context;
                    int pos = position;
                    themeActivity2.applyAssetTheme(pos, themeAdapter.themes.get(pos).getPath(), ThemeAdapter.this.names.get(position).getPath(), ThemeAdapter.this.themes.get(position).isSelected());
                }
            });
            // Repeats the thumbnail tap logic, so either view of the row has the same effect.
            holder.playIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ThemeAdapter themeAdapter = ThemeAdapter.this;
                    themeAdapter.selectedPosition = position;
                    themeAdapter.notifyDataSetChanged();
                    if (themes.get(position).isSelected()) {
                        if (new File(String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + (context.getResources().getString(R.string.app_name) + "/.downloadvideo1/") + fileName).exists()) {
                            ThemeActivity themeActivity = (ThemeActivity) ThemeAdapter.this.context;
                            int pos = position;
                            themeActivity.applyDownloadedTheme(pos, themeAdapter.themes.get(pos).getPath(), ThemeAdapter.this.names.get(position).getPath(), ThemeAdapter.this.themes.get(position).isSelected());
                            return;
                        }
                        return;
                    }
                    ThemeActivity themeActivity2 = (ThemeActivity) ThemeAdapter.this.context;
                    int pos = position;
                    themeActivity2.applyAssetTheme(pos, themeAdapter.themes.get(pos).getPath(), ThemeAdapter.this.names.get(position).getPath(), ThemeAdapter.this.themes.get(position).isSelected());
                }
            });


            // Tints the spinner's indeterminate drawable with the circleborder color, and SRC_IN
            // keeps the drawable's own shape.
            holder.progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.circleborder), PorterDuff.Mode.SRC_IN);
            // On an asset theme the download icon applies the theme directly. On a downloadable
            // theme it starts a download only while ThemeActivity.downloadIdle is true; otherwise
            // it shows a wait message.
            holder.downloadIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (!themes.get(position).isSelected()) {
                        ThemeActivity themeActivity = (ThemeActivity) ThemeAdapter.this.context;
                        int pos = position;
                        themeActivity.applyAssetTheme(pos, themes.get(pos).getPath(), ThemeAdapter.this.names.get(position).getPath(), themes.get(position).isSelected());
                    } else if (ThemeActivity.downloadIdle) {
                        holder.downloadIcon.setVisibility(View.GONE);
                        holder.playIcon.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        ThemeAdapter themeAdapter = ThemeAdapter.this;
                        // The holder is recorded before prepareMedia is called so that
                        // resetLoadingState can later find the row whose spinner is showing.
                        themeAdapter.currentHolder = holder;
                        ThemeActivity themeActivity2 = (ThemeActivity) themeAdapter.context;
                        int pos = position;
                        themeActivity2.prepareMedia(pos, themeAdapter.themes.get(pos).getPath(), ThemeAdapter.this.names.get(position).getPath(), themes.get(position).isSelected());
                    } else {
                        Toast.makeText(ThemeAdapter.this.context, "Please Wait..progress..", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Each rebind sets the background explicitly, so a recycled view never keeps the
            // highlight from a row it showed earlier.
            if (this.selectedPosition == position) {
                holder.container.setBackgroundResource(R.drawable.selected_theme_bg);
            } else {
                holder.container.setBackgroundResource(R.drawable.theme_bg);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_theme, parent, false));
    }

    /**
     * Holds the row's views, looked up once when the row is inflated, and gives the play icon a
     * size scaled to the screen.
     */
    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView downloadIcon;
        ProgressBar progressBar;
        ImageView thumbnail;
        ImageView playIcon;

        public ThemeViewHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.rl_imagethumb1);
            this.thumbnail = view.findViewById(R.id.ivVideoThumb1);
            this.playIcon = view.findViewById(R.id.play_view1);
            this.downloadIcon = view.findViewById(R.id.dwIV);
            this.progressBar = view.findViewById(R.id.circularProgress);

            layoutPlayIcon();
        }

        /**
         * Scales a 125-pixel icon from a 1080x1920 reference to the real screen: on 720x1280 this
         * gives 720*125/1080 = 83 by 1280*125/1920 = 83.
         */
        public void layoutPlayIcon() {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels * 125) / 1080, (context.getResources().getDisplayMetrics().heightPixels * 125) / 1920);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.playIcon.setLayoutParams(layoutParams);
        }
    }

    /**
     * Hides the spinner and download icon on the remembered row and shows its play icon, which
     * marks the theme as ready. It always returns true.
     */
    public boolean resetLoadingState() {

        currentHolder.progressBar.setVisibility(View.GONE);
        currentHolder.downloadIcon.setVisibility(View.GONE);
        currentHolder.playIcon.setVisibility(View.VISIBLE);
        return true;
    }
}
