package com.fenvolin.common.base;

/**
 * What every screen of the MVP contracts can do for its presenter.
 */
public interface IView {
    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void killSelf();
}
