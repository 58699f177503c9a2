package com.dalrovan.versusbattle.Events;

/**
 * Posted from the back-button container's click listener after the back image is hidden.
 */
public class ShowQuestionEvent {
    //Генерируется CategoriesFragment при нажатии на кнопку назад, показать вопросы.
}
