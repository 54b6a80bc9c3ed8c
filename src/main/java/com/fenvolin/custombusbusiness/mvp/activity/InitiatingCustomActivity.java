/*
 * Collects four inputs for a commute request: home and company locations, and going-to-work and
 * off-work times. Each one is forwarded to the presenter as soon as it is chosen. Locations come
 * from SelectPoiActivity through startActivityForResult, and onActivityResult wraps the returned
 * SelectPositionBean in HomeAddressParams or CompanyAddressParams. Times come from a
 * CustomTimePickerDialog and are formatted as hour and minute strings with the minute cut to tens.
 * The update callbacks write the texts passed to them into the four fields, and the start button
 * asks the presenter to submit.
 */
package com.fenvolin.custombusbusiness.mvp.activity;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.contract.InitiatingCustomContract;
import com.fenvolin.custombusbusiness.mvp.entity.CompanyAddressParams;
import com.fenvolin.custombusbusiness.mvp.entity.HomeAddressParams;
import com.fenvolin.custombusbusiness.mvp.entity.SelectPositionBean;
import com.fenvolin.custombusbusiness.mvp.model.InitiatingCustomModel;
import com.fenvolin.custombusbusiness.mvp.presenter.InitiatingCustomPresenter;
import com.fenvolin.custombusbusiness.utils.CustomTimePickerDialog;

/***
 * @desc  设置家与工作地点页面
 */
public class InitiatingCustomActivity extends CustomBusBaseActivity<InitiatingCustomPresenter> implements InitiatingCustomContract.View {

    /**
     * Holds the last formatted time from either picker. Each listener overwrites it and passes it
     * straight on, so it only reflects the most recent choice.
     */
    private String time;
    /*出发地（家）*/
    private TextView mTvInitiationgStart;
    /*目的地（公司）*/
    private TextView mTvInitiationgEnd;
    /*上班时间*/
    private TextView mTvInitiationgMotningtime;
    /*下班时间*/
    private TextView mTvInitiationgNighttime;
    private Button mStartInitlatingCustom;

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.custom_bus_initial_custom);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        mTvInitiationgStart = findViewById(R.id.tv_initiationg_start);
        mTvInitiationgStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InitiatingCustomActivity.this, SelectPoiActivity.class);
                // Request codes pair up by target: 1001 and 1005 both set home, and 1002 and 1006
                // both set company, as dispatched in onActivityResult.
                startActivityForResult(intent, 1001);
            }
        });
        findViewById(R.id.iv_select_position_from_map_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InitiatingCustomActivity.this, SelectPoiActivity.class);
                startActivityForResult(intent, 1005);
            }
        });
        mTvInitiationgEnd = findViewById(R.id.tv_initiationg_end);
        mTvInitiationgEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InitiatingCustomActivity.this, SelectPoiActivity.class);
                startActivityForResult(intent, 1002);
            }
        });
        findViewById(R.id.iv_select_position_from_map_company).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InitiatingCustomActivity.this, SelectPoiActivity.class);
                startActivityForResult(intent, 1006);
            }
        });
        mTvInitiationgMotningtime = findViewById(R.id.tv_initiationg_motningtime);
        mTvInitiationgMotningtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens at 00:00 in 24-hour mode. The chosen time goes to the presenter as the
                // going-to-work time.
                CustomTimePickerDialog timePickerDialog = new CustomTimePickerDialog(InitiatingCustomActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String hour = "";
                        // Zero-pads single-digit hours, so 7 becomes "07" and 14 stays "14".
                        if (hourOfDay > 9) {
                            hour = String.valueOf(hourOfDay);
                        } else {
                            hour = "0" + hourOfDay;
                        }
                        // Keeps only the tens digit of the minute and appends a zero, so 8:47
                        // becomes "08:40" and 9:05 becomes "09:00".
                        String m = minute / 10 + "0";
                        time = hour + ":" + m;
                        mPresenter.setGoWorkTime(time);
                    }
                }, 0, 0, true);
                // The back key and outside touches do not dismiss the picker.
                timePickerDialog.setCancelable(false);
                timePickerDialog.show();
            }
        });
        mTvInitiationgNighttime = findViewById(R.id.tv_initiationg_nighttime);
        mTvInitiationgNighttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same formatting as the going-to-work picker, but the result is passed
                // on as the off-work time.
                CustomTimePickerDialog timePickerDialog = new CustomTimePickerDialog(InitiatingCustomActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String hour = "";
                        if (hourOfDay > 9) {
                            hour = String.valueOf(hourOfDay);
                        } else {
                            hour = "0" + hourOfDay;
                        }
                        String m = minute / 10 + "0";
                        time = hour + ":" + m;
                        mPresenter.setOffWorkTime(time);
                    }
                }, 0, 0, true);
                timePickerDialog.setCancelable(false);
                timePickerDialog.show();
            }
        });
        mStartInitlatingCustom = findViewById(R.id.start_initlating_custom);
        mStartInitlatingCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submission is left to the presenter, which holds the addresses and times set
                // above.
                mPresenter.initiatingCustom();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_initiating_custom;
    }

    @Override
    public void showLoading() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void killSelf() {
        this.finish();
    }

    @Override
    protected InitiatingCustomPresenter initPresenter() {
        return new InitiatingCustomPresenter(getApplication(), this, new InitiatingCustomModel(getApplication()));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so the presenter keeps any location chosen earlier.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // The picker returns the location as a Serializable under "position"; the cast
                    // requires it to be a SelectPositionBean.
                    SelectPositionBean positionBean = (SelectPositionBean) data.getSerializableExtra("position");
                    HomeAddressParams homeAddressParams = new HomeAddressParams(positionBean);
                    mPresenter.setHomeParams(homeAddressParams);
                    break;
                case 1002:
                    SelectPositionBean position = (SelectPositionBean) data.getSerializableExtra("position");
                    CompanyAddressParams companyAddressParams = new CompanyAddressParams(position);
                    mPresenter.setCompanyParams(companyAddressParams);
                    break;
                // 1006 is handled exactly like 1002, and 1005 below exactly like 1001; only the
                // control that launched the picker differs.
                case 1006:
                    SelectPositionBean position1 = (SelectPositionBean) data.getSerializableExtra("position");
                    CompanyAddressParams companyAddressParams1 = new CompanyAddressParams(position1);
                    mPresenter.setCompanyParams(companyAddressParams1);
                    break;
                case 1005:
                    SelectPositionBean position2 = (SelectPositionBean) data.getSerializableExtra("position");
                    HomeAddressParams homeAddressParams1 = new HomeAddressParams(position2);
                    mPresenter.setHomeParams(homeAddressParams1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * View callback that only sets the home label and does not change presenter state.
     */
    @Override
    public void updateHomeAddress(String homeAddress) {
        mTvInitiationgStart.setText(homeAddress);
    }

    @Override
    public void updateCompanyAddress(String companyAddress) {
        mTvInitiationgEnd.setText(companyAddress);
    }

    /**
     * Writes the given going-to-work text into its field.
     */
    @Override
    public void updateGoWorkTime(String goWorkTime) {
        mTvInitiationgMotningtime.setText(goWorkTime);
    }

    @Override
    public void updateOffWorkTime(String offWorkTime) {
        mTvInitiationgNighttime.setText(offWorkTime);

    }
}
