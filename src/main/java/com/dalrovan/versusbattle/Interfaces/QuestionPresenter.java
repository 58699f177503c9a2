/*
 * Presenter contract for a question screen: picking either option, advancing, initialising views
 * and detaching.
 */
package com.dalrovan.versusbattle.Interfaces;

public interface QuestionPresenter {
    void chooseFirst();
    void chooseSecond();
    void nextQuestion();
    void initViews();
    void detachView();

}
