/*
 * Connects HelpActivity to its layout. bind looks up the nine rows from fours_rl to second_rl and
 * gives each a DebouncingOnClickListener that calls target.onMyClick with the clicked view. It
 * then fills target.ivList with the nine image views ending in _anim and target.rlBgList with the
 * nine rows, both in the order of the @Bind lists in HelpActivity. The two lists line up by index:
 * position 0 holds fours_anim and fours_rl, and position 8 holds second_anim and second_rl. unbind
 * clears both lists but leaves the click listeners on the views.
 */
package com.solreren.didipark.ui.activity.entrance;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup; each listener captures target rather than view.
    View view;
    // Every row is required, so a layout missing any one of the nine ids fails the whole bind.
    view = finder.findRequiredView(source, R.id.fours_rl, "method 'onMyClick'");
    // The debouncing listener filters out repeated clicks that come close together before it calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.station_rl, "method 'onMyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.peccancy_rl, "method 'onMyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.department_rl, "method 'onMyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_rl, "method 'onMyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wash_rl, "method 'onMyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.insurance_rl, "method 'onMyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reparir_rl, "method 'onMyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.second_rl, "method 'onMyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    // Each image view is listed at the same index as its row in rlBgList.
    target.ivList = ButterKnife.Finder.listOf(
        (ImageView) finder.findRequiredView(source, R.id.fours_anim, "field 'ivList'"), 
        (ImageView) finder.findRequiredView(source, R.id.station_anim, "field 'ivList'"), 
        (ImageView) finder.findRequiredView(source, R.id.peccancy_anim, "field 'ivList'"), 
        (ImageView) finder.findRequiredView(source, R.id.department_anim, "field 'ivList'"), 
        (ImageView) finder.findRequiredView(source, R.id.check_anim, "field 'ivList'"), 
        (ImageView) finder.findRequiredView(source, R.id.wash_anim, "field 'ivList'"), 
        (ImageView) finder.findRequiredView(source, R.id.insurance_anim, "field 'ivList'"), 
        (ImageView) finder.findRequiredView(source, R.id.reparir_anim, "field 'ivList'"), 
        (ImageView) finder.findRequiredView(source, R.id.second_anim, "field 'ivList'"));
    // These rows were already looked up once above for their click listeners, and are fetched
    // again here for the list.
    target.rlBgList = ButterKnife.Finder.listOf(
        (RelativeLayout) finder.findRequiredView(source, R.id.fours_rl, "field 'rlBgList'"), 
        (RelativeLayout) finder.findRequiredView(source, R.id.station_rl, "field 'rlBgList'"), 
        (RelativeLayout) finder.findRequiredView(source, R.id.peccancy_rl, "field 'rlBgList'"), 
        (RelativeLayout) finder.findRequiredView(source, R.id.department_rl, "field 'rlBgList'"), 
        (RelativeLayout) finder.findRequiredView(source, R.id.check_rl, "field 'rlBgList'"), 
        (RelativeLayout) finder.findRequiredView(source, R.id.wash_rl, "field 'rlBgList'"), 
        (RelativeLayout) finder.findRequiredView(source, R.id.insurance_rl, "field 'rlBgList'"), 
        (RelativeLayout) finder.findRequiredView(source, R.id.reparir_rl, "field 'rlBgList'"), 
        (RelativeLayout) finder.findRequiredView(source, R.id.second_rl, "field 'rlBgList'"));
  }

  @Override
  public void unbind(T target) {
    // Only the two list fields are cleared.
    target.ivList = null;
    target.rlBgList = null;
  }
}
