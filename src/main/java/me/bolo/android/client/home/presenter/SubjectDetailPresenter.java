/*
 * Declares no methods; SubjectDetailPresenterImpl implements it as a type only.
 */
package me.bolo.android.client.home.presenter;

public interface SubjectDetailPresenter {
}
