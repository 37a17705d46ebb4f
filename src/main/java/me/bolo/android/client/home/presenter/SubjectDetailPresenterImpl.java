package me.bolo.android.client.home.presenter;

public class SubjectDetailPresenterImpl extends CommonWebViewPresenterImpl implements SubjectDetailPresenter {

}
