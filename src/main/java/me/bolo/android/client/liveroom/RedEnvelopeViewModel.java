/*
 * Binds a red-envelope result to its view. It keeps the envelope token, its dialog and the live
 * show, and sends the snatch request through the API, passing itself twice as the callbacks. When
 * a response arrives it stores the model, raises the bound property change, then notifies the data
 * set.
 */
package me.bolo.android.client.liveroom;

import android.app.Dialog;
import android.databinding.Bindable;

import me.bolo.android.client.liveroom.view.RedEnvelopeView;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.mvvm.viewmodel.MvvmBindingViewModel;

public class RedEnvelopeViewModel extends MvvmBindingViewModel<RedEnvelopeModel, RedEnvelopeView> {
    
    public RedEnvelopeModel redEnvelopeModel;
    private String token;

    private LiveShow liveShow;

    public void setToken(String token) {
        this.token = token;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }
    
    public Dialog dialog;

    /**
     * Returns false whatever model has arrived.
     */
    @Override
    public boolean isDataReady() {
        return false;
    }

    @Override
    public void onResponse(RedEnvelopeModel response) {
        setRedEnvelopeModel(response);
        notifyDataSetChanged();
    }

    public String getToken() {
        return token;
    }

    public void setShow(LiveShow liveShow) {
        this.liveShow = liveShow;
    }

    public LiveShow getLiveShow() {
        return liveShow;
    }

    /**
     * Does nothing when no API is set; sends the argument, not the stored token.
     */
    public void snatch(String token) {
        if (mBolomeApi != null) {
            mBolomeApi.snatchRedEnvelope(token, this, this);
        }
    }

    public BolomeApi getBolomeApi() {
        return mBolomeApi;
    }

    /**
     * Raises property change 16; onResponse also calls notifyDataSetChanged afterwards.
     */
    public void setRedEnvelopeModel(RedEnvelopeModel redEnvelopeModel) {
        this.redEnvelopeModel = redEnvelopeModel;
        notifyPropertyChanged(16);
    }

    @Bindable
    public RedEnvelopeModel getRedEnvelopeModel() {
        return redEnvelopeModel;
    }
}
