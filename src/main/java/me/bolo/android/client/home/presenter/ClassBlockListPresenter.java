/*
 * Empty presenter interface with no methods, implemented by the class-block list presenter.
 */
package me.bolo.android.client.home.presenter;

public interface ClassBlockListPresenter {

}
