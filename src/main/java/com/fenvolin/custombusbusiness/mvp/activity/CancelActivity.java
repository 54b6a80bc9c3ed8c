/*
 * Lets the user pick one cancellation reason and submits the order cancellation through the
 * presenter. The four check boxes behave as a single-choice group: onCheckedChanged unchecks the
 * others and records the chosen label, or the typed text for the last box, in reasonStr. The
 * cancel button refreshes that text, validates with isCheck and calls cancelOrder with the order
 * id from the intent. The presenter reports back through showCancelPopup, which hands the data to
 * the presenter's dialog, or through showCacenSuccess, which returns RESULT_OK to the caller that
 * started this screen with request code 10015.
 */
package com.fenvolin.custombusbusiness.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.contract.CancelOrderContract;
import com.fenvolin.custombusbusiness.mvp.entity.CancelOrderBean;
import com.fenvolin.custombusbusiness.mvp.model.CancelModel;
import com.fenvolin.custombusbusiness.mvp.presenter.CancelOrderPresenter;

public class CancelActivity extends CustomBusBaseActivity<CancelOrderPresenter> implements CancelOrderContract.View, CompoundButton.OnCheckedChangeListener {

    private EditText mEtOtherReason;
    /**
     * Reason sent with the cancellation. It is null until a box is first checked, and it keeps its
     * last value when a box is unchecked.
     */
    private String reasonStr = null;
    private CheckBox[] checkBoxes = new CheckBox[4];
    /**
     * Passed as the third argument of cancelOrder on every submission.
     */
    private String CANCEL_ORDER = "1";

    /**
     * Started for a result with request code 10015. orderBusinessType selects the model in
     * initPresenter, and orderId is read when the button is pressed.
     */
    public static void startActivityIntent(Activity activity, String orderIdStr, String orderBusinessType) {
        Intent intent = new Intent(activity, CancelActivity.class);
        intent.putExtra("orderId", orderIdStr);
        intent.putExtra("orderBusinessType", orderBusinessType);
        activity.startActivityForResult(intent, 10015);

    }

    @Override
    protected CancelOrderPresenter initPresenter() {
        return new CancelOrderPresenter(getApplication(), this, new CancelModel(getApplication(), getIntent().getStringExtra("orderBusinessType")));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        checkBoxes[0] = (CheckBox) findViewById(R.id.chx_stroke_change);
        checkBoxes[1] = (CheckBox) findViewById(R.id.chx_wrong_order);
        checkBoxes[2] = (CheckBox) findViewById(R.id.chx_far_away);
        checkBoxes[3] = (CheckBox) findViewById(R.id.chx_other);
        mEtOtherReason = (EditText) findViewById(R.id.et_other_reason);
        checkBoxes[0].setOnCheckedChangeListener(this);
        checkBoxes[1].setOnCheckedChangeListener(this);
        checkBoxes[2].setOnCheckedChangeListener(this);
        checkBoxes[3].setOnCheckedChangeListener(this);
        findViewById(R.id.btn_cancel_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the other-reason text, so text typed after checking the box is sent
                // rather than the text captured at check time.
                if (checkBoxes[3].isChecked()) {
                    reasonStr = mEtOtherReason.getText().toString().trim();
                }
                if (isCheck()) {
                    String orderId = getIntent().getStringExtra("orderId");
                    mPresenter.cancelOrder(orderId, reasonStr, CANCEL_ORDER);
                } else {
                    ToastUtils.show(getString(R.string.reason_cancel));
                }
            }
        });
    }

    /**
     * Passes when a box is checked and a reason was captured, or when "other" is checked even with
     * empty text. In that case reasonStr may be empty or null.
     */
    public boolean isCheck() {
        if (!(checkBoxes[0].isChecked() || checkBoxes[1].isChecked()
                || checkBoxes[2].isChecked() || checkBoxes[3].isChecked())) {
            return false;
        }
        if (TextUtils.isEmpty(reasonStr)) {
            return checkBoxes[3].isChecked();
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel;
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
    public void showCancelPopup(CancelOrderBean cancelOrderBean) {
        mPresenter.showDialog(cancelOrderBean);
    }

    @Override
    public void killSelf() {
    }

    @Override
    public void showCacenSuccess() {
        setResult(RESULT_OK);
        ToastUtils.show(getString(R.string.refund_info));
        finish();
    }

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.cancel_order);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // Only checks are handled. The setChecked(false) calls below re-enter this method with b
        // false and are ignored, and setChecked(true) on an already checked box does not fire the
        // listener again.
        if (b) {
            for (int i = 0; i < checkBoxes.length; i++) {
                // Boxes are identified by comparing label text, so the labels must differ for only
                // one box to stay checked.
                if (checkBoxes[i].getText().toString().equals(compoundButton.getText().toString())) {
                    if (i == 3) {
                        // The other-reason text is read at the moment the box is checked. It is
                        // read again when the cancel button is pressed.
                        reasonStr = mEtOtherReason.getText().toString().trim();
                    } else {
                        reasonStr = compoundButton.getText().toString().trim();
                    }
                    checkBoxes[i].setChecked(true);
                } else {
                    checkBoxes[i].setChecked(false);
                }
            }
        }

    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
