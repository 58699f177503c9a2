/*
 * Implements ButterKnife's Unbinder for CategoriesFragment. The constructor looks up each bound
 * view in the source view by id, checks its type, and assigns it to the matching package-private
 * field of the fragment; unbind sets those fields back to null.
 */
package com.dalrovan.versusbattle.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrovan.versusbattle.R;

public class CategoriesFragment_ViewBinding implements Unbinder {
  private CategoriesFragment target;

  @UiThread
  public CategoriesFragment_ViewBinding(CategoriesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field description, when the id is missing or the
    // view has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.coinsCount = Utils.findRequiredViewAsType(source, R.id.coins_count, "field 'coinsCount'", TextView.class);
    target.backButtonImg = Utils.findRequiredViewAsType(source, R.id.back_to_question, "field 'backButtonImg'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container_buttons, "field 'container'", FrameLayout.class);
    target.networkDeniedLayout = Utils.findRequiredViewAsType(source, R.id.networkDeniedLayout, "field 'networkDeniedLayout'", FrameLayout.class);
    target.coinsBuy = Utils.findRequiredViewAsType(source, R.id.coinsBuy, "field 'coinsBuy'", FrameLayout.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.adLayout, "field 'adLayout'", FrameLayout.class);
    target.coinsIcon = Utils.findRequiredViewAsType(source, R.id.coins_icon, "field 'coinsIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoriesFragment target = this.target;
    // unbind works only once: target is cleared before the fields, so a second call hits this
    // check and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.coinsCount = null;
    target.backButtonImg = null;
    target.container = null;
    target.networkDeniedLayout = null;
    target.coinsBuy = null;
    target.adLayout = null;
    target.coinsIcon = null;
  }
}
