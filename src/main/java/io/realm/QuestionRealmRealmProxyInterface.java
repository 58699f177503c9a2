/*
 * Declares a realmGet$ and realmSet$ accessor pair for each persisted field of a stored question.
 * Realm reads and writes the question's values through these methods.
 */
package io.realm;

public interface QuestionRealmRealmProxyInterface
{
    /**
     * id, category_id and rating are boxed Integers, so each can hold null.
     */
    public Integer realmGet$id();
    public void realmSet$id(Integer value);

    public String realmGet$question();
    public void realmSet$question(String value);

    /**
     * Answer counts are kept as strings, not numbers, so code comparing them must parse them
     * first.
     */
    public String realmGet$answers_first();
    public void realmSet$answers_first(String value);

    public String realmGet$answers_second();
    public void realmSet$answers_second(String value);

    public String realmGet$description_first();
    public void realmSet$description_first(String value);

    public String realmGet$description_second();
    public void realmSet$description_second(String value);

    public Integer realmGet$category_id();
    public void realmSet$category_id(Integer value);

    public String realmGet$selected();
    public void realmSet$selected(String value);

    public String realmGet$img_first();
    public void realmSet$img_first(String value);

    public String realmGet$img_second();
    public void realmSet$img_second(String value);

    /**
     * Raw image bytes are kept next to the img_first and img_second strings.
     */
    public byte[] realmGet$imageBytesFirst();
    public void realmSet$imageBytesFirst(byte[] value);

    public byte[] realmGet$imageBytesSecond();
    public void realmSet$imageBytesSecond(byte[] value);

    public Integer realmGet$rating();
    public void realmSet$rating(Integer value);

}
