/*
 * Dialog offering three quality choices, reported to a listener as 1, 2 or 3 just before it
 * closes. initViews binds the views and subscribes the dialog to the default EventBus, and
 * onDestroy drops that subscription. When an ad is ready, the third choice plays a rewarded video
 * instead of reporting a choice, and a later RewardEvent rewrites the hint texts.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.views;

import ads.AdManager;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import basic.widget.BaseDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;
import com.talvalia.mymusiczone.savetolocal.mp3.download.http.ApiConstants;
import com.talvalia.mymusiczone.savetolocal.mp3.download.model.RewardEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QualityDialog extends BaseDialogFragment {

    String title;

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.adhint_tv)
    TextView adHintTv;
    @BindView(R.id.common3_tv)
    TextView common3Tv;
    @BindView(R.id.common3_hint_tv)
    TextView common3HintTv;
    private OnQualityChosenListener listener;


    @Override
    public final void initViews(View view) {
        ButterKnife.bind(this, view);
        // Registration comes after binding because onEvent is sticky: a sticky RewardEvent posted
        // earlier can be delivered while this call runs, and it writes to the bound views.
        EventBus.getDefault().register(this);
        if (!TextUtils.isEmpty(title))
            titleTv.setText(title);
        // Both hint views share one visibility rule, so the ad hint and the third-option hint
        // always appear or hide together.
        if (AdManager.getInstance().isAdReady()) {
            adHintTv.setVisibility(View.VISIBLE);
            common3HintTv.setVisibility(View.VISIBLE);
        } else {
            adHintTv.setVisibility(View.GONE);
            common3HintTv.setVisibility(View.GONE);
        }
        // The label depends only on whether ApiConstants.deviceId is non-empty; a null or empty id
        // gives the plain wording.
        if (!TextUtils.isEmpty(ApiConstants.deviceId))
            common3Tv.setText("Super high quality for VIP");
        else
            common3Tv.setText("Super high quality");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.common1_tv, R.id.common2_tv, R.id.common3_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common1_tv:
                if (listener != null) {
                    listener.onQualityChosen(1);
                }
                dismiss();
                break;
            case R.id.common2_tv:
                if (listener != null) {
                    listener.onQualityChosen(2);
                }
                dismiss();
                break;
            case R.id.common3_ll:
                // With an ad ready, choice 3 is not reported and the dialog stays open; the return
                // skips both the listener and dismiss().
                if (AdManager.getInstance().isAdReady()) {
                    AdManager.getInstance().showRewardedVideo();
                    return;
                }
                if (listener != null) {
                    listener.onQualityChosen(3);
                }
                dismiss();
                break;
        }
    }

    public final void setOnQualityChosenListener(OnQualityChosenListener listener) {
        this.listener = listener;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(RewardEvent event) {
        // Checks one bound view as the sign that binding has run; adHintTv is filled in the same
        // binding step.
        if (common3HintTv != null) {
            adHintTv.setText("(You can Enjoy Downloading Super High Audio Music!!!)");
            adHintTv.setTextColor(getResources().getColor(R.color.liang));
            common3HintTv.setText("*Download Now*");
            common3HintTv.setTextColor(getResources().getColor(R.color.liang));
        }
    }

    public interface OnQualityChosenListener {
        void onQualityChosen(int quality);
    }
}
