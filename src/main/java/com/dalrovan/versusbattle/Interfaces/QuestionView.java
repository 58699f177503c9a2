/*
 * Callbacks a question screen implements to fill in the two sides of a question, animate each
 * side, update coins, and show popups and alerts.
 */
package com.dalrovan.versusbattle.Interfaces;

import com.dalrovan.versusbattle.Model.QuestionRealm;

public interface QuestionView {
    void networkAccess();
    void networkDenied();

    void setDescriptionFirst(String desc1);
    void setCategoryName(String nameCategory);
    /**
     * The image setters take the whole QuestionRealm, while the description setters take only a
     * String.
     */
    void setImageFirst(QuestionRealm question);
    void setDescriptionSecond(String desc2);
    void setImageSecond(QuestionRealm question);
    void setDescriptionQuestion(String descQuestion);


    /**
     * Animation values arrive as Strings, as do the coin values below.
     */
    void showAnimationFirst(String quantityProc);
    void showAnimationSecond(String quantityProc);
    void updateCoinsValue(String coins);
    void showBuyCoinsPopup();
    void setCoins(String num);
    void showBurgerButton();
    void showCategoryPassedAlert();
}
