/*
 * Shows popular artists in a three-column grid and opens the detail screen when an artist is
 * tapped. onFirstResume requests one page of 20 artists, adds them to the artists list that the
 * adapter shares, and refreshes the grid. A failed or rejected response shows the error state and
 * a toast instead. The click listener reads the tapped item's ArtistBean from its view tag, and
 * onDestroy cancels any pending request.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.MenuItem;
import android.view.View;

import basic.BaseActivity;

import butterknife.BindView;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;
import com.talvalia.mymusiczone.savetolocal.mp3.download.home.adapter.ArtistAdapter;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ApiConstants;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.OKGOInterface;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ServiceFactory;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.jamendo.ArtistBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.jamendo.ResultArtistBean;
import com.talvalia.mymusiczone.savetolocal.mp3.download.util.ToastUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActorListActivity extends BaseActivity {


    public static void start(Context context) {
        Intent intent = new Intent(context, ActorListActivity.class);
        // Without an Activity context, the new-task flag is needed for the launch to be allowed.
        if (!(context instanceof Activity))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @BindView(R.id.rv)
    RecyclerView rv;

    ArtistAdapter artistAdapter;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected final void bindViews() {
        super.bindViews();
        showContent();
        setTitle("All Artists");
        // The grid uses three columns per row.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        artistAdapter = new ArtistAdapter(this, artists, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast expects the clicked view's tag to be an ArtistBean. A tag of another
                // type throws ClassCastException.
                ArtistBean bean = (ArtistBean) view.getTag();
                ActorDetailActivity.start(view.getContext(), bean);
            }
        });
        rv.setAdapter(artistAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an unfinished request so it stops once the screen is gone.
        if (artistsCall != null && !artistsCall.isCanceled())
            artistsCall.cancel();
    }

    /**
     * This is the offset of the next page. While it is 0 the next response replaces the list, and
     * each successful page adds 20.
     */
    int offset = 0;
    ArrayList<ArtistBean> artists = new ArrayList<>();
    Call<ResultArtistBean> artistsCall;

    @Override
    protected final void onFirstResume() {
        // An earlier request is cancelled first, so two responses cannot both add to artists.
        if (artistsCall != null && !artistsCall.isCanceled())
            artistsCall.cancel();
        showLoading();
        artistsCall = ServiceFactory.createJamendoService(OKGOInterface.class).getPopularArtists(ApiConstants.keyId, 20, offset);
        artistsCall.enqueue(new Callback<ResultArtistBean>() {
            @Override
            public void onResponse(Call<ResultArtistBean> call, Response<ResultArtistBean> response) {
                // An HTTP error, an empty body, or a nonzero header code each leave the list
                // untouched and show the error state.
                if (!response.isSuccessful() || response.body() == null || response.body().headers.getCode() != 0) {
                    showError();
                    ToastUtil.showShort("Error");
                    return;
                }
                if (offset == 0)
                    artists.clear();
                // Results are added as they arrive, with no conversion, and the adapter sees them
                // through the shared list.
                artists.addAll(response.body().results);
                artistAdapter.notifyDataSetChanged();
                // The offset advances by the page size even when fewer than 20 artists came back.
                offset += 20;

                hideLoading();
            }

            @Override
            public void onFailure(Call<ResultArtistBean> call, Throwable t) {
                showError();
                ToastUtil.showShort("Error");
            }
        });
    }
}
