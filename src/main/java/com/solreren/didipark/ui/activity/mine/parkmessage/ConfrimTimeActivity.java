/*
 * Shows the charge options passed in the launching intent as a cyclic wheel and returns the chosen
 * position to the caller. A scroll listener records the wheel position when scrolling ends. The
 * submit button returns that position as the "index" extra with result code 107. The exit button
 * returns -1 with no data. Back returns index -1 under code 107.
 */
package com.solreren.didipark.ui.activity.mine.parkmessage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didipark.R;
import com.solreren.didipark.core.lib.wheelview.OnWheelScrollListener;
import com.solreren.didipark.core.lib.wheelview.WheelView;
import com.solreren.didipark.core.lib.wheelview.adapter.ArrayWheelAdapter;
import com.solreren.didipark.entity.Charge;
import com.solreren.didipark.ui.activity.base.BaseActivity;

import java.util.ArrayList;

public class ConfrimTimeActivity extends BaseActivity {

    @Bind(R.id.confrim_sub) TextView confrim_sub;
    @Bind(R.id.confrim_exit) TextView confrim_exit;
    @Bind(R.id.timepicker) WheelView timepicker;

    /**
     * Holds one label per charge, in list order, so a wheel position is also an index into the
     * caller's list.
     */
    String[] items;

    /**
     * Starts at 0 to match setCurrentItem(0). It changes only when a scroll finishes, so a submit
     * during a scroll returns the previous position.
     */
    private int currentItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confrimtime);
        ButterKnife.bind(this);
        getDataPick();
    }

    @SuppressWarnings("unchecked")
    private void getDataPick() {
        // The caller must put an ArrayList<Charge> under "charges", or the size call below fails.
        ArrayList<Charge> charges = (ArrayList<Charge>) getIntent().getSerializableExtra("charges");
        items = new String[charges.size()];
        // For a charge with time "2" and charge "10", the label is "2 10元".
        for (int i = 0; i < charges.size(); i++) items[i] = charges.get(i).time + " " + charges.get(i).charge + "元";
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(this, items);
        timepicker.setViewAdapter(adapter);
        // Cyclic lets the wheel wrap from the last item to the first, with 7 rows visible.
        timepicker.setCyclic(true);
        timepicker.setVisibleItems(7);
        timepicker.setCurrentItem(0);
        timepicker.addScrollingListener(new myScorll());
    }

    @OnClick({R.id.confrim_exit, R.id.confrim_sub}) public void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.confrim_exit:
                onResultError();
                break;
            case R.id.confrim_sub:
                backResult(currentItem);
                break;
        }
    }

    private void backResult(int index) {
        Intent intent = new Intent();
        intent.putExtra("index", index);
        // Code 107 together with the "index" extra is how the caller tells a chosen position
        // apart.
        ConfrimTimeActivity.this.setResult(107, intent);
        finish();
    }

    private void onResultError() {
        hideLoadingDialog();
        // -1 is the numeric value of Activity.RESULT_OK, and no intent is attached.
        ConfrimTimeActivity.this.setResult(-1);
        finish();
    }

    class myScorll implements OnWheelScrollListener {

        @Override
        public void onScrollingStarted(WheelView wheel) {}

        @Override
        public void onScrollingFinished(WheelView wheel) {
            currentItem = wheel.getCurrentItem();
        }
    }

    @Override
    public void onBackPressed() {
        // The caller receives code 107 with index -1, which lies outside any valid wheel position.
        backResult(-1);
        super.onBackPressed();
    }
}
