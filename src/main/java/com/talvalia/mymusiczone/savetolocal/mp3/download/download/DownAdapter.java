/*
 * Shows the download history as rows, each with a cover, title, artist, optional duration, and
 * either a result label or a progress bar. Every count and bind reads DownloadManager's reversed
 * history, so a row position is an index into that list and the adapter keeps no copy of the data.
 * Tapping a row opens SongPlayingActivity with that list and index. The delete icon asks for
 * confirmation, explodes the row, then removes the song, refreshes the list and saves the
 * remaining history to AppPrefs.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.download;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import basic.util.DisplayUtils;
import basic.util.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talvalia.mymusiczone.savetolocal.mp3.download.AppPrefs;
import com.talvalia.mymusiczone.savetolocal.mp3.download.DownloadManager;
import com.talvalia.mymusiczone.savetolocal.mp3.download.R;
import com.talvalia.mymusiczone.savetolocal.mp3.download.SongPlayingActivity;
import com.talvalia.mymusiczone.savetolocal.mp3.download.app.App;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.MusicBean;

import tyrantgit.explosionfield.ExplosionField;

public final class DownAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * This is one overlay attached to the activity's window and shared by all rows; it draws the
     * delete animation over a row view.
     */
    private ExplosionField explosionField;

    public DownAdapter(Activity activity) {
        this.activity = activity;
        this.explosionField = ExplosionField.attach2Window(this.activity);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_down, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            // Any exception from here on is caught at the end of the method, and the rest of the
            // bind is skipped.
            MusicBean musicBean = DownloadManager.getInstance().getHistoryReversed().get(position);
            // 这里多做一次判断
            if (musicBean == null) return;
            // A row that a delete exploded is shown again when it is bound to another song.
            ((MyViewHolder) holder).itemView.setScaleX(1f);
            ((MyViewHolder) holder).itemView.setScaleY(1f);
            ((MyViewHolder) holder).itemView.setAlpha(1f);
            ((MyViewHolder) holder).itemName.setText(musicBean.getTitle());
            ((MyViewHolder) holder).itemArtist.setText(musicBean.getArtistName());
            // Without an image URL the cover is cleared, so a recycled row does not keep the
            // previous song's picture; covers load at 60 dp square.
            if (!TextUtils.isEmpty(musicBean.getImage())) {
                ImageLoader.loadCover(((MyViewHolder) holder).itemIcon, musicBean.getImage(), DisplayUtils.dpToPx(60.0F), DisplayUtils.dpToPx(60.0F));
            } else {
                ImageLoader.clearCover(((MyViewHolder) holder).itemIcon);
            }
            // An empty duration hides the view with GONE, so the layout closes the gap instead of
            // leaving blank space.
            if (!TextUtils.isEmpty(musicBean.getDurationstr())) {
                ((MyViewHolder) holder).durationTv.setText(musicBean.getDurationstr());
                ((MyViewHolder) holder).durationTv.setVisibility(View.VISIBLE);
            } else {
                ((MyViewHolder) holder).durationTv.setVisibility(View.GONE);
            }
            ((MyViewHolder) holder).itemView.setTag(position);
            ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The index comes from the tag set at bind time and indexes the same reversed
                    // list passed as the playlist; for example, tag 0 starts that list's first
                    // entry.
                    SongPlayingActivity.startWithPlaylist(activity, DownloadManager.getInstance().getHistoryReversed(), (Integer) v.getTag());
                }
            });
            // Status 2 shows "Success" and status 3 shows "Error", with the bar hidden in both
            // cases. Any other value hides the label and shows the bar at musicBean.progress. Each
            // branch sets both views' visibility, so a recycled row never keeps its old state.
            if (musicBean.downloadStats == 2) {
                ((MyViewHolder) holder).itemResult.setText("Success");
                ((MyViewHolder) holder).itemResult.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).itemProgressBar.setVisibility(View.GONE);
            } else if (musicBean.downloadStats == 3) {
                ((MyViewHolder) holder).itemResult.setText("Error");
                ((MyViewHolder) holder).itemResult.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).itemProgressBar.setVisibility(View.GONE);
            } else {
                ((MyViewHolder) holder).itemResult.setVisibility(View.GONE);
                ((MyViewHolder) holder).itemProgressBar.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).itemProgressBar.setProgress(musicBean.progress);
            }
            ((MyViewHolder) holder).itemDelete.setTag(musicBean);
            //把itemView存到tag里，删除时用来做爆炸动画
            ((MyViewHolder) holder).itemDelete.setTag(R.string.app_name, ((MyViewHolder) holder).itemView);
            ((MyViewHolder) holder).itemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View v) {
                    // The song and the row view reach this listener through the delete icon's
                    // tags, which are rewritten on each bind, so a recycled icon acts on the song
                    // bound last.
                    final MusicBean playUrlBean = (MusicBean) v.getTag();
                    // The second tag is keyed by a resource id, as setTag(int, Object) requires,
                    // and holds the row view that the explosion targets.
                    final View itemView = (View) (v.getTag(R.string.app_name));

                    // If building or showing the dialog throws, the error is caught and ignored,
                    // and the tap then does nothing.
                    try {
                        final MaterialDialog.Builder builder = new MaterialDialog.Builder(v.getContext())
                                .titleColor(App.getInstance().getResources().getColor(R.color.colorPrimary))
                                .contentColor(App.getInstance().getResources().getColor(R.color.dialog_color))
                                .title(R.string.delete_dialog_title)
                                .positiveColorRes(R.color.colorPrimary)
                                .negativeColorRes(R.color.colorPrimary)
                                .autoDismiss(true)
                                .content(String.format(App.getInstance().getString(R.string.delete_dialog_content), playUrlBean.title))
                                .contentGravity(GravityEnum.START)
                                .positiveText(R.string.delete_dialog_positive).negativeText(R.string.delete_dialog_negative)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public final void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The row is animated away first. Removal waits 100 ms on
                                        // a Handler created on the main thread, where this
                                        // callback runs, so the data changes only after the
                                        // animation has started.
                                        explosionField.explode(itemView);

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public final void run() {
                                                // Removal comes before notifyDataSetChanged so that
                                                // getItemCount already sees the shorter list. The
                                                // saved history is written after removal so it no
                                                // longer holds the song.
                                                DownloadManager.getInstance().removeDownload(playUrlBean);
                                                DownAdapter.this.notifyDataSetChanged();

                                                AppPrefs.setDownloadList(DownloadManager.getInstance().getDownloadHistory());
                                            }
                                        }, 100);
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public final void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.show();
                    } catch (Throwable io) {
                    }

                }
            });
        } catch (Throwable exc) {
        }
    }

    @Override
    public final int getItemCount() {
        // A null history counts as zero rows, which lets the fragment show its empty state.
        return DownloadManager.getInstance().getHistoryReversed() == null ? 0 : DownloadManager.getInstance().getHistoryReversed().size();
    }

    /**
     * The class is non-static, so each holder keeps a reference to its adapter. Its fields are
     * package-visible because the binding class assigns them directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_icon)
        ImageView itemIcon;
        @BindView(R.id.title_tv)
        TextView itemName;
        @BindView(R.id.artist_tv)
        TextView itemArtist;
        @BindView(R.id.item_del)
        ImageView itemDelete;
        @BindView(R.id.result_tv)
        TextView itemResult;
        @BindView(R.id.pb)
        BGAProgressBar itemProgressBar;
        @BindView(R.id.duration_tv)
        TextView durationTv;

        public MyViewHolder(View view) {
            super(view);
            // Binding happens in the constructor so every field is set before onBindViewHolder
            // reads it.
            ButterKnife.bind(this, view);
        }
    }
}
