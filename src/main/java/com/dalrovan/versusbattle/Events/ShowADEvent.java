package com.dalrovan.versusbattle.Events;

/**
 * Carries no data, so a subscriber cannot tell which click or view posted it.
 */
public class ShowADEvent {
    //Генерируется CategoriesFragment при нажатии на положительную кнопку.
}
