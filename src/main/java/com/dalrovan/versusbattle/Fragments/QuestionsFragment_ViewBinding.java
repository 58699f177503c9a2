/*
 * Links each bound field of QuestionsFragment to its view in an inflated layout, and clears those
 * links again on request. The constructor looks up every view by id and checks its type, throwing
 * if one is missing or has the wrong type; it then stores each one straight into the fragment's
 * package-private fields. unbind sets all of those fields back to null and allows only one call
 * per binding.
 */
package com.dalrovan.versusbattle.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dalrovan.versusbattle.R;

public class QuestionsFragment_ViewBinding implements Unbinder {
  private QuestionsFragment target;

  @UiThread
  public QuestionsFragment_ViewBinding(QuestionsFragment target, View source) {
    this.target = target;

    target.questionName = Utils.findRequiredViewAsType(source, R.id.question_name, "field 'questionName'", TextView.class);
    target.coinsIcon = Utils.findRequiredViewAsType(source, R.id.coins_icon, "field 'coinsIcon'", ImageView.class);
    target.firstText = Utils.findRequiredViewAsType(source, R.id.first_text, "field 'firstText'", TextView.class);
    target.secondText = Utils.findRequiredViewAsType(source, R.id.second_text, "field 'secondText'", TextView.class);
    target.firstImage = Utils.findRequiredViewAsType(source, R.id.first_image, "field 'firstImage'", RoundedImageView.class);
    target.secondImage = Utils.findRequiredViewAsType(source, R.id.second_image, "field 'secondImage'", RoundedImageView.class);
    target.coins = Utils.findRequiredViewAsType(source, R.id.coins_count, "field 'coins'", TextView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryName'", TextView.class);
    target.questionLinear = Utils.findRequiredViewAsType(source, R.id.question_linear, "field 'questionLinear'", LinearLayout.class);
    target.resultLinear = Utils.findRequiredViewAsType(source, R.id.result_question, "field 'resultLinear'", LinearLayout.class);
    target.resultedImage = Utils.findRequiredViewAsType(source, R.id.resulted_image, "field 'resultedImage'", RoundedImageView.class);
    target.nextQuestion = Utils.findRequiredViewAsType(source, R.id.next_question, "field 'nextQuestion'", ImageView.class);
    target.resultedDesc = Utils.findRequiredViewAsType(source, R.id.resulted_desc, "field 'resultedDesc'", TextView.class);
    target.resultedText = Utils.findRequiredViewAsType(source, R.id.resultedText, "field 'resultedText'", TextView.class);
    target.progressQuestions = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressQuestions'", RoundCornerProgressBar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container_buttons, "field 'container'", FrameLayout.class);
    target.burgerButton = Utils.findRequiredViewAsType(source, R.id.category_menu, "field 'burgerButton'", ImageView.class);
    target.nextAnim = Utils.findRequiredViewAsType(source, R.id.next_anim, "field 'nextAnim'", FrameLayout.class);
    target.passedCategoryLayout = Utils.findRequiredViewAsType(source, R.id.passedCategoryLayout, "field 'passedCategoryLayout'", FrameLayout.class);
    target.networkDeniedLayout = Utils.findRequiredViewAsType(source, R.id.networkDeniedLayout, "field 'networkDeniedLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionsFragment target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be garbage collected even while the fragment object
    // itself stays alive.
    target.questionName = null;
    target.coinsIcon = null;
    target.firstText = null;
    target.secondText = null;
    target.firstImage = null;
    target.secondImage = null;
    target.coins = null;
    target.categoryName = null;
    target.questionLinear = null;
    target.resultLinear = null;
    target.resultedImage = null;
    target.nextQuestion = null;
    target.resultedDesc = null;
    target.resultedText = null;
    target.progressQuestions = null;
    target.container = null;
    target.burgerButton = null;
    target.nextAnim = null;
    target.passedCategoryLayout = null;
    target.networkDeniedLayout = null;
  }
}
