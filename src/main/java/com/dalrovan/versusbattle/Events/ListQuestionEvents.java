/*
 * Event that carries an ArrayList of Question; the list reference is stored and returned as
 * passed, without copying.
 */
package com.dalrovan.versusbattle.Events;

import com.dalrovan.versusbattle.Model.Question;

import java.util.ArrayList;

public class ListQuestionEvents {
    private final ArrayList<Question> questions;

    public ListQuestionEvents(ArrayList<Question> questions) {
        this.questions = questions;
    }

    public ArrayList<Question> getQuetions(){
        return questions;
    }

}
