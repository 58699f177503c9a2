/*
 * Presenter contract for a loading screen: fetching data, starting an update service, and
 * detaching its view.
 */
package com.dalrovan.versusbattle.Interfaces;

public interface LoadingPresenter {
    void getCategories();
    void getQuestions();
    void startUpdateService();
    void detachView();
    boolean isFirstRun();
    boolean viewIsReady();
}
