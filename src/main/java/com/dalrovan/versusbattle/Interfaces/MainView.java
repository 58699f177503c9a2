/*
 * Callbacks the main screen implements to switch between a question fragment and a categories
 * fragment, and to load and show an ad.
 */
package com.dalrovan.versusbattle.Interfaces;

import com.dalrovan.versusbattle.Model.CategoryRealm;
import com.dalrovan.versusbattle.Model.QuestionRealm;

public interface MainView {
    /**
     * The question's position and the total count are passed as boxed Integers.
     */
    void showQuestionFragment(QuestionRealm question, CategoryRealm category, Integer questionSelected, Integer questionSize);
    void showCategoriesFragment(Boolean backButton);
    void showAD();
    void loadAD();
}
