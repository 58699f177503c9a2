/*
 * Fills a RecyclerView with category cards built from Realm query results, each showing an image,
 * a name and a price. A card's look and click handlers depend on the category's state. Unbought
 * cards show the price and offer buying, bought ones hide the price and open their questions, and
 * passed ones are tinted and ignore taps. Every decision goes to the CategoriesPresenter passed
 * in, which is asked to show the ad alert whenever a buy or buy check returns false.
 */
package com.dalrovan.versusbattle.Adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrovan.versusbattle.Model.CategoryRealm;
import com.dalrovan.versusbattle.Presenters.CategoriesPresenter;
import com.dalrovan.versusbattle.R;
import com.squareup.picasso.Picasso;

import io.realm.RealmResults;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private final CategoriesPresenter categoriesPresenter;
    private Integer selectedPossition = 1;
    private RealmResults<CategoryRealm> categoryRealms;

    public CategoryAdapter(CategoriesPresenter categoriesPresenter, RealmResults<CategoryRealm> categoryRealms) {
        this.categoriesPresenter = categoriesPresenter;
        this.categoryRealms = categoryRealms;
    }

    /**
     * Swaps the backing results; notifyDataSetChanged then rebinds every visible row.
     */
    public void updateCategories(RealmResults<CategoryRealm> categoryRealms) {
        this.categoryRealms = categoryRealms;
        notifyDataSetChanged();
    }

    @Override
    public CategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_category, parent, false);
        return new CategoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryAdapter.ViewHolder holder, final int position) {
        final CategoryRealm categoryRealm = categoryRealms.get(position);
        // Stored image bytes take priority; Picasso loads the icon URL only when no bytes are
        // stored.
        if (categoryRealm.getImageBytes() != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(categoryRealm.getImageBytes(), 0, categoryRealm.getImageBytes().length);
            holder.categoryImage.setImageBitmap(bitmap);
        } else
            Picasso.with(holder.view.getContext()).load(categoryRealm.getIcon()).into(holder.categoryImage);
        holder.categoryName.setText(categoryRealm.getName());
        holder.categoryPrice.setText(String.valueOf(categoryRealm.getPrice()));
        // Each bind first resets the visibility, the tint and both listeners to the unbought
        // state. Holders are recycled, so without this reset a row could keep a previous
        // category's bought or passed look and handlers.
        holder.coinsLinear.setVisibility(View.VISIBLE);
        holder.boughtCategory.setVisibility(View.GONE);
        holder.boughtCategory.clearColorFilter();
        holder.buyCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When buyCategory returns false, the ad alert is shown.
                if (!categoriesPresenter.buyCategory(categoryRealm))
                    categoriesPresenter.showAlertAD();
            }
        });
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an unbought card only runs canForBuy; a true result does nothing here.
                if (!categoriesPresenter.canForBuy(categoryRealm))
                    categoriesPresenter.showAlertAD();
            }
        });
        // Overrides the defaults set above: the buy button becomes inert and a tap loads this
        // category's questions.
        if (categoryRealm.isBought()) {
            holder.coinsLinear.setVisibility(View.GONE);
            holder.boughtCategory.setVisibility(View.VISIBLE);
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    categoriesPresenter.getQuestionsByCategory(categoryRealm);
                }
            });
            holder.buyCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        // Checked after isBought, so a category that is both bought and passed ends up tinted,
        // with inert click handlers.
        if (categoryRealm.isPassed()) {
            holder.coinsLinear.setVisibility(View.GONE);
            holder.boughtCategory.setVisibility(View.VISIBLE);
            holder.boughtCategory.setColorFilter(holder.view.getResources().getColor(R.color.categoryPassedColor));
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.buyCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count follows whichever results were last set by the constructor or
        // updateCategories.
        return categoryRealms.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView categoryName;
        ImageView categoryImage;
        TextView categoryPrice;
        LinearLayout coinsLinear;
        ImageView boughtCategory;
        FrameLayout buyCategory;

        /**
         * Looks up the child views once per inflated card, so later binds reuse them without new
         * searches.
         */
        ViewHolder(View view) {
            super(view);
            this.view = view;
            categoryName = (TextView) view.findViewById(R.id.category_name);
            categoryPrice = (TextView) view.findViewById(R.id.category_price);
            buyCategory = (FrameLayout) view.findViewById(R.id.buy_category);
            coinsLinear = (LinearLayout) view.findViewById(R.id.coins_linear);
            boughtCategory = (ImageView) view.findViewById(R.id.bought_category);
            categoryImage = (ImageView) view.findViewById(R.id.image_category);
        }
    }
}
