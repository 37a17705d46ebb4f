package me.bolo.android.api.model;

import me.bolo.android.client.viewmodel.BaseViewModel;

/**
 * A model of one server response: it tells its data listeners when the response has come and
 * its error listeners when the request failed; isReady says whether it holds its data.
 */
public abstract class BlmModel extends BaseViewModel {
}
