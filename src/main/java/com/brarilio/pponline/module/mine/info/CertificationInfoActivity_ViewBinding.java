/*
 * Connects CertificationInfoActivity to its layout: the constructor finds each required view by
 * id, casts it and stores it in the activity's matching field. For the clickable views it also
 * installs a debouncing listener that forwards to the activity's onViewClicked. unbind reverses
 * this once, clearing the activity's fields, detaching every listener it installed and dropping
 * its own references; a second call throws. The activity's content view must be set before
 * binding, because every lookup is required and fails if the id is missing or the view has another
 * type.
 */
package com.brarilio.pponline.module.mine.info;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarilio.pponline.R;
import com.brarilio.pponline.views.CircleProgressView;
import com.brarilio.pponline.views.dragview.DraggableSquareView;

public class CertificationInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it stays non-null until unbind, which uses null here to detect a repeated
   * unbind.
   */
  private CertificationInfoActivity target;

  /**
   * Each view that received a click listener is kept here so unbind can remove that listener
   * without looking the view up again.
   */
  private View backClickView;
  private View conformClickView;
  private View nameClickView;
  private View phoneClickView;
  private View heightClickView;
  private View birthClickView;
  private View genderClickView;
  private View phoneCodeClickView;
  private View getPhoneCodeClickView;
  private View personSignClickView;
  private View weightClickView;
  private View uusClickView;
  private View cityClickView;
  private View jobClickView;
  private View emotionClickView;
  private View idcardsClickView;
  private View portraitContainerClickView;
  private View lookClickView;
  private View labelContainerClickView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found by id.
   */
  @UiThread
  public CertificationInfoActivity_ViewBinding(CertificationInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationInfoActivity_ViewBinding(final CertificationInfoActivity target, View source) {
    this.target = target;

    // Holds the latest clickable view from its lookup through its cast, caching and listener
    // setup.
    View view;
    view = Utils.findRequiredView(source, R.id.act_certification_info_iv_back, "field 'mIvBack' and method 'onViewClicked'");
    // castView checks the found view against the field's type, so changing the layout's widget
    // type for this id breaks binding.
    target.mIvBack = Utils.castView(view, R.id.act_certification_info_iv_back, "field 'mIvBack'", ImageView.class);
    backClickView = view;
    // DebouncingOnClickListener filters clicks repeated in quick succession before calling
    // doClick, which guards against double taps here and on every other clickable view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to this one method with the clicked view, so the activity
        // must tell them apart by that view.
        target.onViewClicked(v);
      }
    });
    // The title is only bound; no listener is attached.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_certification_info_tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_certification_info_btn_conform, "field 'mBtnConform' and method 'onViewClicked'");
    target.mBtnConform = Utils.castView(view, R.id.act_certification_info_btn_conform, "field 'mBtnConform'", Button.class);
    // Cached for unbind; the same cache-then-listen pattern repeats for every clickable view
    // below.
    conformClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The profile text rows from name onward are tappable, and each forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.act_certification_info_tv_name, "field 'mTvName' and method 'onViewClicked'");
    target.mTvName = Utils.castView(view, R.id.act_certification_info_tv_name, "field 'mTvName'", TextView.class);
    nameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_certification_info_tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
    target.mTvPhone = Utils.castView(view, R.id.act_certification_info_tv_phone, "field 'mTvPhone'", TextView.class);
    phoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_certification_info_tv_height, "field 'mTvHeight' and method 'onViewClicked'");
    target.mTvHeight = Utils.castView(view, R.id.act_certification_info_tv_height, "field 'mTvHeight'", TextView.class);
    heightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The progress and draggable square views are bound by type only, with no click handling here.
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
    target.mDraggableSquareView = Utils.findRequiredViewAsType(source, R.id.act_certification_info_drag, "field 'mDraggableSquareView'", DraggableSquareView.class);
    // The birth and gender rows follow the same sequence of find, cast, cache and listen.
    view = Utils.findRequiredView(source, R.id.act_certification_info_tv_birth, "field 'mTvBirth' and method 'onViewClicked'");
    target.mTvBirth = Utils.castView(view, R.id.act_certification_info_tv_birth, "field 'mTvBirth'", TextView.class);
    birthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_certification_info_tv_gender, "field 'mTvGender' and method 'onViewClicked'");
    target.mTvGender = Utils.castView(view, R.id.act_certification_info_tv_gender, "field 'mTvGender'", TextView.class);
    genderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_certification_info_tv_phone_code, "field 'mTvPhoneCode' and method 'onViewClicked'");
    target.mTvPhoneCode = Utils.castView(view, R.id.act_certification_info_tv_phone_code, "field 'mTvPhoneCode'", TextView.class);
    phoneCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The get-code text and the phone-code text are separate views, and each forwards its own
    // clicks.
    view = Utils.findRequiredView(source, R.id.act_certification_info_tv_get_phone_code, "field 'mTvGetPhoneCode' and method 'onViewClicked'");
    target.mTvGetPhoneCode = Utils.castView(view, R.id.act_certification_info_tv_get_phone_code, "field 'mTvGetPhoneCode'", TextView.class);
    getPhoneCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The phone row itself gets no listener.
    target.mLlPhone = Utils.findRequiredViewAsType(source, R.id.act_certification_info_ll_phone, "field 'mLlPhone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.act_certification_info_tv_person_sign, "field 'mTvPersonSign' and method 'onViewClicked'");
    target.mTvPersonSign = Utils.castView(view, R.id.act_certification_info_tv_person_sign, "field 'mTvPersonSign'", TextView.class);
    personSignClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_certification_info_tv_weight, "field 'mTvWeight' and method 'onViewClicked'");
    target.mTvWeight = Utils.castView(view, R.id.act_certification_info_tv_weight, "field 'mTvWeight'", TextView.class);
    weightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_certification_info_tv_uus, "field 'mTvUus' and method 'onViewClicked'");
    target.mTvUus = Utils.castView(view, R.id.act_certification_info_tv_uus, "field 'mTvUus'", TextView.class);
    uusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_certification_info_tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.act_certification_info_tv_city, "field 'mTvCity'", TextView.class);
    cityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_certification_info_tv_job, "field 'mTvJob' and method 'onViewClicked'");
    target.mTvJob = Utils.castView(view, R.id.act_certification_info_tv_job, "field 'mTvJob'", TextView.class);
    jobClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_certification_info_tv_emotion, "field 'mTvEmotion' and method 'onViewClicked'");
    target.mTvEmotion = Utils.castView(view, R.id.act_certification_info_tv_emotion, "field 'mTvEmotion'", TextView.class);
    emotionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two label text views are display-only; the label container bound at the end carries the
    // click handler for this area.
    target.mTvLabelFirst = Utils.findRequiredViewAsType(source, R.id.act_certification_info_tv_label_first, "field 'mTvLabelFirst'", TextView.class);
    target.mTvLabelSecond = Utils.findRequiredViewAsType(source, R.id.act_certification_info_tv_label_second, "field 'mTvLabelSecond'", TextView.class);
    // The ID card container is a LinearLayout that is both stored and clickable.
    view = Utils.findRequiredView(source, R.id.act_certification_info_ll_idcards, "field 'mLlIdcards' and method 'onViewClicked'");
    target.mLlIdcards = Utils.castView(view, R.id.act_certification_info_ll_idcards, "field 'mLlIdcards'", LinearLayout.class);
    idcardsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvIdcard = Utils.findRequiredViewAsType(source, R.id.act_certification_info_tv_idcard, "field 'mTvIdcard'", TextView.class);
    // The phone-code container is stored as a plain View, so no cast is performed.
    target.mLlPhoneCodeContainer = Utils.findRequiredView(source, R.id.act_certification_info_ll_phone_code_container, "field 'mLlPhoneCodeContainer'");
    target.mTvCover = Utils.findRequiredViewAsType(source, R.id.act_certification_info_tv_cover, "field 'mTvCover'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_certification_info_ll_portrait_container, "field 'mLlPortraitContainer' and method 'onViewClicked'");
    // The portrait container is also a plain View that is stored and made clickable, while the
    // portrait image inside it is bound separately below without a listener.
    target.mLlPortraitContainer = view;
    portraitContainerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvPortrait = Utils.findRequiredViewAsType(source, R.id.act_certification_info_iv_portrait, "field 'mIvPortrait'", ImageView.class);
    // iv_look binds like the other clickable images, under its own field name.
    view = Utils.findRequiredView(source, R.id.iv_look, "field 'iv_look' and method 'onViewClicked'");
    target.iv_look = Utils.castView(view, R.id.iv_look, "field 'iv_look'", ImageView.class);
    lookClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_all is the only RelativeLayout bound, and it has no listener.
    target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
    // The label container gets a listener but no field on the activity, which is why its
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.act_certification_info_ll_label_container, "method 'onViewClicked'");
    labelContainerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    CertificationInfoActivity target = this.target;
    // A second unbind finds target already null and throws instead of detaching listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding drops its reference to the activity before the fields are
    // nulled.
    this.target = null;

    // Nulls every field set by the constructor, so the activity stops referencing views of its
    // layout after unbinding.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mBtnConform = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvHeight = null;
    target.mCircleProgress = null;
    target.mDraggableSquareView = null;
    target.mTvBirth = null;
    target.mTvGender = null;
    target.mTvPhoneCode = null;
    target.mTvGetPhoneCode = null;
    target.mLlPhone = null;
    target.mTvPersonSign = null;
    target.mTvWeight = null;
    target.mTvUus = null;
    target.mTvCity = null;
    target.mTvJob = null;
    target.mTvEmotion = null;
    target.mTvLabelFirst = null;
    target.mTvLabelSecond = null;
    target.mLlIdcards = null;
    target.mTvIdcard = null;
    target.mLlPhoneCodeContainer = null;
    target.mTvCover = null;
    target.mLlPortraitContainer = null;
    target.mIvPortrait = null;
    target.iv_look = null;
    target.rl_all = null;

    // Removes each installed listener, whose anonymous class holds the activity, then drops the
    // cached view.
    backClickView.setOnClickListener(null);
    backClickView = null;
    conformClickView.setOnClickListener(null);
    conformClickView = null;
    nameClickView.setOnClickListener(null);
    nameClickView = null;
    phoneClickView.setOnClickListener(null);
    phoneClickView = null;
    heightClickView.setOnClickListener(null);
    heightClickView = null;
    birthClickView.setOnClickListener(null);
    birthClickView = null;
    genderClickView.setOnClickListener(null);
    genderClickView = null;
    phoneCodeClickView.setOnClickListener(null);
    phoneCodeClickView = null;
    getPhoneCodeClickView.setOnClickListener(null);
    getPhoneCodeClickView = null;
    personSignClickView.setOnClickListener(null);
    personSignClickView = null;
    weightClickView.setOnClickListener(null);
    weightClickView = null;
    uusClickView.setOnClickListener(null);
    uusClickView = null;
    cityClickView.setOnClickListener(null);
    cityClickView = null;
    jobClickView.setOnClickListener(null);
    jobClickView = null;
    emotionClickView.setOnClickListener(null);
    emotionClickView = null;
    idcardsClickView.setOnClickListener(null);
    idcardsClickView = null;
    portraitContainerClickView.setOnClickListener(null);
    portraitContainerClickView = null;
    lookClickView.setOnClickListener(null);
    lookClickView = null;
    // The label container is cleared here too, although it had no activity field to null above.
    labelContainerClickView.setOnClickListener(null);
    labelContainerClickView = null;
  }
}
