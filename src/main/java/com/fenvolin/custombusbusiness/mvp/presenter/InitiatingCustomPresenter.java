/*
 * Collects a home address, a company address, a go-work time and an off-work time through setters,
 * each of which stores the value and echoes it to the view. initiatingCustom then validates these
 * four values and, only if they pass, sends them to the model as one custom bus request.
 * Validation needs both addresses, both times non-empty, and the go-work time strictly earlier
 * than the off-work time. The loading indicator is hidden once the response finishes while the
 * view is still attached.
 */
package com.fenvolin.custombusbusiness.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.contract.InitiatingCustomContract;
import com.fenvolin.custombusbusiness.mvp.entity.CompanyAddressParams;
import com.fenvolin.custombusbusiness.mvp.entity.HomeAddressParams;

import java.util.List;

public class InitiatingCustomPresenter extends BasePresenter<InitiatingCustomContract.View, InitiatingCustomContract.Model> {
    private HomeAddressParams mHomeParams;
    private String mGoWorkTime;
    private String mOffWorkTime;
    private CompanyAddressParams mCompanyParams;

    public InitiatingCustomPresenter(Application application, InitiatingCustomContract.View rootView, InitiatingCustomContract.Model model) {
        super(application, rootView, model);
    }


    /**
     * All four setters should have been called first; otherwise a message is shown and no request
     * or loading indicator starts.
     */
    public void initiatingCustom() {
        if (checkInitiatingCustomParams()) {
            mRootView.showLoading();
            mModel.initialCustom(mHomeParams, mCompanyParams, mGoWorkTime, mOffWorkTime, new CustomBusResponseListener<String>() {
                @Override
                public void onSuccess(List<String> data) {
                    // The returned data is ignored; success only shows a fixed string resource.
                    mRootView.showMessage(mApplication.getString(R.string.custom_bus_initial_suc));
                }

                @Override
                public boolean responseFinishAsRootViewExist() {
                    if (asRootViewExist()) {
                        mRootView.hideLoading();
                    }
                    return asRootViewExist();
                }

                @Override
                public void onError(Throwable throwable, String errMsg) {
                    mRootView.showMessage(errMsg);
                }
            });
        }
    }

    private boolean checkInitiatingCustomParams() {
        // Address checks come before the time checks, so with both missing only the address
        // message is shown.
        if (mHomeParams == null || mCompanyParams == null) {
            mRootView.showMessage("请选择正确地址");
            return false;
        } else if (TextUtils.isEmpty(mGoWorkTime) || TextUtils.isEmpty(mOffWorkTime)) {
            mRootView.showMessage("请选择正确时间");
            return false;

        } else {
            // Times are read as hour at characters 0–1 and minute at 3–4, so each time string
            // needs at least five characters. Example: "08:30" and "18:00" give hours 8 and 18,
            // and the times pass.
            int goWorkHour = Integer.parseInt(mGoWorkTime.substring(0, 2));
            int offWorkHour = Integer.parseInt(mOffWorkTime.substring(0, 2));
            if (goWorkHour == offWorkHour) {
                int goWorkMin = Integer.parseInt(mGoWorkTime.substring(3, 5));
                int offWorkMin = Integer.parseInt(mOffWorkTime.substring(3, 5));
                // When the hours are equal, the minutes decide. "09:30" against "09:15" gives 30 ≥
                // 15 and is rejected, and identical times are rejected as well.
                if (goWorkMin >= offWorkMin) {
                    mRootView.showMessage("请选择正确时间");
                    return false;
                }
            } else if (goWorkHour > offWorkHour) {
                mRootView.showMessage("请选择正确时间");
                return false;
            }

            return true;
        }
    }


    /**
     * The argument is dereferenced at once, so it must not be null. The same holds for
     * setCompanyParams.
     */
    public void setHomeParams(HomeAddressParams homeParams) {
        mHomeParams = homeParams;
        mRootView.updateHomeAddress(mHomeParams.getHomeAddress());
    }

    public void setCompanyParams(CompanyAddressParams companyParams) {
        mCompanyParams = companyParams;
        mRootView.updateCompanyAddress(mCompanyParams.getCompanyAddress());
    }

    public void setGoWorkTime(String goworkTime) {
        mGoWorkTime = goworkTime;
        mRootView.updateGoWorkTime(mGoWorkTime);
    }

    public void setOffWorkTime(String offWorkTime) {
        mOffWorkTime = offWorkTime;
        mRootView.updateOffWorkTime(mOffWorkTime);
    }
}
