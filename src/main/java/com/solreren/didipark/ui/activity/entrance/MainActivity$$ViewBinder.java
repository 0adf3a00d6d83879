/*
 * Connects MainActivity's views to its fields and click handler. bind looks up each id in source
 * through the finder, stores the settings icon and three ordered view lists in the target, and
 * routes taps on five views to target.onClick. unbind clears those four fields afterwards. List
 * positions follow the id order written here, and MainActivity reaches views by numeric index, so
 * reordering ids changes which view each index returns.
 */
package com.solreren.didipark.ui.activity.entrance;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted description in its message, when the id is absent
    // from the layout, so every id listed here must exist in it.
    view = finder.findRequiredView(source, R.id.mysetting, "field 'mysetting' and method 'onClick'");
    target.mysetting = finder.castView(view, R.id.mysetting, "field 'mysetting'");
    // DebouncingOnClickListener drops rapid repeat taps; every clickable view forwards to the same
    // onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pay, find_parking, sign and forum views get only a listener here; imgList below reaches
    // the same views again.
    view = finder.findRequiredView(source, R.id.pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.find_parking, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forum, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The order gives index 0 temperature, 1 weather_case, 2 weather_date and 3 weather_sign,
    // which showWeather writes to by position.
    target.tvList = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.temperature, "field 'tvList'"), 
        finder.<TextView>findRequiredView(source, R.id.weather_case, "field 'tvList'"), 
        finder.<TextView>findRequiredView(source, R.id.weather_date, "field 'tvList'"), 
        finder.<TextView>findRequiredView(source, R.id.weather_sign, "field 'tvList'"));
    // Indices 0–4 are forum, find_parking, pay, sign and weather, so weather is the only entry
    // without a click listener.
    target.imgList = ButterKnife.Finder.listOf(
        finder.<RelativeLayout>findRequiredView(source, R.id.forum, "field 'imgList'"), 
        finder.<RelativeLayout>findRequiredView(source, R.id.find_parking, "field 'imgList'"), 
        finder.<RelativeLayout>findRequiredView(source, R.id.pay, "field 'imgList'"), 
        finder.<RelativeLayout>findRequiredView(source, R.id.sign, "field 'imgList'"), 
        finder.<RelativeLayout>findRequiredView(source, R.id.weather, "field 'imgList'"));
    // Indices 0–3 follow the same forum, find_parking, pay, sign order as the first four entries
    // of imgList.
    target.imgList_bg = ButterKnife.Finder.listOf(
        finder.<ImageView>findRequiredView(source, R.id.forum_iv, "field 'imgList_bg'"), 
        finder.<ImageView>findRequiredView(source, R.id.find_parking_iv, "field 'imgList_bg'"), 
        finder.<ImageView>findRequiredView(source, R.id.pay_iv, "field 'imgList_bg'"), 
        finder.<ImageView>findRequiredView(source, R.id.sign_iv, "field 'imgList_bg'"));
  }

  /**
   * Only the four fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mysetting = null;
    target.tvList = null;
    target.imgList = null;
    target.imgList_bg = null;
  }
}
