/*
 * Sets up the city selection screen: lays out its view, sets the title and registers a click
 * listener on the current-city label, the only view the activity keeps a reference to.
 */
package com.fenvolin.busride.busline.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.busride.busline.R;

public class SelectCityActivity extends BaseActivity {

    private TextView currentCity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city, false);
        setTitle("选择城市");

        currentCity = (TextView) findViewById(R.id.current_city);
        currentCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }
}
