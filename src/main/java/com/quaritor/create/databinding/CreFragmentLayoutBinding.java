/*
 * Gives typed access to the views of the cre_fragment_layout layout, from addImg and creEditTv to
 * the creRecycler RecyclerView and the editGroup Group. It also carries one bindable boolean,
 * inEdit. The view fields are final and filled once in the constructor. The inEdit value lives in
 * mInEdit, and its setter is left abstract for a subclass. Every static inflate and bind method
 * uses the cre_fragment_layout id, and the overloads without a component fall back to
 * DataBindingUtil's default.
 */
package com.quaritor.create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quaritor.common.wiget.LeftImageRightNameTextView;
import com.quaritor.create.R;

public abstract class CreFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView addImg;

  @NonNull
  public final AppCompatTextView addTv;

  @NonNull
  public final LinearLayoutCompat beautyLayout;

  @NonNull
  public final TextView cancelEditTv;

  @NonNull
  public final AppCompatImageView creEditImg;

  @NonNull
  public final AppCompatTextView creEditTv;

  @NonNull
  public final AppCompatTextView creMaterialTv;

  @NonNull
  public final AppCompatTextView creNoMaterialHintTv;

  @NonNull
  public final LinearLayoutCompat creNoMaterialLayout;

  @NonNull
  public final AppCompatTextView creNoMaterialTv;

  @NonNull
  public final LeftImageRightNameTextView crePortraitIv;

  @NonNull
  public final RecyclerView creRecycler;

  @NonNull
  public final View editClickView;

  /**
   * A ConstraintLayout Group, which changes the visibility of all the views it references in one
   * call.
   */
  @NonNull
  public final Group editGroup;

  @NonNull
  public final LinearLayoutCompat functionLayout;

  @NonNull
  public final AppCompatTextView homeTopIv;

  @NonNull
  public final ImageView startCreateLayout;

  @NonNull
  public final LinearLayoutCompat transferLayout;

  /**
   * Backing value for the inEdit variable; getInEdit returns it unchanged.
   */
  @Bindable
  protected boolean mInEdit;

  /**
   * Receives every view already found, plus the usual binding arguments, and stores each one into
   * its matching final field.
   */
  protected CreFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView addImg, AppCompatTextView addTv, LinearLayoutCompat beautyLayout,
      TextView cancelEditTv, AppCompatImageView creEditImg, AppCompatTextView creEditTv,
      AppCompatTextView creMaterialTv, AppCompatTextView creNoMaterialHintTv,
      LinearLayoutCompat creNoMaterialLayout, AppCompatTextView creNoMaterialTv,
      LeftImageRightNameTextView crePortraitIv, RecyclerView creRecycler, View editClickView,
      Group editGroup, LinearLayoutCompat functionLayout, AppCompatTextView homeTopIv,
      ImageView startCreateLayout, LinearLayoutCompat transferLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addImg = addImg;
    this.addTv = addTv;
    this.beautyLayout = beautyLayout;
    this.cancelEditTv = cancelEditTv;
    this.creEditImg = creEditImg;
    this.creEditTv = creEditTv;
    this.creMaterialTv = creMaterialTv;
    this.creNoMaterialHintTv = creNoMaterialHintTv;
    this.creNoMaterialLayout = creNoMaterialLayout;
    this.creNoMaterialTv = creNoMaterialTv;
    this.crePortraitIv = crePortraitIv;
    this.creRecycler = creRecycler;
    this.editClickView = editClickView;
    this.editGroup = editGroup;
    this.functionLayout = functionLayout;
    this.homeTopIv = homeTopIv;
    this.startCreateLayout = startCreateLayout;
    this.transferLayout = transferLayout;
  }

  /**
   * Abstract here. getInEdit only returns mInEdit, so a subclass's setter has to write that field
   * for the getter to see the new value.
   */
  public abstract void setInEdit(boolean inEdit);

  public boolean getInEdit() {
    return mInEdit;
  }

  @NonNull
  public static CreFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot straight through, adding the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Overload that takes an explicit component and inflates cre_fragment_layout with the given
    // root and attach flag.
    return ViewDataBinding.<CreFragmentLayoutBinding>inflateInternal(inflater, R.layout.cre_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CreFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root comes back unattached.
    return ViewDataBinding.<CreFragmentLayoutBinding>inflateInternal(inflater, R.layout.cre_fragment_layout, null, false, component);
  }

  public static CreFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree under the cre_fragment_layout id and casts the result to this
    // type.
    return (CreFragmentLayoutBinding)bind(component, view, R.layout.cre_fragment_layout);
  }
}
