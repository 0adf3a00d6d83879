/*
 * Wires the main screen's views into MainActivity's fields and its click handler when
 * ButterKnife.bind runs, and clears those fields again on unbind. bind looks up each id in the
 * source, casts it into the matching field, attaches one shared onClick to six tiles, and fills
 * two ordered lists. unbind nulls every field, so replies still pending can tell that the screen
 * is gone.
 */
package com.solreren.didipark.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once when the id is absent, and its error names the description
    // string, so a layout that lacks any of these ids stops bind rather than leaving a field null.
    view = finder.findRequiredView(source, R.id.main_sign, "field 'main_sign'");
    target.main_sign = finder.castView(view, R.id.main_sign, "field 'main_sign'");
    view = finder.findRequiredView(source, R.id.weather_desc, "field 'weather_desc'");
    target.weather_desc = finder.castView(view, R.id.weather_desc, "field 'weather_desc'");
    view = finder.findRequiredView(source, R.id.bg_main_rain, "field 'bg_main_rain'");
    target.bg_main_rain = finder.castView(view, R.id.bg_main_rain, "field 'bg_main_rain'");
    view = finder.findRequiredView(source, R.id.main_, "field 'main_'");
    target.main_ = finder.castView(view, R.id.main_, "field 'main_'");
    view = finder.findRequiredView(source, R.id.pay_parking, "method 'onClick'");
    // Each tile gets its own debouncing listener, which drops a repeat click that lands before the
    // previous one has been handled. All six forward to the same target.onClick, which tells them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jump_person, "method 'onClick'");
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
    view = finder.findRequiredView(source, R.id.help_parking, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_parking, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.luck_, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // In activity_main, which the current home page shares, find_parking is that page's tile (a
    // RelativeLayout, clicked above); the list takes the tile's image.
    target.imgList = ButterKnife.Finder.listOf(
        finder.<ImageView>findRequiredView(source, R.id.pay_parking, "field 'imgList'"), 
        finder.<ImageView>findRequiredView(source, R.id.jump_person, "field 'imgList'"), 
        finder.<ImageView>findRequiredView(source, R.id.find_parking_iv, "field 'imgList'"), 
        finder.<ImageView>findRequiredView(source, R.id.search_parking, "field 'imgList'"), 
        finder.<ImageView>findRequiredView(source, R.id.help_parking, "field 'imgList'"), 
        finder.<ImageView>findRequiredView(source, R.id.luck_, "field 'imgList'")
    );
    // The order fixes the indexes MainActivity reads: 0 is temperature, 1 weather_case, 2
    // weather_date and 3 weather_sign, which holds the car-wash advice and its background.
    target.tvList = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.temperature, "field 'tvList'"), 
        finder.<TextView>findRequiredView(source, R.id.weather_case, "field 'tvList'"), 
        finder.<TextView>findRequiredView(source, R.id.weather_date, "field 'tvList'"), 
        finder.<TextView>findRequiredView(source, R.id.weather_sign, "field 'tvList'")
    );
  }

  /**
   * Nulls exactly the fields that bind set; the click listeners stay on the views. MainActivity's
   * network callbacks test tvList for null to learn that the screen has been unbound.
   */
  @Override public void unbind(T target) {
    target.main_sign = null;
    target.weather_desc = null;
    target.bg_main_rain = null;
    target.main_ = null;
    target.imgList = null;
    target.tvList = null;
  }
}
