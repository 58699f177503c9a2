/*
 * Data holder for a category: Gson fills id, name, price and icon from the categories API, and
 * they have getters only, while the image bytes are attached afterwards through the single setter.
 */
package com.dalrovan.versusbattle.Model;

public class Category {
    private Integer id;
    private String name;
    private Integer price;
    private String icon;
    private byte[] categoryImage;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getPrice() {
        return price;
    }

    public String getIcon() {
        return icon;
    }

    public byte[] getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(byte[] categoryImage) {
        this.categoryImage = categoryImage;
    }
}
