/*
 * Presenter contract for the main screen; onResume is handed the MainView to use, while onPause
 * takes no argument.
 */
package com.dalrovan.versusbattle.Interfaces;

public interface MainPresenter {
    void checkCategorySelect();
    void showSelectedQuestion();
    void showNextQuestion();
    void addCoinsForAD();
    void onPause();
    void onResume(MainView mainView);
}
