// Stand-in for the Smart AdServer SDK's SASAdView: keeps the MRAID state it is given, hides itself when closed,
// and hands fired rewards to the app's listener instead of rendering ads.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.smartadserver.android.library.model.SASReward;

/**
 * The MRAID getters return only what their setters stored (null state and false custom close until
 * then), and fireReward does nothing while no listener is set.
 */
public class SASAdView extends FrameLayout {
    public interface OnRewardListener {
        void onReward(SASReward reward);
    }

    public static class MRAIDController {
        private String state;
        private boolean useCustomClose;

        public void setState(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }

        public void setExpandUseCustomCloseProperty(boolean useCustomClose) {
            this.useCustomClose = useCustomClose;
        }

        public boolean getExpandUseCustomCloseProperty() {
            return useCustomClose;
        }
    }

    private final MRAIDController mraidController = new MRAIDController();
    private OnRewardListener onRewardListener;

    public SASAdView(Context context) {
        super(context);
    }

    public MRAIDController getMRAIDController() {
        return mraidController;
    }

    public void close() {
        setVisibility(View.GONE);
    }

    public void setOnRewardListener(OnRewardListener onRewardListener) {
        this.onRewardListener = onRewardListener;
    }

    public void fireReward(SASReward reward) {
        if (onRewardListener != null) {
            onRewardListener.onReward(reward);
        }
    }
}
